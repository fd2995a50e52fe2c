/*
 * Encryption and decryption tool plugins; each constant keeps a private string equal to its own
 * name.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 安全插件。
 */
public enum ServiceSecurity {
    /**
     * 普通加解密工具
     */
    SECURITY("SECURITY"),

    /**
     * 龙存加解密工具
     */
    SECURITY_DRAGON("SECURITY_DRAGON"),

    /**
     * CCMS加解密工具
     */
    SECURITY_CCMS("SECURITY_CCMS");


    private final String value;

    ServiceSecurity(final String value) {
        this.value = value;
    }
}
