/*
 * Maps database column type names and primary-key strategies to FieldType values, and derives
 * names and lengths from a MetaBO's fields. checkPrimaryKey feeds both getPrimaryKeyName and
 * getPrimaryKeyLength. autoGenerateReferenceFieldName builds on getPrimaryKeyName when a BO has no
 * field pointing at the primary BO.
 */
package com.huawei.devspore.metadata.util;

import com.huawei.coral.util.ConverterTools;
import com.huawei.devspore.metadata.v1.model.AutoAddedField;
import com.huawei.devspore.metadata.v1.model.FieldType;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaField;
import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;

import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nonnull;

public class MetaFieldUtil {
    /**
     * Length used for a primary key when the BO has no primary-key field or that field's length is
     * 0.
     */
    private static final int DEFAULT_LENGTH = 40;

    private MetaFieldUtil() {
    }

    public static FieldType parseType(String type) {
        // Matching is case-insensitive, so "VARCHAR2" and "varchar2" both reach STRING; a null
        // type throws NullPointerException here.
        switch (type.toLowerCase(Locale.ROOT)) {
            case "tinyint":
                return FieldType.BOOLEAN;
            case "int":
            // decimal and number map to INTEGER, not to DECIMAL.
            case "decimal":
            case "number":
                return FieldType.INTEGER;
            case "bigint":
                return FieldType.LONG;
            case "float":
                return FieldType.FLOAT;
            case "double":
                return FieldType.DOUBLE;
            case "date":
            case "datetime":
            case "timestamp":
                return FieldType.DATETIME;
            case "timestamptz":
                return FieldType.DATETIME_TZ;
            case "varchar":
            case "varchar2":
            case "text":
            case "longtext":
            case "mediumtext":
            case "clob":
            case "dlob":
            // The listed string types fall through to default, so any unrecognised name also
            // becomes STRING.
            default:
                return FieldType.STRING;
        }
    }

    /**
     * 根据主键数据类型获取主键 MetaFieldType
     */
    public static FieldType parserPrimaryKeyType(final PrimaryKeyType primaryKeyType) {
        switch (primaryKeyType) {
            case SNOWFLAKE:
                return FieldType.LONG;
            case UUID:
                return FieldType.STRING;
            case AUTO_INCREASE_INT64:
                return FieldType.LONG;
            case AUTO_INCREASE_INT32:
                return FieldType.INTEGER;
            default:
                // Key types other than the four listed give null, which callers must handle.
                return null;
        }
    }

    public static String getPrimaryKeyName(@Nonnull MetaBO metaBO) {
        // Only the first field that satisfies checkPrimaryKey counts, so the order of the fields
        // list decides between several candidates.
        Optional<MetaField> primaryKeyOpt = metaBO.getFields().stream().filter(MetaFieldUtil::checkPrimaryKey).findFirst();
        if (primaryKeyOpt.isPresent()) {
            return primaryKeyOpt.get().getName();
        }
        return "id";
    }

    public static String getReferenceFieldName(@Nonnull MetaBO metaBO, @Nonnull MetaBO primaryBO) {
        Optional<MetaField> referenceFieldOpt =
            metaBO.getFields().stream().filter(metaField -> primaryBO.getName().equals(metaField.getReferenceBo()))
                .findFirst();
        if (referenceFieldOpt.isPresent()) {
            return referenceFieldOpt.get().getName();
        }
        // When no field of metaBO has a referenceBo equal to primaryBO's name, a name is generated
        // instead.
        return autoGenerateReferenceFieldName(primaryBO);
    }

    public static String autoGenerateReferenceFieldName(@Nonnull MetaBO primaryBO) {
        String primaryBoPrimaryKey = getPrimaryKeyName(primaryBO);
        // A primary key named "id", whether declared or the fallback, yields the BO name passed
        // through makeFirstLower with "Id" appended; any other key name, such as "orderNo", is
        // returned unchanged.
        return "id".equals(primaryBoPrimaryKey) ? ConverterTools.makeFirstLower(primaryBO.getName()) + "Id" : primaryBoPrimaryKey;
    }

    public static boolean checkPrimaryKey(MetaField metaField) {
        return metaField.isPrimaryKey() || AutoAddedField.PRIMARY_KEY.equals(metaField.getAutoAddedField());
    }

    public static Integer getPrimaryKeyLength(MetaBO metaBO) {
        Optional<MetaField> primaryKeyOpt = metaBO.getFields().stream().filter(MetaFieldUtil::checkPrimaryKey).findFirst();
        if (primaryKeyOpt.isPresent()) {
            MetaField primaryKey = primaryKeyOpt.get();
            return primaryKey.getLength() == 0 ? DEFAULT_LENGTH : primaryKey.getLength();
        }
        return DEFAULT_LENGTH;
    }

}
