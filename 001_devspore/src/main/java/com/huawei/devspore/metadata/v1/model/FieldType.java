/*
 * Maps each field type of the metadata model to its names in several target systems: metadata
 * type, Swagger type and format, Java wrapper and primitive type with package, database column
 * type, XML type, Java class, protoType and esType. The static lookups scan values() in
 * declaration order and return the first constant whose column matches, so when constants share a
 * value the earliest one wins. The overload dbTypeValue(MetaBO) hands the constant to a processor
 * chosen from the service's database version. Only items has a setter, and it is shared by every
 * user of a constant.
 */
package com.huawei.devspore.metadata.v1.model;

import com.huawei.devspore.metadata.datatype.field.DefaultFieldProcessor;
import com.huawei.devspore.metadata.datatype.field.FieldProcessor;
import com.huawei.devspore.metadata.datatype.field.MySqlFieldProcessor;
import com.huawei.devspore.metadata.datatype.field.PostgreSqlFieldProcessor;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.MetaService;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.util.ObjectUtils;

public enum FieldType {
    /**
     * Ten arguments ending in a String select the protoType constructor, so RESOURCE has an empty
     * dbType and no esType; being declared first, it is what getTypeByDbType("") returns.
     */
    RESOURCE(
            "FILE", "file", "", "Resource", "Resource", "org.springframework.core.io", "", "", File.class, ""),

    /**
     * Eleven arguments select the constructor that also sets esType; constants declared with ten
     * arguments leave esType null.
     */
    STRING(
            "STRING", "string", "", "String", "String", "java.lang", "varchar", "VARCHAR", String.class, "string", "keyword"),
    JSON(
            "JSON", "string", "", "Object", "Object", "java.lang", "jsonb", "OTHER", String.class, ""),
    TEXT(
            "TEXT", "string", "", "String", "String", "java.lang", "text", "VARCHAR", String.class, "string", "keyword"),
    LONGTEXT(
            "LONGTEXT", "string", "", "String", "String", "java.lang", "longtext", "VARCHAR", String.class, "string", "keyword"),
    MEDIUMTEXT(
            "MEDIUMTEXT", "string", "", "String", "String", "java.lang", "mediumtext", "VARCHAR", String.class, "string", "keyword"),
    INTEGER(
            "INTEGER", "integer", "int32", "Integer", "int", "java.lang", "int", "INTEGER", Integer.class, "int32", "integer"),
    LONG(
            "LONG", "integer", "int64", "Long", "long", "java.lang", "bigint", "BIGINT", Long.class, "int64", "long"),
    FLOAT(
            "FLOAT", "number", "float", "Float", "float", "java.lang", "float", "FLOAT", Float.class, "float", "float"),
    DOUBLE(
            "DOUBLE", "number", "double", "Double", "double", "java.lang", "double", "DOUBLE", Double.class, "double", "double"),
    DATETIME(
            "DATETIME", "string", "date-time", "Date", "Date", "java.util", "timestamp", "TIMESTAMP", Date.class, "string", "date"),
    DATETIME_TZ(
            "DATETIME_TZ", "string", "date-time", "Date", "Date", "java.util", "timestamptz", "TIMESTAMP_WITH_TIMEZONE", Date.class, "string", "date"),
    BOOLEAN(
            "BOOLEAN", "boolean", "", "Boolean", "boolean", "java.lang", "boolean", "BIT", Boolean.class, "bool", "boolean"),
    ARRAY(
            "ARRAY", "object", "", "Object", "Object", "java.lang", "array", "ARRAY", Array.class, ""),
    /**
     * metadataType "STRING" repeats STRING's value, so a metadata type of STRING matches both
     * constants; its class is String.class although its Java type name is ObjectId.
     */
    OBJECT_ID(
            "STRING", "string", "", "ObjectId", "ObjectId", "org.bson.types", "ObjectId", "VARCHAR", String.class, ""),
    BYTE(
            "BYTE", "string", "byte", "byte[]", "byte[]", "java.lang", "bytea", "VARBINARY", Byte.class, "", "byte"
    ),

