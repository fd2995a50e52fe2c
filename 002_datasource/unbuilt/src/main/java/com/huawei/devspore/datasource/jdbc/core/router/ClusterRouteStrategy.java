/*
 * Routes each statement on a cluster connection to one node of its ClusterDataSource, treating all
 * nodes alike whatever the statement type. decorate keeps a manual-commit transaction on the node
 * pinned in the connection's TransactionHolder. Otherwise the static choose picks the node named
 * by the thread's DynamicRouteHolder source, or the active node. TransactionHolder also calls
 * choose to decide which node to pin.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.aspectj.DynamicRouteHolder;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.ClusterConnection;
import com.huawei.devspore.datasource.jdbc.core.context.RuntimeContext;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;
import com.huawei.devspore.datasource.jdbc.core.transaction.TransactionHolder;

import java.util.Set;

import javax.sql.DataSource;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cluster are interchangeable, minimal route choose cost
 *
 */
public class ClusterRouteStrategy implements RouteStrategy {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClusterRouteStrategy.class);

    @SneakyThrows
    @Override
    public RouteResult decorate(RouteContext routeContext, AbstractConnectionAdapter connection, Set<DataSource> exclusives) {
        RuntimeContext runtimeContext = connection.getRuntimeContext();
        if (!runtimeContext.getDataSource().isWrapperFor(ClusterDataSource.class)) {
            throw new IllegalArgumentException("runtimeContext `datasource` is not `ClusterDataSource` type.");
        }
        TransactionHolder transactionHolder = ((ClusterConnection)connection).getTransactionHolder();
        NodeDataSource dataSource;
        // Autocommit off with a stored location means an open transaction; TransactionHolder.clear
        // leaves "", which isEmpty sends on to choose.
        if (!connection.getAutoCommit() && !StringUtils.isEmpty(transactionHolder.getTransactionExecuteLocation())) {
            // in transaction
            dataSource = (NodeDataSource) runtimeContext.getDataSource().unwrap(ClusterDataSource.class).getDataSources().get(transactionHolder.getTransactionExecuteLocation());
            LOGGER.debug("transaction choose {}", dataSource.getName());
        } else {
            dataSource = choose((ClusterDataSource) runtimeContext.getDataSource());
            LOGGER.debug("choose {}", dataSource.getName());
        }

        // An excluded node yields a RouteResult holding null rather than some other node.
        if (exclusives.contains(dataSource)) {
            return new RouteResult(null);
        }

        return new RouteResult(dataSource);
    }

    /**
     * Unlike the location-based strategy, "ACTIVE" is not a keyword here; an unknown source such
     * as "ACTIVE" or "nodeX" falls through to the active node, which gives the same result.
     */
    public static NodeDataSource choose(ClusterDataSource clusterDataSource) {
        String source = DynamicRouteHolder.getSource();

        LOGGER.debug("source = {}, active = {}", source, clusterDataSource.getActive());
        if (!StringUtils.isEmpty(source) && clusterDataSource.getDataSources().containsKey(source)) {
            return (NodeDataSource) clusterDataSource.getDataSources().get(source);
        } else {
            return (NodeDataSource) clusterDataSource.getDataSources().get(clusterDataSource.getActive());
        }
    }
}
