package com.huawei.devspore.datasource.jdbc.adapter.executor;

import com.huawei.devspore.datasource.exception.ExceptionUtil;

import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs one call on every target; the SQL exceptions are collected and thrown together at the end,
 * so a failure on one target does not skip the others.
 *
 * @param <T> target type
 */
public final class BatchExecuteTemplate<T> {

    /**
     * Execute the callback on each target.
     *
     * @param targets  targets
     * @param callback callback
     * @throws SQLException the collected exceptions
     */
    public void execute(final Collection<T> targets, final BatchExecuteCallback<T> callback) throws SQLException {
        // Failures are collected in target order.
        List<SQLException> exceptions = new LinkedList<>();
        for (T each : targets) {
            try {
                // Each target is called even when an earlier one failed.
                callback.execute(each);
            } catch (SQLException ex) {
                // Only SQLException is collected; any other exception leaves the loop at once, and
                // the targets after it are not called.
                exceptions.add(ex);
            }
        }
        // Reached only after every target has been tried.
        ExceptionUtil.throwSQLException(exceptions);
    }

    /**
     * Call made on each target.
     *
     * @param <T> target type
     */
    @FunctionalInterface
    public interface BatchExecuteCallback<T> {

        /**
         * Execute on one target.
         *
         * @param target target
         * @throws SQLException sql exception
         */
        void execute(T target) throws SQLException;
    }
}