    DECIMAL(
            "DECIMAL", "number", "BigDecimal", "BigDecimal", "BigDecimal", "java.math", "decimal", "DECIMAL", BigDecimal.class, ""),
    DATE(
            "DATE", "string", "date", "Date", "Date", "java.util", "date", "DATE", Date.class, "string", "date"),
    /**
     * EMAIL, PHONE, URL and FILEPATH share dbType "varchar" with STRING, which is declared first,
     * so getTypeByDbType("varchar") always returns STRING.
     */
    EMAIL(
            "EMAIL", "string", "", "String", "String", "java.lang", "varchar", "VARCHAR", String.class, "string", "keyword"),
    /**
     * Same columns as DECIMAL apart from metadataType, so getTypeBySwaggerTypeAndFormat("number",
     * "BigDecimal") and getTypeByDbType("decimal") return DECIMAL; CURRENCY is also left out of
     * NUMERICAL_TYPE.
     */
    CURRENCY(
            "CURRENCY", "number", "BigDecimal", "BigDecimal", "BigDecimal", "java.math", "decimal", "DECIMAL", BigDecimal.class, ""),
    PHONE(
            "PHONE", "string", "", "String", "String", "java.lang", "varchar", "VARCHAR", String.class, "string", "keyword"),
    URL(
            "URL", "string", "", "String", "String", "java.lang", "varchar", "VARCHAR", String.class, "string", "keyword"),
    GEOLOCATION(
            "GEOLOCATION", "string", "", "String", "String", "java.lang", "geometry", "OTHER", String.class, "string", "geo_point"),
    // 特指属于的enum类型
    ENUM(
            "ENUM", "string", "", "String", "String", "java.lang", "enum", "VARCHAR", String.class, "string"),

    OBJECT("OBJECT", "object", "", "Object", "Object", "java.lang", "", "VARCHAR", Object.class, "object"),

    LIST("LIST", "array", "", "List", "List", "java.util", "", "array", List.class, "array"),
    /**
     * Empty swaggerType and javaPackage; its empty dbType is also held by RESOURCE, OBJECT and
     * LIST, of which RESOURCE is found first.
     */
    PAGE_INFO("PAGE_INFO", "", "", "PageInfo", "PageInfo", "", "", "array", Object.class, ""),
    FILEPATH("FILEPATH", "string", "", "String", "String", "java.lang", "varchar", "VARCHAR", String.class, "string");

    private final String metadataType;
    private final String swaggerType;
    private final String swaggerFormat;
    private final String javaWrapperType;
    private final String javaBasicType;
    private final String javaPackage;
    private final String xmlType;
    private final Class clazz;

    private final String dbType;
    /**
     * No constant's declaration supplies it, so it starts null; since each constant is one shared
     * instance, a value set through setItems is seen by every caller for the rest of the run.
     */
    private String items;

    private String protoType;

    /**
     * Null for every constant declared with ten arguments, such as JSON and DECIMAL.
     */
    private String esType;
    /**
     * Filled in the static block below; enum static fields are initialized only after all
     * constants exist, so the constructors cannot use it.
     */
    private static final List<FieldType> TIME_TYPE = new ArrayList<>();

    /**
     * Fixed-size list from Arrays.asList; CURRENCY, though backed by BigDecimal, is not in it.
     */
    private static final List<FieldType> NUMERICAL_TYPE = Arrays.asList(INTEGER, LONG, FLOAT, DOUBLE, DECIMAL);

    static {
        TIME_TYPE.add(DATE);
        TIME_TYPE.add(DATETIME);
        TIME_TYPE.add(DATETIME_TZ);
    }

    /**
     * Base constructor; the others chain to it and then set their one extra value.
     */
    FieldType(String metadataType, String swaggerType, String swaggerFormat, String javaWrapperType,
            String javaBasicType, String javaPackage, String dbType, String xmlType, Class clazz) {
        this.metadataType = metadataType;
        this.swaggerType = swaggerType;
        this.swaggerFormat = swaggerFormat;
        this.javaWrapperType = javaWrapperType;
        this.javaBasicType = javaBasicType;
        this.javaPackage = javaPackage;
        this.dbType = dbType;
        this.xmlType = xmlType;
        this.clazz = clazz;
    }

    private FieldType(String metadataType, String swaggerType, String swaggerFormat, String javaWrapperType,
            String javaBasicType, String javaPackage, String dbType, String items, String xmlType, Class clazz) {
        this(metadataType, swaggerType, swaggerFormat, javaWrapperType, javaBasicType, javaPackage, dbType, xmlType, clazz);
        this.items = items;
    }

    private FieldType(String metadataType, String swaggerType, String swaggerFormat, String javaWrapperType,
            String javaBasicType, String javaPackage, String dbType, String xmlType, Class clazz, String protoType) {
        this(metadataType, swaggerType, swaggerFormat, javaWrapperType, javaBasicType, javaPackage, dbType, xmlType, clazz);
        this.protoType = protoType;
    }

    private FieldType(String metadataType, String swaggerType, String swaggerFormat, String javaWrapperType,
            String javaBasicType, String javaPackage, String dbType, String xmlType, Class clazz,
            String protoType, String esType) {
        this(metadataType, swaggerType, swaggerFormat, javaWrapperType, javaBasicType, javaPackage, dbType, xmlType, clazz, protoType);
        this.esType = esType;
    }

