/*
 * Statement that sends each execution to a cluster node. Every constructor passes the connection
 * and result set options to the adapter base, then builds a ClusterRouterExecutor whose router is
 * looked up from the route algorithm in the connection's router configuration. The executor is
 * kept in a final field and returned by getRouterExecutor.
 */
package com.huawei.devspore.datasource.jdbc.core.statement;

import com.huawei.devspore.datasource.jdbc.adapter.AbstractStatementAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.ClusterConnection;
import com.huawei.devspore.datasource.jdbc.core.router.AbstractRouterExecutor;
import com.huawei.devspore.datasource.jdbc.core.router.ClusterRouterExecutor;
import com.huawei.devspore.datasource.jdbc.core.router.ClusterRouter;

/**
 * Statement of a cluster connection: each statement goes to the node the cluster router chooses.
 */
public final class ClusterStatement extends AbstractStatementAdapter {

    private final ClusterRouterExecutor routerExecutor;

    public ClusterStatement(final ClusterConnection connection) {
        super(connection);
        this.routerExecutor = createRouterExecutor(connection);
    }

    public ClusterStatement(final ClusterConnection connection, final int resultSetType, final int resultSetConcurrency) {
        super(connection, resultSetType, resultSetConcurrency);
        this.routerExecutor = createRouterExecutor(connection);
    }

    public ClusterStatement(final ClusterConnection connection, final int resultSetType, final int resultSetConcurrency,
                  final int resultSetHoldability) {
        super(connection, resultSetType, resultSetConcurrency, resultSetHoldability);
        this.routerExecutor = createRouterExecutor(connection);
    }

    /**
     * Static so each constructor can call it right after super; the route algorithm is read from
     * the runtime context when the statement is built, not on each execution.
     */
    static ClusterRouterExecutor createRouterExecutor(final ClusterConnection connection) {
        return ClusterRouterExecutor.builder().connection(connection)
                .router(ClusterRouter.getInstance(connection.getRuntimeContext().getRouterConfiguration().getRouteAlgorithm())).build();
    }

    /**
     * Returns the executor built at construction, the same instance on every call.
     */
    @Override
    public AbstractRouterExecutor getRouterExecutor() {
        return routerExecutor;
    }
}
