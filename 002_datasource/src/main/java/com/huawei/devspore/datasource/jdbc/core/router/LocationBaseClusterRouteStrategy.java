/*
 * Routes each statement on a cluster connection to one node of its ClusterDataSource, sending
 * SELECTs to a node in the cluster's own az when that node is available. decorate reuses the node
 * pinned by the connection's TransactionHolder while autocommit is off. Otherwise choose tries the
 * thread's DynamicRouteHolder source, then the local-az rule for reads, then the active node. The
 * local node of each cluster is looked up from the nodes' azs lists and, once found, cached in a
 * map that every caller of this instance shares.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.google.common.base.Preconditions;
import com.huawei.devspore.datasource.aspectj.DynamicRouteHolder;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;
import com.huawei.devspore.datasource.jdbc.core.connection.ClusterConnection;
import com.huawei.devspore.datasource.jdbc.core.constant.StatementType;
import com.huawei.devspore.datasource.jdbc.core.context.RuntimeContext;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;
import com.huawei.devspore.datasource.jdbc.core.transaction.TransactionHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * local read nodes firstly based on az info of nodes and current az
 *
 */
public class LocationBaseClusterRouteStrategy implements RouteStrategy {

    private static final Logger LOGGER = LoggerFactory.getLogger(LocationBaseClusterRouteStrategy.class);

    /**
     * Keyed by cluster data source; a cluster with no local node never gets an entry, so its
     * lookup scans again on each call.
     */
    private Map<DataSource, NodeDataSource> localNodeDataSources = new ConcurrentHashMap<>();

    @SneakyThrows
    @Override
    public RouteResult decorate(RouteContext routeContext, AbstractConnectionAdapter connection, Set<DataSource> exclusives) {
        RuntimeContext runtimeContext = connection.getRuntimeContext();
        // Only clusters can be routed, and the connection must also be a ClusterConnection or the
        // cast below fails.
        if (!runtimeContext.getDataSource().isWrapperFor(ClusterDataSource.class)) {
            throw new IllegalArgumentException("runtimeContext `datasource` is not `ClusterDataSource` type.");
        }

        TransactionHolder transactionHolder = ((ClusterConnection) connection).getTransactionHolder();
        NodeDataSource dataSource;
        // A pinned node is used only inside a manual-commit transaction, so all its statements
        // reach the same node; TransactionHolder.clear leaves "", which isEmpty treats like null.
        if (!connection.getAutoCommit() && !StringUtils.isEmpty(transactionHolder.getTransactionExecuteLocation())) {
            // in transaction
            dataSource = (NodeDataSource) runtimeContext.getDataSource().unwrap(ClusterDataSource.class).getDataSources().get(transactionHolder.getTransactionExecuteLocation());
            LOGGER.debug("transaction choose {}", dataSource.getName());
        } else {
            dataSource = choose(routeContext, (ClusterDataSource) runtimeContext.getDataSource());
            LOGGER.debug("choose {}", dataSource.getName());
        }

        // An excluded node yields a RouteResult holding null; no other node is tried here.
        if (exclusives.contains(dataSource)) {
            return new RouteResult(null);
        }

        return new RouteResult(dataSource);
    }

    private NodeDataSource choose(RouteContext routeContext, ClusterDataSource clusterDataSource) {
        String source = DynamicRouteHolder.getSource();
        LOGGER.debug("source = {}, active = {}", source, clusterDataSource.getActive());
        // An exact node name is checked before the keyword, so a node named "ACTIVE" is picked by
        // name.
        if (!StringUtils.isEmpty(source) && clusterDataSource.getDataSources().containsKey(source)) {
            return (NodeDataSource) clusterDataSource.getDataSources().get(source);
        } else if (!StringUtils.isEmpty(source) && source.equalsIgnoreCase("ACTIVE")) {
            return (NodeDataSource) clusterDataSource.getDataSources().get(clusterDataSource.getActive());
        } else {
            // Without a node in the local az, SELECTs also go to the active node.
            if (isRead(routeContext) && isLocalReadable(clusterDataSource)) {
                return getLocalNodeDataSource(clusterDataSource);
            } else {
                return (NodeDataSource) clusterDataSource.getDataSources().get(clusterDataSource.getActive());
            }
        }
    }

    private static boolean isRead(RouteContext routeContext) {
        Preconditions.checkArgument(routeContext != null, "routeContext is null!");
        return routeContext.getStatementType() == StatementType.SELECT;
    }

    private synchronized NodeDataSource getLocalNodeDataSource(ClusterDataSource clusterDataSource) {
        if (!localNodeDataSources.containsKey(clusterDataSource)) {
            String localAz = clusterDataSource.getAzs();
            // The first node in the map's iteration order whose azs list holds the cluster's az
            // wins; a node with null azs fails the precondition.
            for (Map.Entry<String, DataSource> nodeName : clusterDataSource.getDataSources().entrySet()) {
                String azs = ((NodeDataSource)nodeName.getValue()).getAzs();
                Preconditions.checkArgument(azs != null, String.format("%s azs is null", nodeName.getKey()));
                // Example: cluster azs "az1" and node azs "az2,az1" split to [az2, az1], which
                // matches; parts are not trimmed, so "az2, az1" does not match.
                List<String> azsList = Arrays.asList(azs.split(","));
                if (azsList.contains(localAz)) {
                    localNodeDataSources.put(clusterDataSource, (NodeDataSource)nodeName.getValue());
                    break;
                }
            }
        }

        // Returns null when no node matched.
        return localNodeDataSources.get(clusterDataSource);
    }

    private boolean isLocalReadable(ClusterDataSource clusterDataSource) {
        NodeDataSource localNode = getLocalNodeDataSource(clusterDataSource);
        // A missing local node counts as unreadable, which sends reads to the active node.
        return localNode != null && localNode.isAvailable();
    }
}
