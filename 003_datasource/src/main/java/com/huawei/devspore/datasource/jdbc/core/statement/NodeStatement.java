/*
 * Statement of a single node, built like the cluster statement and with the same executor class.
 * Its router is always the shared NodeRouter, whose strategy sends an autocommit SELECT without
 * the READMASTER hint to an available slave and anything else to the master.
 */
package com.huawei.devspore.datasource.jdbc.core.statement;

import com.huawei.devspore.datasource.jdbc.adapter.AbstractStatementAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.NodeConnection;
import com.huawei.devspore.datasource.jdbc.core.router.AbstractRouterExecutor;
import com.huawei.devspore.datasource.jdbc.core.router.ClusterRouterExecutor;
import com.huawei.devspore.datasource.jdbc.core.router.NodeRouter;

/**
 * Statement of a node connection: each statement goes to the master or a slave, as the node router chooses.
 */
public final class NodeStatement extends AbstractStatementAdapter {

    /**
     * Typed as ClusterRouterExecutor here too; only the router set in createRouterExecutor makes
     * it route inside a node.
     */
    private final ClusterRouterExecutor routerExecutor;

    public NodeStatement(final NodeConnection connection) {
        super(connection);
        this.routerExecutor = createRouterExecutor(connection);
    }

    public NodeStatement(final NodeConnection connection, final int resultSetType, final int resultSetConcurrency) {
        super(connection, resultSetType, resultSetConcurrency);
        this.routerExecutor = createRouterExecutor(connection);
    }

    public NodeStatement(final NodeConnection connection, final int resultSetType, final int resultSetConcurrency,
                  final int resultSetHoldability) {
        super(connection, resultSetType, resultSetConcurrency, resultSetHoldability);
        this.routerExecutor = createRouterExecutor(connection);
    }

    /**
     * Takes no routing configuration from the connection: every node statement shares the one
     * NodeRouter instance, whose only field is a final strategy, so sharing it carries no
     * per-statement state.
     */
    static ClusterRouterExecutor createRouterExecutor(final NodeConnection connection) {
        return ClusterRouterExecutor.builder().connection(connection)
                .router(NodeRouter.getInstance()).build();
    }

    @Override
    public AbstractRouterExecutor getRouterExecutor() {
        return routerExecutor;
    }
}
