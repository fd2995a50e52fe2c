package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;
import com.huawei.devspore.datasource.jdbc.core.constant.HintType;
import com.huawei.devspore.datasource.jdbc.core.constant.StatementType;
import com.huawei.devspore.datasource.jdbc.core.datasource.ActualDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import lombok.SneakyThrows;

/**
 * Master/slave choice inside a node: a SELECT outside a transaction and without the READMASTER
 * hint goes to one of the available slaves through the node's load balance algorithm; everything
 * else, and every read when no slave is available, goes to the master.
 */
public class NodeRouteStrategy implements RouteStrategy {

    @Override
    @SneakyThrows(SQLException.class)
    public RouteResult decorate(RouteContext routeContext, AbstractConnectionAdapter connection,
                                Set<DataSource> exclusives) {
        NodeDataSource node = connection.getRuntimeContext().getDataSource().unwrap(NodeDataSource.class);
        ActualDataSource target = node.getMaster();
        // Reads inside a transaction stay on the master with its writes. A null slave list means
        // the node has only a master.
        if (routeContext.getStatementType() == StatementType.SELECT && routeContext.getHintType() != HintType.READMASTER
                && connection.getAutoCommit() && node.getSlaves() != null) {
            // Slaves that are unavailable or already excluded drop out. If none remain, the target
            // stays the master.
            List<ActualDataSource> slaves = node.getSlaves().stream()
                    .filter(each -> each.isAvailable() && !exclusives.contains(each)).collect(Collectors.toList());
            if (!slaves.isEmpty()) {
                target = node.getLoadBalanceAlgorithm().choose(slaves);
            }
        }
        // The master itself can be excluded. A null target then means no data source of this node
        // may take the statement.
        return new RouteResult(exclusives.contains(target) ? null : target);
    }
}
