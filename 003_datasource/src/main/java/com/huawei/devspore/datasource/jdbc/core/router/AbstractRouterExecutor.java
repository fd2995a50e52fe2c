/*
 * Base for executors that run a callback against a data source chosen by a subclass. The
 * two-argument tryExecute forwards to the subclass's router-taking overload with the stored
 * router. Subclasses pick the target and call tryExecuteCallback, which gets a connection for it
 * from the shared connection adapter, adapts it with createFunction and runs the callback.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.exception.ExceptionSorter;
import com.huawei.devspore.datasource.exception.ExceptionUtil;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractConnectionAdapter;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractDataSourceAdapter;

import java.sql.SQLException;
import java.util.List;

/**
 * default implement RouterExecutor interface.
 */
public abstract class AbstractRouterExecutor implements RouterExecutor {
    
    private final AbstractConnectionAdapter connection;
    
    private final Router router;
    
    public AbstractRouterExecutor(AbstractConnectionAdapter connection, Router router) {
        this.connection = connection;
        this.router = router;
    }
    
    /**
     * Try execute callback.
     *
     * @param callback callback function.
     * @param args     extra args.
     * @param <T>      return type.
     * @throws SQLException sql exception.
     */
    public <T, Y> T tryExecute(ExecuteFunction<T, Y> callback, CreateFunction<Y> createFunction, Object... args)
            throws SQLException {
        return tryExecute(this.router, callback, createFunction, args);
    }
    
    @Override
    public <T> T onSQLException(List<SQLException> exceptions, ExceptionSorter exceptionSorter, Object... args)
            throws SQLException {
        // Collected exceptions are thrown through ExceptionUtil; the null return is reached only
        // if that call returns normally.
        ExceptionUtil.throwSQLException(exceptions);
        return null;
    }
    
    public <T, Y> T tryExecuteCallback(ExecuteFunction<T, Y> callback, CreateFunction<Y> createFunction,
                                       AbstractDataSourceAdapter targetDataSource, Object... args) throws SQLException {
        try {
            // createFunction turns the target's Connection into the object Y the callback expects,
            // and args are passed on unchanged.
            Y target = createFunction.apply(this.getConnection().getConnection(targetDataSource));
            return callback.apply(target, args);
        } finally {
            // Set in finally, so the target's last retry time is updated after every attempt,
            // whether it succeeded or failed.
            targetDataSource.setLastRetryTime(System.currentTimeMillis());
        }
    }
    
    public AbstractConnectionAdapter getConnection() {
        return connection;
    }
}
