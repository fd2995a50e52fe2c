/*
 * Authorization services; value() returns the stored string, which is the same as the constant
 * name for both constants.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 鉴权服务。
 */
public enum ServiceAuthorization {
    HW_CLOUD_IAM("HW_CLOUD_IAM"),
    DEVUC_V2("DEVUC_V2");

    private final String value;

    ServiceAuthorization(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
