/*
 * Primary key strategies; each one holds its name, a Java value type name read by valueType() and
 * an annotation name read by annotationType(). For example, AUTO_INCREASE_INT64 gives "Long" and
 * "AutoIncKey".
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 主键值类型。
 */
public enum PrimaryKeyType {

    UUID("UUID", "String", "UuidKey"),

    SNOWFLAKE("SNOWFLAKE", "Long", ""),

    AUTO_INCREASE_INT32("AUTO_INCREASE_INT32", "Integer", "AutoIncKey"),

    AUTO_INCREASE_INT64("AUTO_INCREASE_INT64", "Long", "AutoIncKey"),

    /**
     * This constant and the next two have empty type and annotation strings, and SNOWFLAKE also
     * has an empty annotation string, so readers of these fields must handle "".
     */
    USER_DEFINE("USER_DEFINE", "", ""),

    COMPOSITE("COMPOSITE", "", ""),

    NONE("NONE", "", ""),
    ;

    private final String value;

    private final String valueType;
    private final String annotationType;

    PrimaryKeyType(final String value, final String valueType, final String annotationType) {
        this.value = value;
        this.valueType = valueType;
        this.annotationType = annotationType;
    }

    public String value() {
        return value;
    }

    public String valueType() {
        return valueType;
    }

    public String annotationType() {
        return annotationType;
    }
}
