/*
 * Maps each field type constant to a MySQL column type name. Eight constants get fixed MySQL
 * names, and every other constant falls back to the type's own dbTypeValue(), as
 * DefaultFieldProcessor does.
 */
package com.huawei.devspore.metadata.datatype.field;

import com.huawei.devspore.metadata.v1.model.FieldType;

import javax.annotation.Nonnull;

/**
 * Field processor for MySQL column types.
 */
public class MySqlFieldProcessor implements FieldProcessor {
    @Nonnull
    @Override
    public String type(@Nonnull FieldType fieldType) {
        String type;
        // Switching on a null enum throws NullPointerException, which matches the Nonnull
        // contract.
        switch (fieldType) {
            case BYTE:
                type = "blob";
                break;
            case CURRENCY:
                type = "decimal";
                break;
            case BOOLEAN:
                type = "boolean";
                break;
            case INTEGER:
                type = "int";
                break;
            case FLOAT:
                type = "float";
                break;
            case GEOLOCATION:
                type = "geometry";
                break;
            // Arrays become a plain varchar with no element type, whereas the PostgreSQL processor
            // builds a typed array.
            case ARRAY:
                type = "varchar";
                break;
            case JSON:
                type = "json";
                break;
            default:
                type = fieldType.dbTypeValue();
        }
        return type;
    }
}
