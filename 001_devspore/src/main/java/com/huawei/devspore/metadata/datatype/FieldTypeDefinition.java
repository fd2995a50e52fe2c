package com.huawei.devspore.metadata.datatype;

import java.util.Optional;

/**
 * Definition of data table field type.
 *
 */
public interface FieldTypeDefinition {
    /**
     * Get the MetaType field type of arc.
     *
     * @return fieldArcType
     */
    String metaType();

    /**
     * Get java type.
     *
     * @return java type
     */
    String javaType();

    /**
     * Get SQL type.
     *
     * @return sql type
     */
    String sqlType();

    /**
     * Get Swagger type.
     *
     * @return Swagger request type
     */
    String swaggerType();

    /**
     * Get Swagger format.
     *
     * @return Swagger format
     */
    Optional<String> swaggerFormat();
}
