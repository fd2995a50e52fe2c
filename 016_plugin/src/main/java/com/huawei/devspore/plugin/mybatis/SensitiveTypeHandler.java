/*
 * Encrypts String values on their way into VARCHAR columns and decrypts them on the way out, as a
 * MyBatis type handler registered for the Sensitive marker type. Writes pass each non-null
 * parameter through SensitiveService.encrypt. Reads pass each non-blank column value through
 * SensitiveService.decrypt. The service has no default and must be set through the setter before
 * any statement runs; otherwise the first encrypt or decrypt call throws NullPointerException.
 */
package com.huawei.devspore.plugin.mybatis;

import com.huawei.devspore.plugin.service.Sensitive;
import com.huawei.devspore.plugin.service.SensitiveService;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

/**
 * SensitiveTypeHandler
 */
@MappedTypes(value = {Sensitive.class})
@MappedJdbcTypes(value = {JdbcType.VARCHAR})
public class SensitiveTypeHandler extends BaseTypeHandler<String> {
    private SensitiveService sensitiveService;

    /**
     * setSensitiveService
     *
     * @param sensitiveService sensitiveService
     */
    public void setSensitiveService(SensitiveService sensitiveService) {
        this.sensitiveService = sensitiveService;
    }

    /**
     * get SensitiveService
     *
     * @return SensitiveService
     */
    public SensitiveService getSensitiveService() {
        return sensitiveService;
    }

    @Override
    public void setNonNullParameter(PreparedStatement ps, int pos, String parameter, JdbcType jdbcType)
        throws SQLException {
        // A null parameter is bound as SQL NULL and never reaches encrypt.
        if (parameter != null) {
            ps.setString(pos, sensitiveService.encrypt(parameter));
        } else {
            ps.setString(pos, null);
        }
    }

    @Override
    public String getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return decryptData(rs.getString(columnName));
    }

    @Override
    public String getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return decryptData(rs.getString(columnIndex));
    }

    @Override
    public String getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return decryptData(cs.getString(columnIndex));
    }

    // Blank values come back unchanged without calling the service: null stays null, "" stays ""
    // and "  " stays "  ".
    private String decryptData(String data) {
        if (StringUtils.isBlank(data)) {
            return data;
        } else {
            return sensitiveService.decrypt(data);
        }
    }
}
