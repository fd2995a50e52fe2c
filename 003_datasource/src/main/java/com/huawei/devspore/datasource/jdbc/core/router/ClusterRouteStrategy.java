/*
 * Chooses which node of a cluster data source a statement runs on and enforces write permission.
 * Outside a transaction (auto-commit, or no recorded transaction location), the node comes from
 * choose, which prefers a dynamically requested source over the cluster's active one. Inside a
 * transaction the recorded location is reused, so every statement hits the same node. Non-SELECT
 * statements are rejected on non-writable nodes, and a node in the exclusion set yields an empty
 * route result.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.aspectj.DynamicRouteHolder;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.ClusterConnection;
import com.huawei.devspore.datasource.jdbc.core.constant.StatementType;
import com.huawei.devspore.datasource.jdbc.core.context.RuntimeContext;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;
import com.huawei.devspore.datasource.jdbc.core.transaction.TransactionHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.naming.NoPermissionException;
import javax.sql.DataSource;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cluster route strategy.
 */
public class ClusterRouteStrategy implements RouteStrategy {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ClusterRouteStrategy.class);
    
    @Override
    @SneakyThrows
    public RouteResult decorate(RouteContext routeContext, AbstractConnectionAdapter connection,
                                Set<DataSource> exclusives) {
        final RuntimeContext runtimeContext = connection.getRuntimeContext();
        
        // Both lookup branches and the ClusterConnection cast below depend on the data source
        // being a ClusterDataSource, so any other type is rejected here.
        if (!runtimeContext.getDataSource().isWrapperFor(ClusterDataSource.class)) {
            throw new IllegalArgumentException("runtimeContext `datasource` is not `ClusterDataSource` type.");
        }
        
        final TransactionHolder transactionHolder = ((ClusterConnection) connection).getTransactionHolder();
        NodeDataSource dataSource;
        // An empty location means the transaction is not yet pinned to a node, so it is routed as
        // in auto-commit mode.
        if (connection.getAutoCommit() || StringUtils.isEmpty(transactionHolder.getTransactionExecuteLocation())) {
            dataSource = choose((ClusterDataSource) runtimeContext.getDataSource());
            LOGGER.debug("choose {}", dataSource.getName());
        } else {
            dataSource = (NodeDataSource) runtimeContext.getDataSource().unwrap(ClusterDataSource.class)
                    .getDataSources().get(transactionHolder.getTransactionExecuteLocation());
            LOGGER.debug("transaction choose {}", dataSource.getName());
        }
        
        // In auto-commit the node's own writable flag is checked. Within a transaction the check
        // uses the TransactionHolder's map keyed by node name, the same shape that writeableStore
        // returns.
        if (connection.getAutoCommit()) {
            if (routeContext.getStatementType() != StatementType.SELECT && !dataSource.isWriteable()) {
                throw new NoPermissionException("forbidden write!");
            }
        } else if (routeContext.getStatementType() != StatementType.SELECT
                && !transactionHolder.getTransactionWriteable().get(dataSource.getName())) {
            throw new NoPermissionException("forbidden write!");
        }
        // A null target tells the caller that the chosen node is excluded; no other node is tried
        // here.
        if (exclusives.contains(dataSource)) {
            return new RouteResult(null);
        } else {
            return new RouteResult(dataSource);
        }
    }
    
    /**
     * Default data source choice strategy.
     *
     * @param dataSource Cluster data source.
     * @return node data source.
     */
    public static NodeDataSource choose(ClusterDataSource dataSource) {
        String source = DynamicRouteHolder.getSource();
        LOGGER.debug("source = {}, active = {}", source, dataSource.getActive());
        // Example: with source "b" set in DynamicRouteHolder and nodes {a, b} where a is active, b
        // is returned. An empty or unknown source falls back to a.
        if (!StringUtils.isEmpty(source) && dataSource.getDataSources().containsKey(source)) {
            return (NodeDataSource) dataSource.getDataSources().get(source);
        } else {
            return (NodeDataSource) dataSource.getDataSources().get(dataSource.getActive());
        }
    }
    
    /**
     * Writable store by related data source.
     *
     * @param dataSource related data source
     * @return Map<String, Boolean>
     */
    public static Map<String, Boolean> writeableStore(ClusterDataSource dataSource) {
        // Snapshot of each node's writable flag by name; later changes to a node are not reflected
        // in the returned map.
        Map<String, DataSource> dataSources = dataSource.getDataSources();
        Map<String, Boolean> map = new HashMap<>();
        for (Map.Entry<String, DataSource> entry : dataSources.entrySet()) {
            map.put(entry.getKey(), ((NodeDataSource) entry.getValue()).isWriteable());
        }
        return map;
    }
}
