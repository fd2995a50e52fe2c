/*
 * Holds the name of the node that a connection's transaction is pinned to. The name is set from
 * ClusterRouteStrategy.choose and read by the route strategies, and every access is synchronized
 * on the instance.
 */
package com.huawei.devspore.datasource.jdbc.core.transaction;

import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.router.ClusterRouteStrategy;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * store datasource of transaction choose
 * stored in transaction cycle
 *
 */
public final class TransactionHolder {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClusterRouteStrategy.class);

    private String transactionExecuteLocation;

    /**
     * Non-cluster data sources leave the location unchanged; any exception, including one from
     * choose finding no node, is logged and swallowed.
     */
    public synchronized void storeTransactionLocation(DataSource clusterDataSource) {
        try {
            if (clusterDataSource.isWrapperFor(ClusterDataSource.class)) {
                transactionExecuteLocation = ClusterRouteStrategy.choose((ClusterDataSource) clusterDataSource).getName();
            }
        } catch (Exception ex) {
            LOGGER.error("store transaction location error", ex);
        }
    }

    public synchronized String getTransactionExecuteLocation() {
        return this.transactionExecuteLocation;
    }

    public synchronized void clear() {
        // Reset to "" rather than null; callers test with StringUtils.isEmpty, which treats both
        // as no location.
        this.transactionExecuteLocation = "";
    }
}
