package com.huawei.devspore.datasource.jdbc.core.router;

import com.huawei.devspore.datasource.exception.ExceptionSorter;

import java.sql.SQLException;
import java.util.List;

/**
 * Runs a JDBC call on the data source that a router chooses.
 */
public interface RouterExecutor {

    /**
     * Route, create the JDBC object on the chosen data source's connection and run the callback.
     *
     * @param router         router
     * @param callback       callback run on the created object
     * @param createFunction creates the object from the chosen connection
     * @param args           the SQL first, then extra arguments of the callback
     * @param <T>            result type
     * @param <Y>            type of the created object
     * @return callback result
     * @throws SQLException sql exception
     */
    <T, Y> T tryExecute(Router router, ExecuteFunction<T, Y> callback, CreateFunction<Y> createFunction,
                        Object... args) throws SQLException;

    /**
     * Handle the exceptions collected while executing.
     *
     * @param exceptions      exceptions
     * @param exceptionSorter tells recoverable exceptions
     * @param args            extra arguments
     * @param <T>             result type
     * @return result when the exceptions are handled
     * @throws SQLException when they are not
     */
    <T> T onSQLException(List<SQLException> exceptions, ExceptionSorter exceptionSorter, Object... args)
            throws SQLException;
}
