/*
 * Applies the shared remote-override logic to Druid configurations by rewriting their url
 * property; getType reports the DruidDataSource class name it answers to.
 */
package com.huawei.devspore.datasource.config.datasource.amend;

import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.RemoteDataSourceConfiguration;

/**
 * druid 数据源参数修改
 *
 */
public class DruidDataSourceParameterAmend extends AbstractDataSourceParameterAmend {
    @Override
    public void updateUrl(DataSourceConfiguration origin, RemoteDataSourceConfiguration configuration) {
        updateUrl("url", origin, configuration);
    }

    @Override
    public String getType() {
        return "com.alibaba.druid.pool.DruidDataSource";
    }
}
