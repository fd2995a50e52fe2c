/*
 * Applies the shared remote-override logic to HikariDataSource configurations, rewriting the
 * jdbc-url property rather than url; getType reports the Hikari class name.
 */
package com.huawei.devspore.datasource.config.datasource.amend;

import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.RemoteDataSourceConfiguration;

/**
 * hikari 数据源参数修改
 *
 */
public class HikariDataSourceParameterAmend extends AbstractDataSourceParameterAmend {
    @Override
    public void updateUrl(DataSourceConfiguration origin, RemoteDataSourceConfiguration configuration) {
        updateUrl("jdbc-url", origin, configuration);
    }

    @Override
    public String getType() {
        return "com.zaxxer.hikari.HikariDataSource";
    }
}
