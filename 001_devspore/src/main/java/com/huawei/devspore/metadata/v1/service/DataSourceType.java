package com.huawei.devspore.metadata.v1.service;

/**
 * 标识数据库连接池模式。
 */
public enum DataSourceType {

    /**
     *   SpringFramework提供
     */
    SPRING_DATASOURCE,

    /**
     * DevSpore提供
     */
    DEVSPORE_DATASOURCE,
}
