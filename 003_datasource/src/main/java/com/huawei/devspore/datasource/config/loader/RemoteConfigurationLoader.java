/*
 * Reads datasource, router and active status values for one application, monitor and database from
 * etcd, and per data centre node status for dc1 and dc2. The constructor formats the key paths
 * once. It makes an etcd client only when the etcd configuration has a non-empty address; without
 * one, getConfiguration and getNodeStatus return null. getConfiguration joins the three values
 * into a RemoteClusterConfiguration. getNodeStatus folds each data centre's listed keys into
 * readable and writeable flags, plus slaves keyed by an IP and port taken from the key text.
 */
package com.huawei.devspore.datasource.config.loader;

import com.huawei.devspore.datasource.config.EtcdConfiguration;
import com.huawei.devspore.datasource.config.NodeStatusConfiguration;
import com.huawei.devspore.datasource.config.PropertiesConfiguration;
import com.huawei.devspore.datasource.config.RemoteClusterConfiguration;
import com.huawei.devspore.datasource.config.SlaveNodeStatusConfiguration;
import com.huawei.devspore.datasource.util.EtcdClientFactory;
import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.etcd.KeyValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RemoteConfigurationLoader implements AutoCloseable {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteConfigurationLoader.class);
    
    /**
     * Each %s is filled with appId, monitorId and databaseTag in that order; e.g. app1, m1, db1
     * gives /mas-monitor/conf/db/services/app1/m1/database/db1/datasource.
     */
    private static final String DATASOURCE_PREFIX = "/mas-monitor/conf/db/services/%s/%s/database/%s/datasource";
    
    private static final String ROUTER_PREFIX = "/mas-monitor/conf/db/services/%s/%s/database/%s/router";
    
    private static final String ACTIVE_PREFIX = "/mas-monitor/status/db/services/%s/%s/database/%s/active";
    
    private EtcdClient etcdClient;
    
    private String datasourceKey;
    
    private String routerKey;
    
    private String activeKey;
    
    private String dc1Key;
    
    private String dc2Key;
    
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    
    private static Pattern pattern =
        Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]?\\d)\\.){3}" + "(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]?\\d)"
            + "(:\\d{0,5})");
    
    /**
     * The keys are built even when no client is made. dc1Key and dc2Key leave out the database tag
     * and end in a slash, so they act as prefixes for listing every status key of a data centre.
     */
    public RemoteConfigurationLoader(final String appId, final String monitorId, final String databaseTag,
        final PropertiesConfiguration props, EtcdConfiguration etcdConfiguration) {
        if (null != etcdConfiguration && null != etcdConfiguration.getAddress()
            && !etcdConfiguration.getAddress().isEmpty()) {
            etcdClient = EtcdClientFactory.createEtcdClient(props, etcdConfiguration);
            LOGGER.info("create etcd client success.");
        }
        datasourceKey = String.format(DATASOURCE_PREFIX, new Object[] {appId, monitorId, databaseTag});
        routerKey = String.format(ROUTER_PREFIX, new Object[] {appId, monitorId, databaseTag});
        activeKey = String.format(ACTIVE_PREFIX, new Object[] {appId, monitorId, databaseTag});
        dc1Key = String.format("/mas-monitor/status/db/services/%s/%s/dc1/", new Object[] {appId, monitorId});
        dc2Key = String.format("/mas-monitor/status/db/services/%s/%s/dc2/", new Object[] {appId, monitorId});
    }
    
    /**
     * A null props gives empty identifiers, so the keys contain empty segments, e.g.
     * /mas-monitor/conf/db/services///database//datasource.
     */
    public RemoteConfigurationLoader(PropertiesConfiguration props, EtcdConfiguration etcdConfiguration) {
        this((props != null) ? props.getAppId() : "", (props != null) ? props.getMonitorId() : "",
            (props != null) ? props.getDatabaseName() : "", props, etcdConfiguration);
    }
    
    @Override
    public void close() {
        // Once etcdClient is null, getConfiguration and getNodeStatus take their local-mode path
        // and return null.
        this.executor.shutdown();
        this.etcdClient = null;
    }
    
    /**
     * A null hashcode also returns null, although the hashcode is not used in any key here. Empty
     * datasource or router text is only logged, and the configuration is still built from it. The
     * active value is copied in only when getRouterConfig returns non-null.
     */
    public RemoteClusterConfiguration getConfiguration(String hashcode) {
        if (null == etcdClient || null == hashcode) {
            LOGGER.warn("not create etcd client, is local model.");
            return null;
        }
        try {
            String dataSourceConfig = this.etcdClient.get(datasourceKey);
            String routerConfig = this.etcdClient.get(routerKey);
            if (StringUtils.isEmpty(dataSourceConfig)) {
                LOGGER.error("load dataSourceConfig is empty, please check props.");
            }
            if (StringUtils.isEmpty(routerConfig)) {
                LOGGER.error("load routerConfig is empty, please check props");
            }
            RemoteClusterConfiguration remoteClusterConfiguration =
                new RemoteClusterConfiguration(dataSourceConfig, routerConfig);
            String active = this.etcdClient.get(activeKey);
            if (remoteClusterConfiguration.getRouterConfig() != null) {
                remoteClusterConfiguration.getRouterConfig().setActive(active);
                LOGGER.info("load data from etcd success.");
            }
            return remoteClusterConfiguration;
        } catch (TimeoutException timeoutException) {
            LOGGER.error("load data from etcd timeout!");
        } catch (InterruptedException | ExecutionException exception) {
            LOGGER.error("load data from etcd failed: ", exception);
        } catch (Exception exception) {
            LOGGER.error("load data from etcd unknown reason: ", exception);
        }
        return null;
    }
    
    /**
     * dc1 is read and added before dc2 is listed. If the dc2 listing fails, the returned list
     * holds only dc1; if dc1 fails, the list is empty. Errors never reach the caller.
     */
    public List<NodeStatusConfiguration> getNodeStatus() {
        if (null == etcdClient) {
            LOGGER.warn("not create etcd client, is local model.");
            return null;
        }
        List<NodeStatusConfiguration> nodeStatusConfigurations = new ArrayList<NodeStatusConfiguration>();
        try {
            List<KeyValue> keyValues = this.etcdClient.list(dc1Key);
            NodeStatusConfiguration node1 = new NodeStatusConfiguration();
            node1.setName("dc1");
            Map<String, SlaveNodeStatusConfiguration> node1Slaves = new HashMap<String, SlaveNodeStatusConfiguration>();
            // Suffix tests are case-sensitive and independent. When several keys end in readable
            // or writeable, the last one listed wins. Boolean.valueOf gives true only for the text
            // true, in any case, so any other value reads as false.
            for (KeyValue item : keyValues) {
                if (item.getKey().endsWith("readable")) {
                    node1.setReadable(Boolean.valueOf(item.getValue()));
                }
                if (item.getKey().endsWith("writeable")) {
                    node1.setWriteable(Boolean.valueOf(item.getValue()));
                }
                if (item.getKey().endsWith("Ready")) {
                    String ipPort = parseIpPort(item.getKey());
                    node1Slaves.computeIfAbsent(ipPort,
                        k -> SlaveNodeStatusConfiguration.builder().ipPort(ipPort).build())
                        .setReady(Boolean.valueOf(item.getValue()));
                }
                if (item.getKey().endsWith("Health")) {
                    String ipPort = parseIpPort(item.getKey());
                    node1Slaves.computeIfAbsent(ipPort,
                        k -> SlaveNodeStatusConfiguration.builder().ipPort(ipPort).build())
                        .setHealth(item.getValue());
                }
            }
            node1.setSlaves(node1Slaves);
            nodeStatusConfigurations.add(node1);
            keyValues = this.etcdClient.list(dc2Key);
            NodeStatusConfiguration node2 = new NodeStatusConfiguration();
            node2.setName("dc2");
            Map<String, SlaveNodeStatusConfiguration> node2Slaves = new HashMap<String, SlaveNodeStatusConfiguration>();
            // Same folding as for dc1, but into a separate map, so slaves of the two data centres
            // never mix.
            for (KeyValue item : keyValues) {
                if (item.getKey().endsWith("readable")) {
                    node2.setReadable(Boolean.valueOf(item.getValue()));
                }
                if (item.getKey().endsWith("writeable")) {
                    node2.setWriteable(Boolean.valueOf(item.getValue()));
                }
                if (item.getKey().endsWith("Ready")) {
                    String ipPort = parseIpPort(item.getKey());
                    node2Slaves.computeIfAbsent(ipPort,
                        k -> SlaveNodeStatusConfiguration.builder().ipPort(ipPort).build())
                        .setReady(Boolean.valueOf(item.getValue()));
                }
                if (item.getKey().endsWith("Health")) {
                    String ipPort = parseIpPort(item.getKey());
                    node2Slaves.computeIfAbsent(ipPort,
                        k -> SlaveNodeStatusConfiguration.builder().ipPort(ipPort).build())
                        .setHealth(item.getValue());
                }
            }
            node2.setSlaves(node2Slaves);
            nodeStatusConfigurations.add(node2);
        } catch (TimeoutException exception) {
            LOGGER.error("etcdClient list data time out!");
        } catch (Exception exception) {
            LOGGER.error("getSlaveStatus error:", exception);
        }
        LOGGER.info("nodeStatusConfigurations = {}", nodeStatusConfigurations);
        return nodeStatusConfigurations;
    }
    
    /**
     * Takes the first match found anywhere in the key. A key without an address yields the empty
     * string, so all such keys share one slave entry under that key.
     */
    private String parseIpPort(String key) {
        Matcher matcher = pattern.matcher(key);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }
    
    public EtcdClient getEtcdClient() {
        return etcdClient;
    }
}
