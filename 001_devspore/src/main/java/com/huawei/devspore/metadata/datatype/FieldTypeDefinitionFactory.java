package com.huawei.devspore.metadata.datatype;

import java.util.List;
import java.util.Optional;

/**
 * The interface provides the list of field types supported by the database and whether
 * the database is supported.
 *
 */
public interface FieldTypeDefinitionFactory {
    /**
     * Whether the database is supported.
     *
     * @param dbTypeName database name
     * @return true if the database is supported, otherwise false.
     */
    boolean isSupportDbType(DbTypeName dbTypeName);

    /**
     * List of supported field types.
     *
     * @param dbTypeName database name
     * @return supported field type definitions
     */
    Optional<List<FieldTypeDefinition>> supportFieldTypeDefinitions(DbTypeName dbTypeName);
}
