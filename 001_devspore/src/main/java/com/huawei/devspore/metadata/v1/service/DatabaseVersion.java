/*
 * Database versions, each mapped to a vendor name read via getName(); the name drops the version,
 * so MYSQL5_6 yields "MYSQL".
 */
package com.huawei.devspore.metadata.v1.service;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 通过DatabaseVersion来区分数据库的版本。添加该元素以兼容旧的元模型。
 */
@AllArgsConstructor
public enum DatabaseVersion {
    MYSQL5_6("MYSQL"),
    POSTGRESQL11("POSTGRESQL"),
    GAUSS_DB("GAUSS"),
    MONGO("MONGO");

    @Getter
    private final String name;
}
