/*
 * Builds a readable snapshot of connection pool statistics for logging, with one branch each for
 * Hikari, Druid and DBCP2 pools. Every result starts with a newline and the data source name,
 * followed by tab-indented "key = value" lines. Hikari statistics come from a non-public method
 * called by reflection inside a privileged action. Failures there are logged, not thrown.
 */
package com.huawei.devspore.datasource.util;

import com.alibaba.druid.pool.DruidDataSource;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.metrics.PoolStats;
import com.zaxxer.hikari.pool.HikariPool;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DataSourcePoolUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataSourcePoolUtil.class);

    /**
     * get pool info.
     *
     * @param dataSourceName dataSourceName
     * @param dataSource     dataSource
     * @return String
     */
    public static String getPoolInfo(String dataSourceName, DataSource dataSource) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(dataSourceName);

        // A null data source short-circuits with a fixed message instead of pool figures.
        if (dataSource == null) {
            sb.append(" has no database connection established");
            return sb.toString();
        }

        if (dataSource instanceof HikariDataSource) {
            HikariDataSource hikariDataSource = (HikariDataSource) dataSource;
            // The pool MXBean is cast to HikariPool; a null pool is handled by the check inside
            // the action below.
            HikariPool hikariPool = (HikariPool) hikariDataSource.getHikariPoolMXBean();
            Class clazz = HikariPool.class;
            // 获取相关系统资源的权限
            AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public Object run() {
                    try {
                        // getDeclaredMethod finds only methods declared on HikariPool itself; if
                        // the method is absent it throws, and the catch below logs the error.
                        Method getPoolStats = clazz.getDeclaredMethod("getPoolStats");
                        if (getPoolStats != null && hikariPool != null) {
                            getPoolStats.setAccessible(true);
                            // The reflective result is handed to getHikariPoolInfo, which casts it
                            // to PoolStats.
                            getHikariPoolInfo(getPoolStats.invoke(hikariPool), sb);
                        } else {
                            sb.append(
                                    " not getting database connection, "
                                            + "please check the connection configuration "
                                            + "and database connection");
                        }
                    } catch (Exception e) {
                        // Any reflective failure is only logged, so the returned text then holds
                        // just the newline and the name.
                        LOGGER.error("get pool status error, e = {}", e);
                    }
                    return null;
                }
            });
        } else if (dataSource instanceof DruidDataSource) {
            DruidDataSource druidDataSource = (DruidDataSource) dataSource;
            sb.append(" druid:");
            sb.append("\n\tactiveCount = ");
            sb.append(druidDataSource.getActiveCount());
            sb.append("\n\tactivePeak = ");
            sb.append(druidDataSource.getActivePeak());
            sb.append("\n\tpoolingCount = ");
            sb.append(druidDataSource.getPoolingCount());
            sb.append("\n\tconnectCount = ");
            sb.append(druidDataSource.getConnectCount());
            sb.append("\n\tcloseCount = ");
            sb.append(druidDataSource.getCloseCount());
            sb.append("\n\tmaxActive = ");
            sb.append(druidDataSource.getMaxActive());
            sb.append("\n\tminIdle = ");
            sb.append(druidDataSource.getMinIdle());
            sb.append("\n\tmaxIdle = ");
            sb.append(druidDataSource.getMaxIdle());
            sb.append("\n\tmaxWait = ");
            sb.append(druidDataSource.getMaxWait());
        } else if (dataSource instanceof BasicDataSource) {
            BasicDataSource basicDataSource = (BasicDataSource) dataSource;
            sb.append("basicDataSource:");
            sb.append("\n\tactiveNum = ");
            sb.append(basicDataSource.getNumActive());
            sb.append("\n\tidleNum = ");
            sb.append(basicDataSource.getNumIdle());
            sb.append("\n\tmaxTotal = ");
            sb.append(basicDataSource.getMaxTotal());
            sb.append("\n\tmaxIdle = ");
            sb.append(basicDataSource.getMaxIdle());
            sb.append("\n\tminIdle = ");
            sb.append(basicDataSource.getMinIdle());
            sb.append("\n\tinitialSize = ");
            sb.append(basicDataSource.getInitialSize());
        } else {
            // Unrecognised pool types are reported using the data source's toString.
            sb.append(String.format(" Not support datasource, datasource = %s", dataSource));
        }

        return sb.toString();
    }

    /**
     * Appends Hikari pool counters to sb. The argument must be a PoolStats or the cast throws, and
     * the caller's catch logs that exception.
     */
    private static void getHikariPoolInfo(Object object, StringBuilder sb) {
        PoolStats poolStats = (PoolStats) object;
        sb.append(" HikariPool:");
        sb.append("\n\tactiveConnections = ");
        sb.append(poolStats.getActiveConnections());
        sb.append("\n\tidleConnections = ");
        sb.append(poolStats.getIdleConnections());
        sb.append("\n\tmaxConnections = ");
        sb.append(poolStats.getMaxConnections());
        sb.append("\n\ttotalConnections = ");
        sb.append(poolStats.getTotalConnections());
        sb.append("\n\tminConnections = ");
        sb.append(poolStats.getMinConnections());
        sb.append("\n\tpendingThreads = ");
        sb.append(poolStats.getPendingThreads());
    }
}