    /**
     * Returns null for RESOURCE, JSON, ARRAY, OBJECT_ID, DECIMAL, CURRENCY, ENUM, OBJECT, LIST,
     * PAGE_INFO and FILEPATH, which are declared without an esType.
     */
    public String esTypeValue() {
        return this.esType;
    }

    /**
     * Case-insensitive match on dbType, first in declaration order, e.g. "BIGINT" gives LONG and
     * "timestamptz" gives DATETIME_TZ; a null or unknown name matches nothing and yields null.
     */
    public static FieldType getTypeByDbType(String databaseType) {
        return Arrays.stream(FieldType.values())
                .filter(type -> type.dbType.equalsIgnoreCase(databaseType)).findFirst().orElse(null);
    }

    /**
     * A null or empty format matches any format, so ("integer", null) gives INTEGER, the first
     * integer constant, not LONG; ("string", "date-time") gives DATETIME before DATETIME_TZ. The
     * Swagger type is compared case-insensitively, and no match gives null.
     */
    public static FieldType getTypeBySwaggerTypeAndFormat(String swaggerType, String swaggerFormat) {
        return Arrays.stream(FieldType.values())
                .filter(type -> type.swaggerType.equalsIgnoreCase(swaggerType)
                        && (ObjectUtils.isEmpty(swaggerFormat) || type.swaggerFormat.equalsIgnoreCase(swaggerFormat)))
                .findFirst()
                .orElse(null);
    }

    /**
     * Case-insensitive; shared wrapper names resolve to the earliest constant, e.g. "Date" gives
     * DATETIME and "String" gives STRING, and no match gives null.
     */
    public static FieldType getTypeByJavaWrapperType(String javaWrapperType) {
        return Arrays.stream(FieldType.values())
                .filter(type -> type.javaWrapperType.equalsIgnoreCase(javaWrapperType)).findFirst().orElse(null);
    }

    /**
     * True when the argument exactly equals, with case, any constant's metadataType, e.g. "FILE"
     * matches RESOURCE, while "RESOURCE", "file" and null give false.
     */
    public static boolean isEnumFieldType(String metadataType) {
        FieldType[] values = values();
        return Arrays.stream(values).anyMatch(fieldType -> fieldType.metadataType.equals(metadataType));
    }

    /**
     * Compares against INTEGER, LONG, FLOAT, DOUBLE and DECIMAL only; null gives false.
     */
    public static boolean isNumericalFieldType(FieldType fieldType) {
        return NUMERICAL_TYPE.stream().anyMatch(type -> Objects.equals(type, fieldType));
    }

    public String metadataTypeValue() {
        return this.metadataType;
    }

    public String swaggerTypeValue() {
        return this.swaggerType;
    }

    public String swaggerFormatValue() {
        return this.swaggerFormat;
    }

    public String javaWrapperTypeValue() {
        return this.javaWrapperType;
    }

    public String javaBasicTypeValue() {
        return this.javaBasicType;
    }

    public String javaPackageValue() {
        return this.javaPackage;
    }

    public String dbTypeValue() {
        return this.dbType;
    }

    /**
     * Picks a database-specific processor from the service's database version and returns its
     * result; the shared dbType stays as declared. A null metaBO or meta document gives dbType.
     */
    public String dbTypeValue(MetaBO metaBO) {
        if (metaBO == null || metaBO.getMetaDoc() == null) {
            return this.dbType;
        }
        MetaService metaService = metaBO.getMetaDoc().getService();
        FieldProcessor fieldProcessor;
        // MYSQL5_6 picks the MySQL processor, POSTGRESQL11 and GAUSS_DB share the PostgreSQL one,
        // and any other version, including null, falls through to the default; a new processor is
        // built on each call.
        if (metaService.getDatabaseVersion() == DatabaseVersion.MYSQL5_6) {
            fieldProcessor = new MySqlFieldProcessor();
        } else if (metaService.getDatabaseVersion() == DatabaseVersion.POSTGRESQL11 ||
                metaService.getDatabaseVersion() == DatabaseVersion.GAUSS_DB) {
            fieldProcessor = new PostgreSqlFieldProcessor();
        } else {
            fieldProcessor = new DefaultFieldProcessor();
        }
        return fieldProcessor.type(this);
    }

    /**
     * Raw Class value; OBJECT_ID reports String.class for its ObjectId type and BYTE reports
     * Byte.class for byte[].
     */
    public Class getClassValue() {
        return this.clazz;
    }

    public String xmlTypeValue() {
        return this.xmlType;
    }

    public String getItems() {
        return this.items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String protoTypeValue() {
        return protoType;
    }

    /**
     * Returns the static list itself, not a copy, holding DATE, DATETIME and DATETIME_TZ in that
     * order; changes made through it are seen by every later caller.
     */
    public static List<FieldType> getTimeType() {
        return TIME_TYPE;
    }
}
