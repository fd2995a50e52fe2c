/*
 * Converts a JDBC Connection into the object a callback runs against, and may throw SQLException.
 */
package com.huawei.devspore.datasource.jdbc.core.router;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Connection Creator.
 */
@FunctionalInterface
public interface CreateFunction<T> {
    
    T apply(Connection connection) throws SQLException;
}
