/*
 * Builds etcd key paths from the application id, monitor id and database key, and reads the active
 * data center, datasource settings, data center readability flags and router settings into a
 * RemoteClusterConfiguration. The etcd client is created only when an address is configured.
 * getConfiguration does all its reads first and then fills the result, so any failure leaves a
 * partly filled object that is still returned. close drops the client reference and clears the
 * listeners.
 */
package com.huawei.devspore.mas.mongo.config.loader;

import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.mongo.config.DcStatus;
import com.huawei.devspore.mas.mongo.config.EtcdListener;
import com.huawei.devspore.mas.mongo.config.local.EtcdConfiguration;
import com.huawei.devspore.mas.mongo.config.local.PropertiesConfiguration;
import com.huawei.devspore.mas.mongo.config.remote.RemoteClusterConfiguration;
import com.huawei.devspore.mas.mongo.config.remote.RemoteRouterConfiguration;
import com.huawei.devspore.mas.mongo.core.router.RouteStrategy;
import com.huawei.devspore.mas.mongo.util.EtcdClientFactory;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * load remote configuration
 *
 */
public class RemoteConfigurationLoader implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(RemoteConfigurationLoader.class);

    /**
     * The %s slots are filled with appId and monitorId, then with the database key for the
     * datasource and router paths.
     */
    private static final String DATASOURCE_PREFIX = "/mas-monitor/conf/mongodb/services/%s/%s/database/%s/datasource";

    private static final String ACTIVE_PREFIX = "/mas-monitor/status/mongodb/services/%s/%s/active";

    /**
     * The data center prefixes end with a slash so that appending READABLE gives a path like
     * .../dc1/readable.
     */
    private static final String DC1_PREFIX = "/mas-monitor/status/mongodb/services/%s/%s/dc1/";

    private static final String DC2_PREFIX = "/mas-monitor/status/mongodb/services/%s/%s/dc2/";

    private static final String ROUTER_PREFIX = "/mas-monitor/conf/mongodb/services/%s/%s/database/%s/router";

    private static final String READABLE = "readable";

    private static final String DC1_NAME = "dc1";

    private static final String DC2_NAME = "dc2";

    private List<EtcdListener> listeners = new LinkedList<>();

    private EtcdClient etcdClient;

    private final String databaseKey;

    private final String activeKey;

    private final String dc1Key;

    private final String dc2Key;

    private final String routerKey;

    public RemoteConfigurationLoader(String appId, String monitorId, String databaseKey,
        EtcdConfiguration etcdConfiguration, PropertiesConfiguration props) {
        // Without an address, etcdClient stays null, so getConfiguration's first get throws inside
        // its try and an empty configuration is returned.
        if (etcdConfiguration != null && etcdConfiguration.getAddress() != null
            && !etcdConfiguration.getAddress().isEmpty()) {
            etcdClient = EtcdClientFactory.createEtcdClient(props, etcdConfiguration);
        }
        // Example: appId "app", monitorId "m1" and databaseKey "db" give
        // "/mas-monitor/conf/mongodb/services/app/m1/database/db/datasource".
        this.databaseKey = String.format(DATASOURCE_PREFIX, appId, monitorId, databaseKey);
        this.activeKey = String.format(ACTIVE_PREFIX, appId, monitorId);
        this.dc1Key = String.format(DC1_PREFIX, appId, monitorId);
        this.dc2Key = String.format(DC2_PREFIX, appId, monitorId);
        this.routerKey = String.format(ROUTER_PREFIX, appId, monitorId, databaseKey);
    }

    @Override
    public void close() {
        etcdClient = null;
        listeners.clear();
    }

    /**
     * get cluster configuration from etcd
     *
     * @return cluster configuration
     */
    public RemoteClusterConfiguration getConfiguration() {
        RemoteClusterConfiguration configuration = new RemoteClusterConfiguration();
        try {
            // All etcd reads and the router parse run before anything is set. If one of them
            // throws, the result carries no data center status, active value or client configs.
            String active = etcdClient.get(activeKey);
            String database = etcdClient.get(databaseKey);
            String dc1Status = etcdClient.get(dc1Key.concat(READABLE));
            String dc2Status = etcdClient.get(dc2Key.concat(READABLE));
            RemoteRouterConfiguration routerConfiguration = RemoteRouterConfiguration.parseRouterConfiguration(etcdClient.get(routerKey));
            // A missing or empty flag adds no entry for that data center. Otherwise parseBoolean
            // gives true only for "true" in any letter case, and any other text gives false.
            if (StringUtils.hasLength(dc1Status)) {
                configuration.getDcStatusList().add(new DcStatus(DC1_NAME, Boolean.parseBoolean(dc1Status)));
            }
            if (StringUtils.hasLength(dc2Status)) {
                configuration.getDcStatusList().add(new DcStatus(DC2_NAME, Boolean.parseBoolean(dc2Status)));
            }
            // An unrecognised algorithm name is ignored, leaving whatever route strategy
            // RemoteClusterConfiguration already holds.
            if (routerConfiguration != null && StringUtils.hasLength(routerConfiguration.getRouteAlgorithm())
                && RouteStrategy.valid(routerConfiguration.getRouteAlgorithm())) {
                configuration.setRouteStrategy(RouteStrategy.parseFrom(routerConfiguration.getRouteAlgorithm()));
            }
            if (routerConfiguration != null && routerConfiguration.getNodes() != null) {
                configuration.setNodes(routerConfiguration.getNodes());
            }
            configuration.setActive(active);
            // If parsing the datasource text throws here, active has already been set but the
            // client configs stay unset.
            configuration.setClientConfigs(RemoteClusterConfiguration.parseMasMongoConfig(database));
            log.info("load data from etcd success!");
            log.info("activeKey = {}, value = {}; dc1 status = {}; dc2 status = {}", activeKey, active, dc1Status, dc2Status);
        } catch (Exception e) {
            // Only the exception message is logged, and the caller gets the partial configuration
            // rather than an error.
            log.error("getConfiguration error : {}", e.getMessage());
        }
        return configuration;
    }

    public EtcdClient getEtcdClient() {
        return etcdClient;
    }
}
