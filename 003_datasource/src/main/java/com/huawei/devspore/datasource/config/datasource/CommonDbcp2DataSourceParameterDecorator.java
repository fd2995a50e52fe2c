/*
 * Hands a DBCP2 BasicDataSource back unchanged through the decorator hook; getType reports the
 * BasicDataSource class name as the type it answers to.
 */
package com.huawei.devspore.datasource.config.datasource;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * dbcp2 datasource 参数修改器
 *
 */
public class CommonDbcp2DataSourceParameterDecorator implements DataSourceParameterDecorator<BasicDataSource> {
    @Override
    public BasicDataSource decorate(BasicDataSource dataSource) {
        // nothing to do
        return dataSource;
    }

    @Override
    public String getType() {
        return "org.apache.commons.dbcp2.BasicDataSource";
    }
}
