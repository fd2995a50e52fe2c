/*
 * Holds the data source and router configuration fixed at construction, plus a routing hint that
 * callers may set or replace later through setSpecifyHintType.
 */
package com.huawei.devspore.datasource.jdbc.core.context;

import com.huawei.devspore.datasource.config.RouterConfiguration;
import com.huawei.devspore.datasource.jdbc.core.constant.HintType;

import javax.sql.DataSource;

/**
 * Runtime Context
 */
public class RuntimeContext {

    private DataSource dataSource;

    private RouterConfiguration routerConfiguration;

    /**
     * Null until setSpecifyHintType is called, so readers must treat null as "no hint given".
     */
    private HintType specifyHintType;

    public RuntimeContext(DataSource dataSource, RouterConfiguration routerConfiguration) {
        this.dataSource = dataSource;
        this.routerConfiguration = routerConfiguration;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public RouterConfiguration getRouterConfiguration() {
        return routerConfiguration;
    }

    public HintType getSpecifyHintType() {
        return specifyHintType;
    }

    public void setSpecifyHintType(HintType specifyHintType) {
        this.specifyHintType = specifyHintType;
    }
}
