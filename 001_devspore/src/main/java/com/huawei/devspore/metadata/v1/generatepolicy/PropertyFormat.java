/*
 * Offers YAML or PROPERTIES, each bound to a lowercase text that value() returns.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum PropertyFormat {

    YAML("yaml"), PROPERTIES("properties");

    private final String value;

    PropertyFormat(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
