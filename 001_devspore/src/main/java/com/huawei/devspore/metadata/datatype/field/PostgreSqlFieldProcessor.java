/*
 * Maps field type constants to PostgreSQL column type names such as bytea, numeric and jsonb.
 * GEOLOCATION and any other unlisted constant fall through to dbTypeValue().
 */
package com.huawei.devspore.metadata.datatype.field;

import com.huawei.devspore.metadata.v1.model.FieldType;

import javax.annotation.Nonnull;

/**
 * Field processor for PostgreSQL column types.
 */
public class PostgreSqlFieldProcessor implements FieldProcessor {
    @Nonnull
    @Override
    public String type(@Nonnull FieldType fieldType) {
        String type;
        switch (fieldType) {
            case BYTE:
                type = "bytea";
                break;
            case CURRENCY:
                type = "numeric";
                break;
            case BOOLEAN:
                type = "bool";
                break;
            case INTEGER:
                type = "integer";
                break;
            case FLOAT:
                type = "real";
                break;
            case ARRAY:
                // The element type comes from getItems() with [] appended, so an item type of
                // integer yields integer[].
                type = fieldType.getItems() + "[]";
                break;
            case JSON:
                type = "jsonb";
                break;
            default:
                type = fieldType.dbTypeValue();
        }
        return type;
    }
}
