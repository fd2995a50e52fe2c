/*
 * Passes a Druid pool through the decorator hook unchanged; getType reports the DruidDataSource
 * class name as its type.
 */
package com.huawei.devspore.datasource.config.datasource;

import com.alibaba.druid.pool.DruidDataSource;

/**
 * Druid数据源配置参数属性修改
 *
 */
public final class DruidDataSourceParameterDecorator implements DataSourceParameterDecorator<DruidDataSource> {
    @Override
    public DruidDataSource decorate(DruidDataSource dataSource) {
        return dataSource;
    }

    @Override
    public String getType() {
        return "com.alibaba.druid.pool.DruidDataSource";
    }
}
