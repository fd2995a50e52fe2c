/*
 * Audit log providers; value() returns the stored string, which matches the constant name
 * HW_CLOUD_CTS.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 审计日志是将用户对数据的操作行为定期的记录在日志上，方便合法性审查及行为审计。
 */
public enum ServiceAudit {
    HW_CLOUD_CTS("HW_CLOUD_CTS");

    private final String value;

    ServiceAudit(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
