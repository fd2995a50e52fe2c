/*
 * Executes callbacks on a cluster connection without any SQL routing: the router argument is
 * ignored and the target is always the cluster's currently active node. The node is looked up
 * again on every call, so a change of active node takes effect on the next execution. SQL failures
 * are logged with the node name and rethrown unchanged.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.jdbc.core.connection.ClusterConnection;
import com.huawei.devspore.datasource.jdbc.core.context.RuntimeContext;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * default implement RouterExecutor interface for cluster connections.
 */
public class DefaultClusterRouterExecutor extends AbstractRouterExecutor {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultClusterRouterExecutor.class);
    
    public DefaultClusterRouterExecutor(ClusterConnection connection) {
        // A null router is stored; the base tryExecute passes it to the override below, which does
        // not use it.
        super(connection, null);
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
        RuntimeContext runtimeContext = this.getConnection().getRuntimeContext();
        // Guards the ClusterDataSource casts below; a connection on any other data source type is
        // rejected with IllegalArgumentException.
        if (!runtimeContext.getDataSource().isWrapperFor(ClusterDataSource.class)) {
            throw new IllegalArgumentException("runtimeContext `datasource` is not ClusterDataSource type.");
        }
        // Example: with nodes {dc1, dc2} and active "dc2", the callback runs on dc2 even for a
        // write statement, because no write check is made here.
        String active = ((ClusterDataSource) runtimeContext.getDataSource()).getActive();
        // 始终使用当前激活的节点数据源。
        NodeDataSource targetDataSource = (NodeDataSource) ((ClusterDataSource) runtimeContext.getDataSource())
                .getDataSources().get(active);
        try {
            return tryExecuteCallback(callback, createFunction, targetDataSource, args);
        } catch (SQLException ex) {
            LOGGER.warn("try execute callback on [{}] failed: {}", targetDataSource.getName(), ex.getMessage());
            throw ex;
        }
    }
    
    public static DefaultClusterRouterExecutorBuilder builder() {
        return new DefaultClusterRouterExecutorBuilder();
    }
    
    /**
     * Builder holding only the cluster connection; build passes it through as given.
     */
    public static class DefaultClusterRouterExecutorBuilder {
        private ClusterConnection connection;
        
        /* default */ DefaultClusterRouterExecutorBuilder() {
        }
        
        /**
         * connection.
         */
        public DefaultClusterRouterExecutorBuilder connection(ClusterConnection connection) {
            this.connection = connection;
            return this;
        }
        
        /**
         * build DefaultClusterRouterExecutor.
         *
         * @return DefaultClusterRouterExecutor.
         */
        public DefaultClusterRouterExecutor build() {
            return new DefaultClusterRouterExecutor(connection);
        }
        
        @Override
        public String toString() {
            return "DefaultClusterRouterExecutor.DefaultClusterRouterExecutorBuilder(connection="
                    + this.connection + ")";
        }
    }
}
