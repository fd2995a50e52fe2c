/*
 * Providers that authenticate callers; each constant stores a string equal to its own name, and
 * value() returns it.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 验证接口调用人身份的提供商。
 */
public enum ServiceAuthentication {
    /**
     * 使用华为云提供的IAM服务进行鉴权与认证。
     */
    HUAWEICLOUD_IAM("HUAWEICLOUD_IAM"),

    DEVUC("DEVUC"),

    ONE_ACCESS("ONE_ACCESS");

    private final String value;

    ServiceAuthentication(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
