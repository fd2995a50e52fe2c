package com.huawei.devspore.datasource.jdbc.core.router;

import javax.sql.DataSource;

/**
 * The data source a statement is routed to, with the context that decided it.
 */
public class RouteResult {

    /**
     * Null when the strategy found no data source that may take the statement.
     */
    private final DataSource targetDataSource;

    /**
     * Not final and not set by the constructor, so it stays null until setRouteContext is called.
     */
    private RouteContext routeContext;

    public RouteResult(DataSource targetDataSource) {
        this.targetDataSource = targetDataSource;
    }

    public DataSource getTargetDataSource() {
        return targetDataSource;
    }

    public RouteContext getRouteContext() {
        return routeContext;
    }

    public void setRouteContext(RouteContext routeContext) {
        this.routeContext = routeContext;
    }
}
