/*
 * Holds the local-file settings for mas-mongo and checks them. The static validate method works in
 * a fixed order: first the instance and its client map, then each client through
 * ClientConfiguration.validate, then the active key, then rules that depend on etcd and on the
 * route strategy. Each failed check throws IllegalArgumentException with its message, so
 * validation stops at the first rule broken.
 */
package com.huawei.devspore.mas.mongo.config.local;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.injection.properties.InjectionProperties;
import com.huawei.devspore.mas.mongo.config.Configuration;
import com.huawei.devspore.mas.mongo.core.router.RouteStrategy;

import java.util.Map;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * The top-level local mas-mongo configuration.
 * This is primary fields and sub-configurations for the local-file configuration.
 */
@Data
public class ClusterConfiguration implements Configuration {

    /**
     * mas-mongo properties configuration.
     */
    private PropertiesConfiguration props;

    /**
     * mas-mongo discovery configuration(etcd remote configuration).
     */
    private EtcdConfiguration etcd;

    /**
     * Map of configured MongoDB server instances.
     * mas data storage nodes configuration.
     */
    private Map<String, ClientConfiguration> clients;

    /**
     * Configuration for Chaos engineering fault-injection.
     */
    private InjectionProperties chaos;

    /**
     * active dc.
     */
    private String active;

    /**
     * mapping converter name.
     */
    private String mappingConverterClassName;

    /**
     * route-strategy.
     *
     * @see RouteStrategy
     */
    private RouteStrategy routeStrategy;

    /**
     * validate mas-mongo local-cluster-configuration.
     *
     * @param clusterConfiguration local-cluster configuration,
     *                             containing: clients/props/etcd/chaos/active/mappingConverterClassName
     * @throws IllegalArgumentException if argument invalid
     */
    public static void validate(final ClusterConfiguration clusterConfiguration) {
        Preconditions.checkArgument(clusterConfiguration != null, "masMongoConfiguration cannot be null.");
        Preconditions.checkArgument(clusterConfiguration.getClients() != null, "datasource config cannot be null.");
        // Each client is checked by its own rules before the active key is checked, so a malformed
        // client reports its own error first.
        clusterConfiguration.getClients().forEach((databaseName, dataSourceConfiguration) ->
                ClientConfiguration.validate(dataSourceConfiguration));

        Preconditions.checkArgument(clusterConfiguration.getActive() != null, "active cannot be null.");
        // The active value must be a key of the clients map; for example, active "dc1" with
        // clients {dc1, dc2} passes, while "dc3" fails with "invalid active dc.".
        Preconditions.checkArgument(clusterConfiguration.getClients().containsKey(clusterConfiguration.active),
                "invalid active dc.");

        // When an etcd section is present, props must exist and carry appId and monitorId; without
        // etcd, props may be absent.
        if (clusterConfiguration.getEtcd() != null) {
            Preconditions.checkArgument(clusterConfiguration.getProps() != null, "props cannot be null.");
            Preconditions.checkArgument(clusterConfiguration.getProps().getAppId() != null, "appId is required.");
            Preconditions.checkArgument(clusterConfiguration.getProps().getMonitorId() != null,
                    "monitorId is required.");
        }

        // In local-read-single-write mode, props needs azs and every client needs a non-empty azs
        // string, so a client with azs "" fails.
        if (clusterConfiguration.getRouteStrategy().equals(RouteStrategy.LOCAL_READ_SINGLE_WRITE)) {
            Preconditions.checkArgument(clusterConfiguration.getProps() != null,
                    "props cannot be null in local-read-single-write route mode.");
            Preconditions.checkArgument(clusterConfiguration.getProps().getAzs() != null,
                    "azs is required in local-read-single-write route mode.");
            clusterConfiguration.getClients().forEach((databaseName, clientConfiguration) ->
                    Preconditions.checkArgument(StringUtils.hasLength(clientConfiguration.getAzs()),
                            "mongo azs is required in local-read-single-write route mode."));
        }
    }
}
