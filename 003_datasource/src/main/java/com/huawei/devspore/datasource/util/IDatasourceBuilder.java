package com.huawei.devspore.datasource.util;

import java.util.Map;

import javax.sql.DataSource;

/**
 * Datasource builder
 *
 */
public interface IDatasourceBuilder {
    /**
     * create datasource
     *
     * @param context context
     * @return DataSource
     */
    DataSource createDataSource(Map<String, Object> context);

    /**
     * getType
     *
     * @return String
     */
    String getType();
}
