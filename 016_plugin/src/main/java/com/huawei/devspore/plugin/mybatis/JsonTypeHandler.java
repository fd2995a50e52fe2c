/*
 * MyBatis type handler, mapped to Object, that stores values as JSON text and reads them back.
 * Writing serializes through JsonTools.obj2json: PostgreSQL gets the text inside a PGobject typed
 * json, and other databases get a plain string. Reading takes the column as a string on every
 * database and parses it with JsonTools.json2pojo. Errors from serializing or parsing are rethrown
 * as DevsporePluginException.
 */
package com.huawei.devspore.plugin.mybatis;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.coral.util.JsonTools;
import com.huawei.devspore.plugin.exception.DevsporePluginException;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedTypes;
import org.postgresql.util.PGobject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JsonTypeHandler
 *
 */
@MappedTypes({Object.class})
public class JsonTypeHandler extends DevsporeBaseTypeHandler<Object> {

    /**
     * log
     */
    private static final Logger log = LoggerFactory.getLogger(JsonTypeHandler.class);

    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int columnIndex, Object parameter,
            JdbcType jdbcType) throws SQLException {
        if (isPostgresqlType(preparedStatement)) {
            // Each call binds its own PGobject, so concurrent calls do not share a value.
            PGobject pGobject = new PGobject();
            // Binding the value as type json, not through setString, lets a PostgreSQL json column
            // accept it without a cast.
            pGobject.setType("json");
            pGobject.setValue(toJsonString(parameter));
            preparedStatement.setObject(columnIndex, pGobject);
        } else {
            //mysql
            preparedStatement.setString(columnIndex, toJsonString(parameter));
        }
    }

    @Override
    public Object getNullableResult(ResultSet resultSet, String columnName) throws SQLException {
        // Reads use getString on every database, so a PostgreSQL json value arrives as its text.
        return parse(resultSet.getString(columnName));
    }

    @Override
    public Object getNullableResult(ResultSet resultSet, int columnIndex) throws SQLException {
        return parse(resultSet.getString(columnIndex));
    }

    @Override
    public Object getNullableResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        return parse(callableStatement.getString(columnIndex));
    }

    /**
     * parse
     *
     * @param json json
     * @return Object
     */
    private Object parse(String json) {
        // Null, empty or whitespace-only text maps to null rather than to a parse error.
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JsonTools.json2pojo(json, Object.class);
        } catch (JsonProcessingException e) {
            throw new DevsporePluginException(e);
        }
    }

    /**
     * toJsonString
     *
     * @param obj obj
     * @return String
     */
    private String toJsonString(Object obj) {
        // BaseTypeHandler binds a null itself and does not pass it to setNonNullParameter, so this
        // branch is not reached through that method.
        if (null == obj) {
            return null;
        }
        try {
            return JsonTools.obj2json(obj);
        } catch (JsonProcessingException e) {
            throw new DevsporePluginException(e);
        }
    }
}
