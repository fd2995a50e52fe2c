/*
 * Passes a Hikari pool through the decorator hook unchanged; getType reports the HikariDataSource
 * class name as its type.
 */
package com.huawei.devspore.datasource.config.datasource;

import com.zaxxer.hikari.HikariDataSource;

/**
 * Hikari数据源配置参数属性修改
 *
 */
public final class HikariDataSourceParameterDecorator implements DataSourceParameterDecorator<HikariDataSource> {
    @Override
    public HikariDataSource decorate(HikariDataSource dataSource) {
        return dataSource;
    }

    @Override
    public String getType() {
        return "com.zaxxer.hikari.HikariDataSource";
    }
}
