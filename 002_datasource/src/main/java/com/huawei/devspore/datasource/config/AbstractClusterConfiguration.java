package com.huawei.devspore.datasource.config;

import java.util.Map;

/**
 * Cluster configuration as the data source builds it: named data sources and router settings.
 */
public abstract class AbstractClusterConfiguration {

    /**
     * Named data sources.
     *
     * @return data source configurations by name
     */
    public abstract Map<String, DataSourceConfiguration> getDataSources();

    /**
     * Router settings.
     *
     * @return router configuration
     */
    public abstract RouterConfiguration getRouterConfig();
}
