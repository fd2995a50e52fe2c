/*
 * Metadata wrapper for a ClusterConnection that gives the adapter base a router executor bound to
 * that same connection, built once at construction and returned on every getRouterExecutor call.
 */
package com.huawei.devspore.datasource.jdbc.core.datasource;

import com.huawei.devspore.datasource.jdbc.adapter.AbstractDatabaseMetaDataAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.ClusterConnection;
import com.huawei.devspore.datasource.jdbc.core.router.DefaultClusterRouterExecutor;

public class ClusterDatabaseMetaData extends AbstractDatabaseMetaDataAdapter {

    private DefaultClusterRouterExecutor routerExecutor;

    public ClusterDatabaseMetaData(ClusterConnection connection) {
        super(connection);
        // Built after super so the base already holds the connection this executor is tied to.
        routerExecutor = DefaultClusterRouterExecutor.builder().connection((ClusterConnection) getConnection()).build();
    }

    @Override
    public DefaultClusterRouterExecutor getRouterExecutor() {
        return routerExecutor;
    }
}
