/*
 * Two BO storage kinds, each with a lowercase code returned by value().
 */
package com.huawei.devspore.metadata.v1.model;

public enum BOType{
    PERSIST("persist"),
    CACHE("cache");

    private final String value;

    BOType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

}
