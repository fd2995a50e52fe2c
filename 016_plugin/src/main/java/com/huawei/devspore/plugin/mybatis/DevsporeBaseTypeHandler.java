/*
 * Base type handler that gives subclasses two PostgreSQL checks: one from a statement's connection
 * product name, one from a result set's metadata class name.
 */
package com.huawei.devspore.plugin.mybatis;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.BaseTypeHandler;

/**
 * DevsporeBaseTypeHandler
 *
 */
public abstract class DevsporeBaseTypeHandler<T> extends BaseTypeHandler<T> {

    protected boolean isPostgresqlType(PreparedStatement ps) throws SQLException {
        return ps.getConnection().getMetaData().getDatabaseProductName().equalsIgnoreCase("PostgreSQL");
    }

    protected boolean isPostgresqlType(ResultSet rs) throws SQLException {
        // Depends on the PostgreSQL driver's class name.
        return rs.getMetaData().getClass().getSimpleName().equalsIgnoreCase("PgResultSetMetaData");
    }
}
