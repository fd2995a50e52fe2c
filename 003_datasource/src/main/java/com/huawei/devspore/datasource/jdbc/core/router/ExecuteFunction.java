package com.huawei.devspore.datasource.jdbc.core.router;

import java.sql.SQLException;

/**
 * Apply function.
 */
@FunctionalInterface
public interface ExecuteFunction<T, Y> {
    /**
     * Apply the function.
     *
     * @param target      connection or adapter
     * @param extraParams extra parameters
     * @return T
     * @throws SQLException sql exception
     */
    T apply(Y target, Object... extraParams) throws SQLException;
}
