/*
 * Database vendors; each carries a name string set by the Lombok constructor and read through the
 * Lombok getter getName().
 */
package com.huawei.devspore.metadata.v1.service;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 通过DBVendor确定数据库跨表查询的支持配置。兼容旧版本
 * @deprecated V1元模型中使用
 */
@AllArgsConstructor
@Deprecated
public enum DBVendor {
    MYSQL("MYSQL"),

    POSTGRESQL("POSTGRESQL"),

    MONGO("MONGO");

    @Getter
    private final String name;
}
