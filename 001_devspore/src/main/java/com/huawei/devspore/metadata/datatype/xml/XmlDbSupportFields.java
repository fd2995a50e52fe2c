package com.huawei.devspore.metadata.datatype.xml;

import com.huawei.devspore.metadata.datatype.DbSupportFields;
import com.huawei.devspore.metadata.datatype.DbTypeName;
import com.huawei.devspore.metadata.datatype.FieldTypeDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Define the relevant information about the supported DB. Includes DB names, field characters, etc.
 *
 */
public class XmlDbSupportFields implements DbSupportFields {

    /**
     * The database type field identified in the XML.
     */
    private final DbTypeName databaseType;

    /**
     * The list of field types supported by the database.
     */
    private final List<FieldTypeDefinition> fieldTypeDefinitions;

    /**
     * XML data type, full parameter constructor.
     *
     * @param databaseType            database type name
     */
    public XmlDbSupportFields(String databaseType) {
        // The raw name is normalised through the lenient lookup, so an unrecognised name silently
        // becomes MYSQL rather than failing.
        this.databaseType = DbTypeName.getDbTypeName(databaseType);
        this.fieldTypeDefinitions = new ArrayList<>();
    }

    /**
     * Add field type definition to fieldtypedefinitions ().
     *
     * @param fieldTypeDefinition definition of field type
     */
    public void addFieldTypeDefinition(FieldTypeDefinition fieldTypeDefinition) {
        // Definitions keep insertion order and duplicates are not filtered.
        this.fieldTypeDefinitions.add(fieldTypeDefinition);
    }

    @Override
    public DbTypeName dbTypeName() {
        return this.databaseType;
    }

    @Override
    public List<FieldTypeDefinition> supportedFields() {
        // Returns the live internal list, so callers that modify it change this object's contents.
        return this.fieldTypeDefinitions;
    }
}
