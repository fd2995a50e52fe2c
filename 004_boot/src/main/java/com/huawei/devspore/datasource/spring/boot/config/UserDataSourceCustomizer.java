/*
 * Callback that receives each newly created cluster data source so it can be adjusted before use.
 */
package com.huawei.devspore.datasource.spring.boot.config;

import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;

public interface UserDataSourceCustomizer {

    void customizer(final ClusterDataSource clusterDataSource);
}
