/*
 * Combines the local cluster settings with settings loaded from etcd and serves the combined
 * result through the AbstractClusterConfiguration getters. The static factory loads the remote
 * part only when the local bean carries props; otherwise the remote part stays null and every
 * getter falls back to local values. getClients updates the local ClientConfiguration objects in
 * place: for each client key that etcd also holds, it copies credentials and rebuilds the URL,
 * then applies etcd's per-dc readable states as available flags. getActive prefers etcd's active
 * value over the local one.
 */
package com.huawei.devspore.mas.mongo.config;

import com.huawei.devspore.mas.mongo.config.loader.RemoteConfigurationLoader;
import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.config.remote.RemoteClientConfiguration;
import com.huawei.devspore.mas.mongo.config.remote.RemoteClusterConfiguration;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 集成配置
 * 本地配置方式加etcd配置方式集成配置器
 */
public class IntegrationClusterConfiguration extends AbstractClusterConfiguration {
    private static final Logger log = LoggerFactory.getLogger(IntegrationClusterConfiguration.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(IntegrationClusterConfiguration.class);
    /**
     * 本地配置 Bean
     */
    private final ClusterConfiguration clusterConfiguration;
    /**
     * etcd 配置 Bean
     */
    private final RemoteClusterConfiguration remoteClusterConfiguration;

    public IntegrationClusterConfiguration(
            ClusterConfiguration clusterConfiguration, RemoteClusterConfiguration remoteClusterConfiguration) {
        this.clusterConfiguration = clusterConfiguration;
        this.remoteClusterConfiguration = remoteClusterConfiguration;
    }

    @Override
    public Map<String, ClientConfiguration> getClients() {
        final Map<String, ClientConfiguration> local = clusterConfiguration.getClients();
        // Each call re-applies the etcd values to the same local objects, so calling it repeatedly
        // gives the same result.
        for (Map.Entry<String, ClientConfiguration> entry : local.entrySet()) {
            combineClientConfig(entry.getKey(), entry.getValue());
        }
        // The readable states held in etcd replace the local available flags of the same dc.
        if (null != remoteClusterConfiguration) {
            // Status entries whose name matches no local client key are ignored rather than added
            // as new clients.
            remoteClusterConfiguration.getDcStatusList().stream().filter(status -> local.containsKey(status.getName()))
                .forEach(status -> local.get(status.getName()).setAvailable(status.isReadable()));
        }
        return local;
    }

    /**
     * Falls back quietly, keeping the local config unchanged, when there is no remote bean, no
     * remote client map, or no remote entry under this key.
     */
    private void combineClientConfig(String key, ClientConfiguration config) {
        if (null == remoteClusterConfiguration) {
            LOGGER.info("remoteClusterConfiguration is null");
            return;
        }

        if (null == remoteClusterConfiguration.getClientConfigs()) {
            LOGGER.info("remoteClusterConfiguration client configs is null");
            return;
        }

        if (!remoteClusterConfiguration.getClientConfigs().containsKey(key)) {
            LOGGER.info("remoteClusterConfiguration client configs not contains key, key = " + key);
            return;
        }

        RemoteClientConfiguration clientConfiguration =
            remoteClusterConfiguration.getClientConfigs().get(key);
        this.combine(config, clientConfiguration);
    }

    @Override
    public String getActive() {
        // A null remote bean or a null remote active value both fall back to the local active
        // value, so etcd only overrides when it actually supplies one.
        return null != remoteClusterConfiguration && null != remoteClusterConfiguration.getActive()
                ? remoteClusterConfiguration.getActive() : clusterConfiguration.getActive();
    }

    /**
     * 组装配置
     *
     * @param clientConfiguration       本地配置bean
     * @param remoteClientConfiguration etcd配置bean
     */
    private void combine(
            final ClientConfiguration clientConfiguration, final RemoteClientConfiguration remoteClientConfiguration) {
        // Empty or null remote credentials leave the local username and password untouched, while
        // the URL below is always replaced.
        if (StringUtils.isNotEmpty(remoteClientConfiguration.getUsername())) { // etcd配置的用户名
            clientConfiguration.setUsername(remoteClientConfiguration.getUsername());
        }
        if (StringUtils.isNotEmpty(remoteClientConfiguration.getPassword())) { // etcd配置的密码
            clientConfiguration.setPassword(remoteClientConfiguration.getPassword());
        }
        // The URL is rebuilt from the etcd server and schema whenever a remote entry exists, so
        // any local URL is discarded for that key.
        clientConfiguration.setUrl(
                getUrlByEtcd(remoteClientConfiguration.getServer(), remoteClientConfiguration.getSchema()));
    }

    /**
     * 获取etcd配置的服务器地址
     *
     * @param server etcd配置的服务器地址
     * @param scheme etcd配置的数据库名称
     * @return 完整的服务器地址
     */
    private static String getUrlByEtcd(String server, String scheme) {
        String protocal = "mongodb://";
        return protocal.concat(server).concat("/").concat(scheme);
    }

    /**
     * 创建混合配置器
     *
     * @param clusterConfiguration 本地配置
     * @return 混合配置器
     */
    public static IntegrationClusterConfiguration createIntegrationConfiguration(
            final ClusterConfiguration clusterConfiguration) {
        RemoteClusterConfiguration remoteClusterConfiguration = null;
        // Props act as the switch for etcd; their app id, monitor id and database name, together
        // with the etcd settings, are handed to the loader.
        if (null != clusterConfiguration.getProps()) {
            log.info("get remote configuration.");
            final RemoteConfigurationLoader remoteConfigurationLoader =
                new RemoteConfigurationLoader(clusterConfiguration.getProps().getAppId(),
                    clusterConfiguration.getProps().getMonitorId(), clusterConfiguration.getProps().getDatabaseName(),
                    clusterConfiguration.getEtcd(), clusterConfiguration.getProps());
            // The loader's result becomes the remote part for the lifetime of this instance, since
            // the field is final.
            remoteClusterConfiguration = remoteConfigurationLoader.getConfiguration();
        }
        log.info("merge local and remote configurations.");
        return new IntegrationClusterConfiguration(clusterConfiguration, remoteClusterConfiguration);
    }

    public ClusterConfiguration getClusterConfiguration() {
        return clusterConfiguration;
    }

    public RemoteClusterConfiguration getRemoteClusterConfiguration() {
        return remoteClusterConfiguration;
    }
}
