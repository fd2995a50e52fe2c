/*
 * Executes a callback on whichever data source the configured router picks for the SQL in args[0].
 * The router is given no exclusions, and a null target becomes NoAvailableDataSourceException.
 * Otherwise execution goes through the base class's tryExecuteCallback. A nested builder assembles
 * the connection and router.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.exception.NoAvailableDataSourceException;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractDataSourceAdapter;

import java.sql.SQLException;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Router based implement RouterExecutor interface.
 */
public class ClusterRouterExecutor extends AbstractRouterExecutor {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ClusterRouterExecutor.class);
    
    public ClusterRouterExecutor(AbstractConnectionAdapter connection, Router router) {
        super(connection, router);
    }
    
    /**
     * Try execute callback.
     *
     * @param router         router
     * @param callback       callback function.
     * @param createFunction connection object create function
     * @param args           extra args.
     * @param <T>            data type.
     * @param <Y>            connection object type.
     * @throws SQLException sql exception.
     */
    @Override
    public <T, Y> T tryExecute(Router router, ExecuteFunction<T, Y> callback, CreateFunction<Y> createFunction,
                               Object... args) throws SQLException {
        // A null varargs array carries no SQL to route, so the call fails fast with a
        // NullPointerException.
        if (args == null) {
            LOGGER.error("The args parameter is empty", args);
            throw new NullPointerException("The args parameter is empty");
        }
        // Callers must put the SQL string first in args; the whole array, including that string,
        // is later passed to the callback.
        String sql = (String) args[0];
        // An empty exclusion set means no data source is skipped on this single routing attempt.
        RouteResult routeResult = router.route(sql, this.getConnection(), Collections.emptySet());
        if (routeResult.getTargetDataSource() == null) {
            LOGGER.warn("try execute `{}`, but no available datasource", sql);
            throw new NoAvailableDataSourceException("No available datasource");
        }
        // The cast requires the routed target to be an AbstractDataSourceAdapter; NodeDataSource,
        // which ClusterRouteStrategy returns, is one.
        AbstractDataSourceAdapter targetDataSource = (AbstractDataSourceAdapter) routeResult.getTargetDataSource();
        return tryExecuteCallback(callback, createFunction, targetDataSource, args);
    }
    
    public static ClusterRouterExecutorBuilder builder() {
        return new ClusterRouterExecutorBuilder();
    }
    
    /**
     * Plain mutable builder; any field left unset is passed to the constructor as null.
     */
    public static class ClusterRouterExecutorBuilder {
        private AbstractConnectionAdapter connection;
        private Router router;
        
        /* default */ ClusterRouterExecutorBuilder() {
        }
        
        /**
         * connection.
         */
        public ClusterRouterExecutorBuilder connection(AbstractConnectionAdapter connection) {
            this.connection = connection;
            return this;
        }
        
        /**
         * router.
         */
        public ClusterRouterExecutorBuilder router(Router router) {
            this.router = router;
            return this;
        }
        
        /**
         * build ClusterRouterExecutor.
         *
         * @return ClusterRouterExecutor.
         */
        public ClusterRouterExecutor build() {
            return new ClusterRouterExecutor(connection, router);
        }
        
        @Override
        public String toString() {
            return "ClusterRouterExecutor.ClusterRouterExecutorBuilder(connection="
                    + this.connection + ", router="
                    + this.router + ")";
        }
    }
}
