/*
 * Four choices, PATH, HEADER, COOKIE and QUERY; for each one, value() returns text identical to
 * the constant's name.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum UnitTagType {

    PATH("PATH"), HEADER("HEADER"), COOKIE("COOKIE"), QUERY("QUERY");

    private final String value;

    UnitTagType(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
