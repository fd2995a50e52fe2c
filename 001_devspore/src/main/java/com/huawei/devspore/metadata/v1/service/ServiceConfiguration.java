/*
 * Configuration center implementations; value() returns each constant's stored string, which
 * equals its name.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 配置中心的实现。
 */
public enum ServiceConfiguration {
    CSE("CSE"),
    NACOS("NACOS");

    private final String value;

    ServiceConfiguration(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
