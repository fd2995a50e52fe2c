/*
 * Storage kinds; each constant keeps a label string that the Lombok-generated constructor sets.
 */
package com.huawei.devspore.metadata.v1.service;

import lombok.AllArgsConstructor;

/**
 * 通过DBType区分存储库。兼容旧版本
 * @deprecated V1元模型中使用
 */
@AllArgsConstructor
@Deprecated
public enum DBType {
    RDB("RDB"),
    NOSQL("NOSQL");

    private final String name;
}
