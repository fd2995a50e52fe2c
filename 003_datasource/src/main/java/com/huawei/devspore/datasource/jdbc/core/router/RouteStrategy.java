package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;

import java.util.Set;

import javax.sql.DataSource;

/**
 * Chooses the target data source of a parsed statement.
 */
public interface RouteStrategy {

    /**
     * Choose the target.
     *
     * @param routeContext parsed statement
     * @param connection   connection the statement belongs to
     * @param exclusives   data sources not to choose
     * @return route result
     */
    RouteResult decorate(RouteContext routeContext, AbstractConnectionAdapter connection, Set<DataSource> exclusives);
}
