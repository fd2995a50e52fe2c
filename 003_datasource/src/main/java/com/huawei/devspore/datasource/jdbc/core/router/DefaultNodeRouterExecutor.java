/*
 * Executes callbacks on a node connection by sending every one to the node's master data source,
 * with no routing and no read/write split. The router argument is ignored, and the master is read
 * from the runtime context on each call. SQL failures are logged with the master's name and
 * rethrown.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.jdbc.core.connection.NodeConnection;
import com.huawei.devspore.datasource.jdbc.core.context.RuntimeContext;
import com.huawei.devspore.datasource.jdbc.core.datasource.ActualDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * default implement RouterExecutor interface for node connections.
 */
public class DefaultNodeRouterExecutor extends AbstractRouterExecutor {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultNodeRouterExecutor.class);
    
    public DefaultNodeRouterExecutor(NodeConnection connection) {
        // No router is needed, so null is stored; the base tryExecute hands it to the override,
        // which never reads it.
        super(connection, null);
    }
    
    /**
     * Try execute callback.
     *
     * @param router         router
     * @param callback       callback function.
     * @param createFunction adapter create func
     * @param args           extra args.
     * @param <T>            return type.
     * @param <Y>            when jdbc adapter is created, y = Connection.
     * @throws SQLException sql exception.
     */
    @Override
    public <T, Y> T tryExecute(Router router, ExecuteFunction<T, Y> callback, CreateFunction<Y> createFunction,
                               Object... args) throws SQLException {
        RuntimeContext runtimeContext = this.getConnection().getRuntimeContext();
        // Guards the NodeDataSource cast; a connection on any other data source type fails with
        // IllegalArgumentException before any connection is opened.
        if (!runtimeContext.getDataSource().isWrapperFor(NodeDataSource.class)) {
            throw new IllegalArgumentException("runtimeContext `datasource` is not NodeDataSource type.");
        }
        // 始终使用主库。
        ActualDataSource targetDataSource = ((NodeDataSource) runtimeContext.getDataSource()).getMaster();
        // Reads as well as writes run on the master, since the SQL in args is never inspected.
        try {
            return tryExecuteCallback(callback, createFunction, targetDataSource, args);
        } catch (SQLException ex) {
            // Only SQLException is logged and rethrown; the master's last retry time has already
            // been set in the base class's finally block.
            LOGGER.warn("try execute callback on [{}] failed: {}", targetDataSource.getName(), ex.getMessage());
            throw ex;
        }
    }
    
    public static DefaultNodeRouterExecutorBuilder builder() {
        return new DefaultNodeRouterExecutorBuilder();
    }
    
    /**
     * Builder holding only the node connection; build passes it through as given.
     */
    public static class DefaultNodeRouterExecutorBuilder {
        private NodeConnection connection;
        
        /* default */ DefaultNodeRouterExecutorBuilder() {
        }
        
        /**
         * connection.
         */
        public DefaultNodeRouterExecutorBuilder connection(NodeConnection connection) {
            this.connection = connection;
            return this;
        }
        
        /**
         * build DefaultNodeRouterExecutor.
         *
         * @return DefaultNodeRouterExecutor.
         */
        public DefaultNodeRouterExecutor build() {
            return new DefaultNodeRouterExecutor(connection);
        }
        
        @Override
        public String toString() {
            return "DefaultNodeRouterExecutor.DefaultNodeRouterExecutorBuilder(connection="
                    + this.connection + ")";
        }
    }
}
