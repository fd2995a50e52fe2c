/*
 * Service discovery implementations; value() returns each constant's stored string, which equals
 * its name.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 服务发现的实现。
 */
public enum ServiceDiscovery {
    CSE("CSE"),
    NACOS("NACOS");

    private final String value;

    ServiceDiscovery(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
