/*
 * Immutable pairing of a data source with the cached metadata read from it;
 * MetaDataContextsBuilder fills it and callers read both values back through the two getters.
 */
package com.huawei.devspore.datasource.jdbc.core.datasource.metadata;

import javax.sql.DataSource;

/**
 * 根据JDBC配置信息创建的元数据上下文.
 *
 */
public class MetaDataContexts {
    
    private final DataSource dataSource;
    
    /**
     * Null when the builder had no data source, got a null connection, or hit an exception while
     * reading metadata.
     */
    private final CachedDatabaseMetaData cachedDatabaseMetaData;
    
    public MetaDataContexts(final DataSource dataSource,
                            final CachedDatabaseMetaData cachedDatabaseMetaData) {
        this.dataSource = dataSource;
        this.cachedDatabaseMetaData = cachedDatabaseMetaData;
    }
    
    /**
     * 获取数据源.
     *
     * @return DataSource 数据源
     */
    public DataSource getDataSource() {
        return dataSource;
    }
    
    /**
     * 获取可缓存的元数据信息.
     *
     * @return CachedDatabaseMetaData
     */
    public CachedDatabaseMetaData getCachedDatabaseMetaData() {
        return cachedDatabaseMetaData;
    }
}
