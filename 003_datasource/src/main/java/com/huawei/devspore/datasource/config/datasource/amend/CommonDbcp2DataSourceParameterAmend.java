/*
 * Applies the shared remote-override logic to DBCP2 BasicDataSource configurations by rewriting
 * their url property; getType reports the BasicDataSource class name it answers to.
 */
package com.huawei.devspore.datasource.config.datasource.amend;

import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.RemoteDataSourceConfiguration;

/**
 * dbcp2 数据源参数修改
 *
 */
public class CommonDbcp2DataSourceParameterAmend extends AbstractDataSourceParameterAmend {

    @Override
    public void updateUrl(DataSourceConfiguration origin, RemoteDataSourceConfiguration configuration) {
        updateUrl("url", origin, configuration);
    }

    @Override
    public String getType() {
        return "org.apache.commons.dbcp2.BasicDataSource";
    }
}
