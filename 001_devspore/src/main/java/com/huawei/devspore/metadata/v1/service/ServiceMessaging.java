/*
 * Messaging systems; value() returns the stored string, here "KAFKA", which matches the constant
 * name.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 消息系统。
 */
public enum ServiceMessaging {
    KAFKA("KAFKA");

    private final String value;

    ServiceMessaging(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
