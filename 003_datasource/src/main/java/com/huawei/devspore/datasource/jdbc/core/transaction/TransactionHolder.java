/*
 * Remembers which cluster partition a write transaction runs in, plus a map of which partitions
 * can take writes. storeTransactionLocation fills both fields from ClusterRouteStrategy, but only
 * when the given DataSource reports it wraps ClusterDataSource. clear then resets only the
 * location, to an empty string rather than null. Store, clear and the location getter all lock
 * this instance.
 */
package com.huawei.devspore.datasource.jdbc.core.transaction;

import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.router.ClusterRouteStrategy;

import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多主写事务候选库容器
 *
 */
public final class TransactionHolder {

    private final static Logger LOGGER = LoggerFactory.getLogger(TransactionHolder.class);

    /**
     * 当前连接获得事务区域
     */
    private String transactionExecuteLocation;

    /**
     * 写入能力
     */
    private Map<String, Boolean> transactionWriteable;


    /**
     * 储存当前写事务执行分区名称
     *
     * @param clusterDataSource
     */
    public synchronized void storeTransactionLocation(DataSource clusterDataSource) {
        try {
            if (clusterDataSource.isWrapperFor(ClusterDataSource.class)) {
                this.transactionExecuteLocation =
                        ClusterRouteStrategy.choose(((ClusterDataSource) clusterDataSource)).getName();
                this.transactionWriteable =
                        ClusterRouteStrategy.writeableStore(((ClusterDataSource) clusterDataSource));
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed, including a SQLException from isWrapperFor or
            // an error inside the route strategy, so both fields keep their earlier values.
            LOGGER.error("store transaction location error", ex);
        }
    }

    /**
     * 查找当前事务范围的执行数据分区名称
     *
     * @return 查找当前事务范围的执行数据分区名称
     */
    public synchronized String getTransactionExecuteLocation() {
        return transactionExecuteLocation;
    }

    /**
     * 清空当前事务范围缓存的执行区域
     */
    public synchronized void clear() {
        this.transactionExecuteLocation = "";
    }

    /**
     * 获取分区写入能力
     *
     * @return 分区写入能力
     */
    public Map<String, Boolean> getTransactionWriteable() {
        return transactionWriteable;
    }
}
