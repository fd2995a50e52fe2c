package com.huawei.devspore.datasource.jdbc.core.datasource;

import com.huawei.devspore.datasource.config.ClusterConfiguration;

import javax.sql.DataSource;

/**
 * Create ClusterDataSource factory
 */
public class ClusterDataSourceFactory {

    /**
     * Create datasource
     *
     * @param clusterConfiguration configuration for create datasource
     * @return the created data source
     * @throws Exception create datasource failed
     */
    public static DataSource createDataSource(ClusterConfiguration clusterConfiguration) throws Exception {
        // Public entry point to the package-private constructor, which validates the configuration
        // and initializes at once.
        return new ClusterDataSource(clusterConfiguration);
    }
}
