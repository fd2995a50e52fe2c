package com.huawei.devspore.metadata.dsdl;

/**
 * Types of a DSDL field; value() is the keyword the grammar reads and EntityMongo prints.
 */
public enum FieldType {
    STRING("STRING"),
    INTEGER("INTEGER"),
    LONG("LONG");

    /**
     * The keyword as spelled in DSDL text; it is the same as the constant name.
     */
    private final String value;

    FieldType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
