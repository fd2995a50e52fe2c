/*
 * Lists the three granularities at which an operation is authorized.
 */
package com.huawei.devspore.metadata.v1.components.hciam;

public enum AuthLevel {
    // 操作粒度为TOKEN
    TOKEN,
    // 操作粒度为PROJECT
    PROJECT,
    // 操作粒度为INSTANCE
    INSTANCE;
}
