package com.huawei.devspore.metadata.datatype.xml;

/**
 * Contains the following XML information and related attributes.
 *
 */
public class XmlConstant {
    /**
     * The matching file path is the field that supports the parsing of the DB type.
     */
    public static final String XML_PATTERN = "classpath*:field-type-model-*.xml";

    /**
     * The location of the mode validation file.
     */
    public static final String XML_SCHEMA_DEFINITION_PATH = "field-type-schema.xsd";

    /**
     * The name of the DB is passed in to map the DB to the corresponding field set.
     */
    public static final String ATTR_DATABASE_TYPE = "database-type";

    /**
     * Field type mapping ARC type.
     */
    public static final String ATTR_META_TYPE = "type";

    /**
     * Field type of data table corresponds to JAVA field type.
     */
    public static final String ATTR_JAVA_TYPE = "java-type";

    /**
     * The XML identifying the field type corresponds to the SQL type in the data table.
     */
    public static final String SQL_TYPE_ATTR = "sql-type";

    /**
     * The XML for identifying field types corresponds to the swagger ype field type.
     */
    public static final String ATTR_SWAGGER_TYPE = "swagger-type";

    /**
     * The format of the swagger file of the field type for identifying the XML.
     */
    public static final String ATTR_SWAGGER_FORMAT = "swagger-format";
}
