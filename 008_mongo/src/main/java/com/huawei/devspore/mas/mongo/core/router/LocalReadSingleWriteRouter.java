/*
 * Sends writes and transactional work to the active key and, by default, sends reads to the local
 * key. A source from DynamicReadRouteHolder can force ACTIVE instead.
 */
package com.huawei.devspore.mas.mongo.core.router;

import com.huawei.devspore.mas.mongo.aspect.DynamicReadRouteHolder;
import com.huawei.devspore.mas.mongo.aspect.MongoSource;
import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.mongodb.client.internal.MongoClientImpl;

import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalReadSingleWriteRouter extends AbstractRouter implements Router {

    private static final Logger log = LoggerFactory.getLogger(LocalReadSingleWriteRouter.class);

    public LocalReadSingleWriteRouter(@Nonnull final ClusterConfiguration clusterConfiguration, @Nonnull final String active) {
        super(clusterConfiguration, active);
    }

    @Override
    @Nonnull
    public MongoClientImpl route(boolean isRead, boolean inTransaction, Object operation) {
        // The debug arguments are evaluated even when debug is off, so the chosen key must exist
        // in clientConfigurations or this line throws before the client lookup.
        String routeResult = getRouteResult(isRead, inTransaction);
        log.debug("operation = {}, route result {}, {}", operation.toString(), routeResult,
                        clientConfigurations.get(routeResult).getUrl());
        return mongoClientMap.get(routeResult);
    }

    @Override
    public String getRouteResult(boolean isRead, boolean inTransaction) {
        MongoSource source = DynamicReadRouteHolder.getSource();
        log.debug("source = {}, active = {}", source, getActive());
        String routeResult = getActive();
        // Decision table: a write or a transaction goes to active. A read with ACTIVE goes to
        // active, and a read with LOCAL or with no source goes to getLocal(), which itself falls
        // back to active when local is marked unreadable. Any other source value keeps active.
        if (!isRead || inTransaction) {
            routeResult = getActive();
        } else {
            if (source != null) {
                if (source.equals(MongoSource.ACTIVE)) {
                    routeResult = getActive();
                } else if (source.equals(MongoSource.LOCAL)) {
                    routeResult = getLocal();
                }
            } else {
                routeResult = getLocal();
            }
        }
        return routeResult;
    }

    @Override
    public Map<String, ClientConfiguration> getClusterConfiguration() {
        return super.getClientConfigurations();
    }
}
