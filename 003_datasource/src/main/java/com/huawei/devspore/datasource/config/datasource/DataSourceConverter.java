/*
 * Builds one NodeDataSource per configured node, keyed by node name, each wrapping a master and
 * zero or more slave ActualDataSources looked up by name in the data source configuration map.
 * Both public entry points walk the node map and delegate to createNodeDataSource.
 * getDataSourceMap applies one shared status to every node, while createDataSourceMap picks each
 * node's status from the slave status list by name and also attaches the router configuration.
 * Passwords are deciphered into copies of the configurations before the pools are built, and
 * status settings switch node and slave availability.
 */
package com.huawei.devspore.datasource.config.datasource;

import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.IntegrationClusterConfiguration;
import com.huawei.devspore.datasource.config.NodeConfiguration;
import com.huawei.devspore.datasource.config.NodeStatusConfiguration;
import com.huawei.devspore.datasource.config.PropertiesConfiguration;
import com.huawei.devspore.datasource.config.SlaveNodeStatusConfiguration;
import com.huawei.devspore.datasource.exception.ConfigurationException;
import com.huawei.devspore.datasource.jdbc.core.datasource.ActualDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;
import com.huawei.devspore.datasource.util.PasswordDecipher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据源转化器
 *
 */
public final class DataSourceConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataSourceConverter.class);
    /**
     * Property key whose value is deciphered; a configuration without it passes through as is.
     */
    private static final String PASSWORD_PROPERTY_NAME = "password";

    /**
     * 根据nodeConfigurationMap 内容转化为数据源
     *
     * @param props                     config.datasource.api file配置
     * @param dataSourceConfigurationMap 底层数据源配置
     * @param nodeConfigurationMap 节点配置
     * @param nodeStatus 节点状态
     * @return 转化后的数据源
     * @throws ConfigurationException ConfigurationException
     */
    public static Map<String, DataSource> getDataSourceMap(PropertiesConfiguration props,
        Map<String, DataSourceConfiguration> dataSourceConfigurationMap,
        Map<String, NodeConfiguration> nodeConfigurationMap, NodeStatusConfiguration nodeStatus)
        throws ConfigurationException {
        // A HashMap, so the result keeps no node order; a missing master in any node aborts the
        // whole build with ConfigurationException.
        Map<String, DataSource> nodes = new HashMap<>();
        for (Map.Entry<String, NodeConfiguration> nodeConfig : nodeConfigurationMap.entrySet()) {
            // The same nodeStatus goes to every node here, so a null status leaves the
            // availability of all nodes and slaves untouched.
            NodeDataSource nodeDataSource =
                createNodeDataSource(nodeConfig.getKey(), props, dataSourceConfigurationMap, nodeConfig.getValue(),
                    nodeStatus);
            nodes.put(nodeConfig.getKey(), nodeDataSource);
        }
        return nodes;
    }

    /**
     * 根据datasourceConfiguration转换成datasource
     *
     * @param configuration 配置
     * @return 转化后的数据源
     * @throws ConfigurationException ConfigurationException
     */
    public static Map<String, DataSource> createDataSourceMap(IntegrationClusterConfiguration configuration)
        throws ConfigurationException {
        // Props feed the password decipherer; nodes come from the router configuration, and their
        // master and slave names are looked up in dataSources.
        PropertiesConfiguration props = configuration.getClusterConfiguration().getProps();
        Map<String, DataSourceConfiguration> dataSources = configuration.getDataSources();
        Map<String, NodeConfiguration> nodeConfigurationMap = configuration.getRouterConfig().getNodes();
        Map<String, DataSource> nodes = new HashMap<>();
        for (Map.Entry<String, NodeConfiguration> nodeConfig : nodeConfigurationMap.entrySet()) {
            // Each node's status is found by case-insensitive name and is null when no entry
            // matches, which leaves that node's availability untouched.
            NodeDataSource nodeDataSource = createNodeDataSource(nodeConfig.getKey(), props, dataSources,
                                                                  nodeConfig.getValue(),
                                                                  findNodeConfiguration(nodeConfig.getKey(), configuration.getSlaveStatus()));
            // Unlike getDataSourceMap, this path hands every node the router configuration.
            nodeDataSource.setRouterConfiguration(configuration.getRouterConfig());
            nodes.put(nodeConfig.getKey(), nodeDataSource);
        }
        return nodes;
    }

    // 按节点名称（忽略大小写）查找对应的节点状态配置
    private static NodeStatusConfiguration findNodeConfiguration(String key,
                                                                 List<NodeStatusConfiguration> nodes) {
        // An empty key or an empty list returns null, so the caller skips the status settings
        // instead of failing.
        if (StringUtils.isEmpty(key)) {
            LOGGER.error("find slave status node, key is empty");
            return null;
        }

        if (nodes == null || nodes.size() == 0) {
            LOGGER.info("slave status nodes is empty, key = {}", key);
            return null;
        }

        for (NodeStatusConfiguration node : nodes) {
            // Entries with an empty name are skipped, and the first name equal ignoring case wins,
            // e.g. key Node1 matches node1.
            if (StringUtils.isNotEmpty(node.getName()) && node.getName().equalsIgnoreCase(key)) {
                return node;
            }
        }

        LOGGER.error("can't find key in slave status nodes, key = {}, nodes = {}", key, nodes);
        return null;
    }

    private static NodeDataSource createNodeDataSource(String name, PropertiesConfiguration props,
        Map<String, DataSourceConfiguration> dataSourceConfigurationMap, NodeConfiguration config, NodeStatusConfiguration nodeStatus)
        throws ConfigurationException {
        // 创建master datasource
        ActualDataSource master = null;
        // 创建slave datasource
        List<ActualDataSource> slaves = new LinkedList<>();

        // A missing master is fatal: control falls through to the ConfigurationException at the
        // end. Slaves not in the map are skipped silently, so a node may end up with no slaves.
        if (dataSourceConfigurationMap.containsKey(config.getMaster())) {
            // The pool is built from a copy holding the deciphered password; the shared
            // configuration keeps the enciphered one.
            master = new ActualDataSource(config.getMaster(),
                decipher(props, dataSourceConfigurationMap.get(config.getMaster())));
            if (config.getSlaves() != null) {
                {
                    for (String slaveName : config.getSlaves()) {
                        if (dataSourceConfigurationMap.containsKey(slaveName)) {
                            ActualDataSource slaveDataSource = new ActualDataSource(slaveName,
                                decipher(props, dataSourceConfigurationMap.get(slaveName)));
                            if (nodeStatus != null) {
                                // The status map is keyed by ip:port; its entry belongs to the
                                // slave whose settings hold that ip:port.
                                SlaveNodeStatusConfiguration slaveStatus = nodeStatus.getSlaves().entrySet().stream()
                                    .filter(e -> slaveName.equals(ClusterDataSource.getSlaveNameFromIp(e.getKey(),
                                        dataSourceConfigurationMap)))
                                    .map(Map.Entry::getValue).findFirst().orElse(null);
                                // A slave with no matching status entry stays available; only a
                                // matched entry's ready flag can disable it. If several ip:port
                                // keys resolve to this slave, the first in the map's iteration
                                // order wins.
                                slaveDataSource.setAvailable(slaveStatus != null ? slaveStatus.isReady() : true);
                            }
                            slaves.add(slaveDataSource);
                        }
                    }
                    LOGGER.info("node name = {}, slave data sources = {}", name, slaves);
                }
            }

            // 创建node datasource
            NodeDataSource dataSource = new NodeDataSource(name, master, slaves, config);

            // 设置node可用区
            if (dataSourceConfigurationMap.get(config.getMaster()) != null) {
                // Zones are copied only when the master's configuration value is non-null, not
                // merely present as a key.
                dataSource.setAzs(config.getAzs());
            }
            if (nodeStatus != null) {
                // Readable drives node availability and writeable drives write permission; with no
                // status both stay as NodeDataSource set them.
                dataSource.setAvailable(nodeStatus.isReadable());
                dataSource.setWriteable(nodeStatus.isWriteable());
                LOGGER.info("node name = {}, readable = {}, writeable = {}", name, nodeStatus.isReadable(),
                    nodeStatus.isWriteable());
            }
            return dataSource;
        }
        // Reached only when the master name is absent from the configuration map.
        throw new ConfigurationException("key = " + config.getMaster() + ", is not found, please check remote configuration!");
    }

    /**
     * Returns the input itself when its props are null or lack a password; otherwise returns a new
     * configuration with the same type and yml file and a copied property map, leaving the
     * original map unwritten.
     */
    private static DataSourceConfiguration decipher(PropertiesConfiguration props,
        DataSourceConfiguration configuration) {
        Map<String, Object> properties = configuration.getProps();
        if (Objects.nonNull(properties) && properties.containsKey(PASSWORD_PROPERTY_NAME)) {
            // Only the copy takes the deciphered password, so no configuration is deciphered twice.
            String encPassword = String.valueOf(properties.get(PASSWORD_PROPERTY_NAME));
            DataSourceConfiguration deciphered =
                new DataSourceConfiguration(configuration.getType(), configuration.getYmlFile());
            // The LinkedHashMap copy keeps the original property order while letting the password
            // be replaced without touching the shared map.
            deciphered.setProps(new LinkedHashMap<>(properties));
            deciphered.getProps().put(PASSWORD_PROPERTY_NAME, PasswordDecipher.decipher(props, encPassword));
            return deciphered;
        }
        return configuration;
    }
}
