/*
 * Merges a local ClusterConfiguration with the remote configuration and slave node status read
 * through RemoteConfigurationLoader. createIntegrationConfiguration builds the loader from the
 * local props and etcd config and reads the remote configuration keyed by the props hash. It also
 * reads the node status, then wraps all three. getDataSources and getRouterConfig combine local
 * and remote values on first use. They cache the outcome under this object's lock, so later calls
 * return the cached result.
 */
package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.devspore.datasource.config.loader.RemoteConfigurationLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegrationClusterConfiguration extends AbstractClusterConfiguration  {

    private static final Logger LOGGER = LoggerFactory.getLogger(IntegrationClusterConfiguration.class);

    private final ClusterConfiguration clusterConfiguration;

    private final RemoteClusterConfiguration remoteClusterConfiguration;

    private final List<NodeStatusConfiguration> slaveStatus;
    
    /**
     * Both caches stay null until their getter first completes a combination.
     */
    private Map<String, DataSourceConfiguration> cacheDataSources;

    private RouterConfiguration cacheRouterConfiguration;

    public IntegrationClusterConfiguration(ClusterConfiguration clusterConfiguration, RemoteClusterConfiguration remoteClusterConfiguration, List<NodeStatusConfiguration> slaveStatus) {
        this.clusterConfiguration = clusterConfiguration;
        this.remoteClusterConfiguration = remoteClusterConfiguration;
        this.slaveStatus = slaveStatus;
    }

    @Override
    public synchronized Map<String, DataSourceConfiguration> getDataSources() {
        // Being synchronized, the combination runs once even when several threads call at the same
        // time. Each local entry is passed to assign before the map is copied, so the cache holds
        // the same configuration objects as the local map.
        if (cacheDataSources == null) {
            Map<String, DataSourceConfiguration> local = clusterConfiguration.getDataSources();
            for (Map.Entry<String, DataSourceConfiguration> entry : local.entrySet()) {
                combineDataSourceConfig(entry.getKey(), entry.getValue());
                LOGGER.info("{} after combine, config = {}", entry.getKey(), entry.getValue().toString());
            }
            cacheDataSources = new HashMap<>();
            cacheDataSources.putAll(local);
            return cacheDataSources;
        }
        return cacheDataSources;
    }

    /**
     * Combination is skipped, with a log line, when there is no remote configuration, when it has
     * no data sources or when it lacks this key. Otherwise the remote entry of the same name is
     * passed to assign.
     */
    private void combineDataSourceConfig(String key, DataSourceConfiguration config) {
        if (remoteClusterConfiguration == null) {
            LOGGER.info("remote config is null, don't need combine datasource config, key = {}", key);
            return;
        }

        if (remoteClusterConfiguration.getDataSources() == null) {
            LOGGER.warn("combine datasource config error, remote datasource config is null, please check remote mas config.");
            return;
        }

        if (!remoteClusterConfiguration.getDataSources().containsKey(key)) {
            LOGGER.warn("combine datasource config error, remote datasource config not contains {}, please check remote mas datasource pool config.", key);
        } else {
            config.assign(remoteClusterConfiguration.getDataSources().get(key));
        }
    }

    /**
     * clusterConfiguration must be non-null, since its props and etcd config are read before
     * anything else.
     */
    public static IntegrationClusterConfiguration createIntegrationConfiguration(ClusterConfiguration clusterConfiguration) {
        RemoteConfigurationLoader remoteConfigurationLoader = new RemoteConfigurationLoader(
                clusterConfiguration.getProps(), 
                clusterConfiguration.getEtcdConfig());
        RemoteClusterConfiguration remoteClusterConfiguration;
        if (clusterConfiguration.getProps() != null) {
            // The remote configuration is looked up by the hash of version, appId, monitorId and
            // databaseName. Without props, null is passed instead.
            remoteClusterConfiguration = remoteConfigurationLoader.getConfiguration(clusterConfiguration.getProps().calcHashcode());
        } else {
            remoteClusterConfiguration = remoteConfigurationLoader.getConfiguration(null);
        }
        List<NodeStatusConfiguration> slaveStatus = remoteConfigurationLoader.getNodeStatus();
        return new IntegrationClusterConfiguration(clusterConfiguration, remoteClusterConfiguration, slaveStatus);
    }

    @Override
    public synchronized RouterConfiguration getRouterConfig() {
        // When a remote router config exists, the remote object is the base and the local router
        // config is assigned into it. That remote object is then cached. Otherwise the local
        // router config is returned without caching, so every later call checks the remote side
        // again.
        if (cacheRouterConfiguration == null) {
            if (remoteClusterConfiguration != null) {
                if (remoteClusterConfiguration.getRouterConfig() != null) {
                    RouterConfiguration routerConfiguration = remoteClusterConfiguration.getRouterConfig();
                    routerConfiguration.assign(clusterConfiguration.getRouterConfig());
                    cacheRouterConfiguration = routerConfiguration;
                    return cacheRouterConfiguration;
                }
            }
            return clusterConfiguration.getRouterConfig();
        } else {
            return cacheRouterConfiguration;
        }
    }

    @Override
    @SneakyThrows(JsonProcessingException.class)
    public String toString() {
        // Jackson serialises through the public getters, so calling toString also triggers the
        // lazy combination in getDataSources and getRouterConfig. JsonProcessingException escapes
        // unchecked through SneakyThrows.
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
    }

    public ClusterConfiguration getClusterConfiguration() {
        return clusterConfiguration;
    }

    public RemoteClusterConfiguration getRemoteClusterConfiguration() {
        return remoteClusterConfiguration;
    }

    public List<NodeStatusConfiguration> getSlaveStatus() {
        return slaveStatus;
    }
}
