package com.huawei.devspore.datasource.jdbc.core.router;

/**
 * Router of the statements of a node connection, see {@link NodeRouteStrategy}.
 */
public class NodeRouter extends AbstractRouter {

    /**
     * NodeRouteStrategy has no fields, so one router and one strategy serve every node statement.
     */
    private static final NodeRouter INSTANCE = new NodeRouter();

    private final RouteStrategy strategy = new NodeRouteStrategy();

    public static NodeRouter getInstance() {
        return INSTANCE;
    }

    @Override
    RouteStrategy getRouteStrategy() {
        return strategy;
    }
}
