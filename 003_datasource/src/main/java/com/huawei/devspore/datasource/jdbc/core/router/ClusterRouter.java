/*
 * Process-wide singleton router whose route strategy is chosen from the RouteType given at first
 * creation. SINGLE_READ_WRITE or null gives ClusterRouteStrategy, and LOCAL_READ_SINGLE_WRITE
 * gives LocationBaseClusterRouteStrategy.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

/**
 * Cluster default router.
 */
public class ClusterRouter extends AbstractRouter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed router.
     */
    private static volatile ClusterRouter instance;

    private RouteStrategy strategy;

    private ClusterRouter(RouteType routeType) {
        if (routeType == RouteType.SINGLE_READ_WRITE || routeType == null) {
            strategy = new ClusterRouteStrategy();
        }
        if (routeType == RouteType.LOCAL_READ_SINGLE_WRITE) {
            strategy = new LocationBaseClusterRouteStrategy();
        }
    }

    /**
     * get instance.
     *
     * @return ClusterRouter
     */
    public static ClusterRouter getInstance() {
        return getInstance(RouteType.SINGLE_READ_WRITE);
    }

    /**
     * get instance.
     *
     * @return ClusterRouter
     */
    public static ClusterRouter getInstance(RouteType routeType) {
        // Only the first call's routeType counts; later calls return the existing instance
        // whatever type they pass.
        if (instance == null) {
            synchronized (ClusterRouter.class) {
                if (instance == null) {
                    instance = new ClusterRouter(routeType);
                }
            }
        }
        return instance;
    }

    @Override
    RouteStrategy getRouteStrategy() {
        return strategy;
    }

}
