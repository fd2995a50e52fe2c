/*
 * Returns any DataSource unchanged; getType reports the ShardingSphereDataSource class name, so
 * this decorator answers to that sharding type.
 */
package com.huawei.devspore.datasource.config.datasource;

import javax.sql.DataSource;

/**
 * shardingsphere datasource 参数修改器
 *
 */
public class ShardingSphereDataSourceDecorator implements DataSourceParameterDecorator<DataSource> {
    @Override
    public DataSource decorate(DataSource dataSource) {
        // nothing to do
        return dataSource;
    }

    @Override
    public String getType() {
        return "org.apache.shardingsphere.driver.jdbc.core.datasource.ShardingSphereDataSource";
    }
}
