package com.huawei.devspore.metadata.v1.model;

/**
 * Static enumeration types defining soft deletions
 *
 */
public enum SoftDelete {
    /**
     * The field declaration way
     */
    FLAG("flag"),

    /**
     * The way the table is declared
     */
    TABLE("table");

    private final String value;

    SoftDelete(String value) {
        this.value = value;
    }

    /**
     * Returns the lower-case name, "flag" or "table".
     */
    public String value() {
        return value;
    }
}
