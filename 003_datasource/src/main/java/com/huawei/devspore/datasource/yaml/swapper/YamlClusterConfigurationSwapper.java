/*
 * Converts a parsed YAML cluster tree into the runtime ClusterConfiguration. The public swap hands
 * the etcd, props and router blocks to private overloads and rebuilds each data source entry
 * itself. The router overload also parses retry values and copies every node. Each overload
 * returns null for a missing block, so that part of the result stays null instead of getting a
 * default. LinkedHashMap keeps data sources and nodes in the order the YAML maps give them.
 */
package com.huawei.devspore.datasource.yaml.swapper;

import com.huawei.devspore.datasource.config.ClusterConfiguration;
import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.EtcdConfiguration;
import com.huawei.devspore.datasource.config.NodeConfiguration;
import com.huawei.devspore.datasource.config.PropertiesConfiguration;
import com.huawei.devspore.datasource.config.RetryConfiguration;
import com.huawei.devspore.datasource.config.RouterConfiguration;
import com.huawei.devspore.datasource.jdbc.core.router.RouteTypeConverter;
import com.huawei.devspore.datasource.yaml.YamlClusterConfiguration;
import com.huawei.devspore.datasource.yaml.YamlDataSourceConfiguration;
import com.huawei.devspore.datasource.yaml.YamlEtcdConfiguration;
import com.huawei.devspore.datasource.yaml.YamlNodeConfiguration;
import com.huawei.devspore.datasource.yaml.YamlPropertiesConfiguration;
import com.huawei.devspore.datasource.yaml.YamlRetryConfiguration;
import com.huawei.devspore.datasource.yaml.YamlRouterConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the YAML cluster configuration into the {@link ClusterConfiguration} the data source is
 * built from. Parts absent in YAML stay null.
 */
public class YamlClusterConfigurationSwapper {

    /**
     * Swap YAML configuration to cluster configuration.
     *
     * @param yaml YAML cluster configuration
     * @return cluster configuration
     */
    public ClusterConfiguration swap(YamlClusterConfiguration yaml) {
        ClusterConfiguration result = new ClusterConfiguration();
        // Java picks the overloaded swap by argument type; a null etcd, props or router block
        // yields null in the result.
        result.setEtcdConfig(swap(yaml.getEtcd()));
        result.setProps(swap(yaml.getProps()));
        // Without a dataSourceMap, setDataSources is never called, so the result keeps whatever
        // ClusterConfiguration starts with rather than an empty map.
        Map<String, YamlDataSourceConfiguration> sources = yaml.getDataSourceMap();
        if (sources != null) {
            Map<String, DataSourceConfiguration> dataSources = new LinkedHashMap<>();
            for (Map.Entry<String, YamlDataSourceConfiguration> entry : sources.entrySet()) {
                // The type is the pool class name and the second argument the YAML file. Props are
                // not passed in here; their entries are copied into the map the new
                // DataSourceConfiguration already holds.
                DataSourceConfiguration dataSource = new DataSourceConfiguration(entry.getValue().getType(),
                    entry.getValue().getYmlFile());
                // Null props are skipped; an empty map adds nothing.
                if (entry.getValue().getProps() != null) {
                    dataSource.getProps().putAll(entry.getValue().getProps());
                }
                dataSources.put(entry.getKey(), dataSource);
            }
            result.setDataSources(dataSources);
        }
        result.setRouterConfig(swap(yaml.getRouter()));
        // Injection properties pass through as the same object, without conversion.
        result.setInjectionProperties(yaml.getInjectionProperties());
        return result;
    }

    private EtcdConfiguration swap(YamlEtcdConfiguration yaml) {
        if (yaml == null) {
            return null;
        }
        EtcdConfiguration result = new EtcdConfiguration();
        result.setAddress(yaml.getAddress());
        // httpsEnable is a primitive boolean, so it is false when YAML omits it.
        result.setHttpsEnable(yaml.isHttpsEnable());
        result.setUserName(yaml.getUserName());
        result.setPassword(yaml.getPassword());
        result.setCertificatePath(yaml.getCertificatePath());
        return result;
    }

    private PropertiesConfiguration swap(YamlPropertiesConfiguration yaml) {
        if (yaml == null) {
            return null;
        }
        // Every field is copied unchanged, including the decipher class name, which stays a plain
        // string here.
        PropertiesConfiguration result = new PropertiesConfiguration();
        result.setVersion(yaml.getVersion());
        result.setAppId(yaml.getAppId());
        result.setMonitorId(yaml.getMonitorId());
        result.setDatabaseName(yaml.getDatabaseName());
        result.setDecipherClassName(yaml.getDecipherClassName());
        result.setRegion(yaml.getRegion());
        result.setAzs(yaml.getAzs());
        return result;
    }

    private RouterConfiguration swap(YamlRouterConfiguration yaml) {
        if (yaml == null) {
            return null;
        }
        RouterConfiguration result = new RouterConfiguration();
        result.setActive(yaml.getActive());
        // RouteTypeConverter turns the algorithm name into a RouteType; a missing routeAlgorithm
        // is passed to it as null.
        result.setRouteAlgorithm(new RouteTypeConverter().convert(yaml.getRouteAlgorithm()));
        YamlRetryConfiguration retry = yaml.getRetry();
        if (retry != null) {
            RetryConfiguration retryConfiguration = new RetryConfiguration();
            // Times and delay arrive as strings, so they are trimmed and parsed: " 3 " becomes 3.
            // A non-numeric value throws NumberFormatException and aborts the whole swap. An
            // absent value leaves its setter uncalled.
            if (retry.getTimes() != null) {
                retryConfiguration.setTimes(Integer.parseInt(retry.getTimes().trim()));
            }
            if (retry.getDelay() != null) {
                retryConfiguration.setDelay(Long.parseLong(retry.getDelay().trim()));
            }
            result.setRetry(retryConfiguration);
        }
        // Each YAML node becomes a NodeConfiguration under the same key, for example dc1. Master,
        // slaves, load balance, azs and weight are copied as they are.
        if (yaml.getNodes() != null) {
            Map<String, NodeConfiguration> nodes = new LinkedHashMap<>();
            for (Map.Entry<String, YamlNodeConfiguration> entry : yaml.getNodes().entrySet()) {
                YamlNodeConfiguration node = entry.getValue();
                NodeConfiguration nodeConfiguration = new NodeConfiguration();
                nodeConfiguration.setMaster(node.getMaster());
                nodeConfiguration.setSlaves(node.getSlaves());
                nodeConfiguration.setLoadBalance(node.getLoadBalance());
                nodeConfiguration.setAzs(node.getAzs());
                nodeConfiguration.setWeight(node.getWeight());
                nodes.put(entry.getKey(), nodeConfiguration);
            }
            result.setNodes(nodes);
        }
        return result;
    }
}
