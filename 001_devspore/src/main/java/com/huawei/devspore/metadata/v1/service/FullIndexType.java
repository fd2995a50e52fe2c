/*
 * Full index backend options, declared as plain constants with no stored values.
 */
package com.huawei.devspore.metadata.v1.service;

public enum FullIndexType {
    ES,
    MYSQL,
    POSTGRESQL,
    NONE
}
