/*
 * Cache backends; value() returns the stored string, which is the same as the constant name.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 缓存的类型。
 */
public enum ServiceCaching {
    REDIS("REDIS");

    private final String value;

    ServiceCaching(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
