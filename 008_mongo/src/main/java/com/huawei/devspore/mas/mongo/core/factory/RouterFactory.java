/*
 * Chooses the Router implementation for a cluster from its configured route strategy and passes
 * along the name of the active node.
 */
package com.huawei.devspore.mas.mongo.core.factory;

import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.router.LocalReadSingleWriteRouter;
import com.huawei.devspore.mas.mongo.core.router.RouteStrategy;
import com.huawei.devspore.mas.mongo.core.router.Router;
import com.huawei.devspore.mas.mongo.core.router.SingleReadWriteRouter;

import javax.annotation.Nonnull;

/**
 * RouterFactory
 */
public class RouterFactory {
    private RouterFactory() {
    }

    /**
     * create Router.
     *
     * @param clusterConfiguration clusterConfiguration
     * @param active               active master node
     * @return Router
     */
    @Nonnull
    public static Router createMongoRouter(
            @Nonnull final ClusterConfiguration clusterConfiguration,
            @Nonnull final String active) {
        // Only LOCAL_READ_SINGLE_WRITE selects the local-read router; every other strategy falls
        // back to SingleReadWriteRouter. The strategy must be non-null, since equals is called on
        // it.
        if (clusterConfiguration.getRouteStrategy().equals(RouteStrategy.LOCAL_READ_SINGLE_WRITE)) {
            return new LocalReadSingleWriteRouter(clusterConfiguration, active);
        } else {
            return new SingleReadWriteRouter(clusterConfiguration, active);
        }
    }
}
