/*
 * Distributed transaction modes, covering AT, TCC and SAGA; value() returns each constant's stored
 * string, which matches the constant name.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * SeataMode: 分布式事务方案。
 */
public enum ServiceDistributedTransaction {
    SEATA_AT("SEATA_AT"),

    SEATA_TCC("SEATA_TCC"),

    SEATA_SAGA("SEATA_SAGA");

    private final String value;

    ServiceDistributedTransaction(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
