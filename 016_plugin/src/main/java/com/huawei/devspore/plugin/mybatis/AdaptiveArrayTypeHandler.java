/*
 * MyBatis array handler that switches on the database behind each call. On PostgreSQL it defers to
 * ArrayTypeHandler and native SQL arrays. On any other database, treated as MySQL, an array is
 * stored as one delimited string, built by the subclass's parseArrayToString and read back by
 * extractStringToArray. Writes detect PostgreSQL from the connection's product name, and reads
 * from the driver's result-set metadata class name, so the check runs on every call.
 */
package com.huawei.devspore.plugin.mybatis;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.apache.ibatis.type.ArrayTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeException;

/**
 * AdaptiveArrayTypeHandler 适配不同数据库的ArrayType
 *
 */
public abstract class AdaptiveArrayTypeHandler<T> extends ArrayTypeHandler {
    /**
     * MYSQL array类型拼接用逗号
     */
    protected static final String MYSQL_ARRAY_SEPARATOR = ",";

    @Override
    public void setNonNullParameter(PreparedStatement ps, int index, Object parameter, JdbcType jdbcType)
            throws SQLException {
        // Only a java.sql.Array or a Java array passes; any other type fails here before the
        // database is checked.
        if (!(parameter instanceof Array) && !parameter.getClass().isArray()) {
            throw new TypeException(String.format(Locale.ROOT,
                "ArrayType Handler requires SQL array or java array parameter and does not support type %s",
                parameter.getClass()));
        }

        if (isPostgresqlType(ps)) {
            if (parameter instanceof Array) {
                ps.setArray(index, (Array) parameter);
            } else {
                // A plain Java array becomes a SQL array through the connection; resolveTypeName,
                // inherited from ArrayTypeHandler, maps the element class to the type name that
                // createArrayOf needs.
                Class<?> componentType = parameter.getClass().getComponentType();
                Array array = ps.getConnection()
                        .createArrayOf(resolveTypeName(componentType), (Object[]) parameter);
                ps.setArray(index, array);
            }
        } else {
            //mysql
            String arrayString = parseArrayToString(parameter);
            // The subclass alone decides the text format, and it must match what its
            // extractStringToArray parses back.
            ps.setString(index, arrayString);
        }
    }

    private boolean isPostgresqlType(ResultSet rs) throws SQLException {
        // Matches the PostgreSQL driver's result-set metadata class by its simple name.
        return rs.getMetaData().getClass().getSimpleName().equalsIgnoreCase("PgResultSetMetaData");
    }

    private boolean isPostgresqlType(PreparedStatement ps) throws SQLException {
        return ps.getConnection().getMetaData().getDatabaseProductName().equalsIgnoreCase("PostgreSQL");
    }

    @Override
    public Object getNullableResult(ResultSet rs, String columnName) throws SQLException {
        if (isPostgresqlType(rs)) {
            return super.getNullableResult(rs, columnName);
        }

        //mysql
        return extractStringToArray(rs.getString(columnName));
    }

    @Override
    public Object getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        if (isPostgresqlType(rs)) {
            return super.getNullableResult(rs, columnIndex);
        }

        //mysql
        return extractStringToArray(rs.getString(columnIndex));
    }

    @Override
    public Object getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        // A CallableStatement is a PreparedStatement, so this uses the connection product-name
        // check, not the result-set one.
        if (isPostgresqlType(cs)) {
            return super.getNullableResult(cs, columnIndex);
        }

        //mysql
        return extractStringToArray(cs.getString(columnIndex));
    }

    /**
     * parseArrayToString
     *
     * @param parameter parameter
     * @return String
     */
    protected abstract String parseArrayToString(Object parameter);

    /**
     * extractStringToArray
     *
     * @param arrayStr arrayStr
     * @return T[]
     */
    protected abstract T[] extractStringToArray(String arrayStr);
}
