package com.huawei.devspore.metadata.datatype;

import java.util.List;

/**
 * The interface contains the database name and the data table field types supported by
 * the specified database.
 *
 */
public interface DbSupportFields {
    /**
     * The type name of the database.
     *
     * @return db type name
     */
    DbTypeName dbTypeName();

    /**
     * A collection of fields supported by the database.
     *
     * @return fields
     */
    List<FieldTypeDefinition> supportedFields();
}
