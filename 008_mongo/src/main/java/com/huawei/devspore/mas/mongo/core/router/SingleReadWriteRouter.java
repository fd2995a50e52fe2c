/*
 * Sends every operation to the active key, unless a read outside a transaction carries an explicit
 * LOCAL source from DynamicReadRouteHolder.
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

public class SingleReadWriteRouter extends AbstractRouter implements Router {

    private static final Logger log = LoggerFactory.getLogger(SingleReadWriteRouter.class);

    public SingleReadWriteRouter(@Nonnull final ClusterConfiguration clusterConfiguration, @Nonnull final String active) {
        super(clusterConfiguration, active);
    }

    @Override
    @Nonnull
    public MongoClientImpl route(boolean isRead, boolean inTransaction, Object operation) {
        // The configuration and the client are both looked up by the same key, so the active name
        // must be a configured key. Otherwise the debug line throws, since its arguments are
        // evaluated even with debug off.
        String routeResult = getRouteResult(isRead, inTransaction);
        log.debug("operation = {}, route result {}, {}", operation, routeResult,
                clientConfigurations.get(routeResult).getUrl());
        return mongoClientMap.get(routeResult);
    }

    @Override
    public String getRouteResult(boolean isRead, boolean inTransaction) {
        MongoSource source = DynamicReadRouteHolder.getSource();
        log.debug("source = {}, active = {}", source, getActive());
        String routeResult = getActive();
        if (!isRead || inTransaction) {
            routeResult = getActive();
        } else if (source != null) {
            if (source.equals(MongoSource.ACTIVE)) {
                routeResult = getActive();
            } else if (source.equals(MongoSource.LOCAL)) {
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
