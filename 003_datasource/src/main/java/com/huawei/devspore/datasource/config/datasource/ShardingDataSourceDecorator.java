/*
 * Returns any DataSource unchanged; getType reports the ShardingDataSource class name, so this
 * decorator answers to that sharding type.
 */
package com.huawei.devspore.datasource.config.datasource;

import javax.sql.DataSource;

/**
 * sharding datasource 参数修改器
 *
 */
public class ShardingDataSourceDecorator implements DataSourceParameterDecorator<DataSource> {
    @Override
    public DataSource decorate(DataSource dataSource) {
        // nothing to do
        return dataSource;
    }

    @Override
    public String getType() {
        return "org.apache.shardingsphere.shardingjdbc.jdbc.core.datasource.ShardingDataSource";
    }
}
