package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;

import java.util.Set;

import javax.sql.DataSource;

/**
 * Chooses the data source a SQL statement runs on.
 */
public interface Router {

    /**
     * Route a statement.
     *
     * @param sql        SQL statement
     * @param connection connection the statement belongs to
     * @param exclusives data sources not to choose
     * @return route result, whose target is null when no data source may take the statement
     */
    RouteResult route(String sql, AbstractConnectionAdapter connection, Set<DataSource> exclusives);
}
