/*
 * Builds a MetaDataContexts by opening one connection from the given data source, wrapping that
 * connection's JDBC metadata in a CachedDatabaseMetaData, and closing the connection again. A
 * missing data source, a null connection or any exception along the way leaves the metadata empty
 * instead of failing the build.
 */
package com.huawei.devspore.datasource.jdbc.core.datasource.metadata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.Optional;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 元数据上下文信息建造者.
 *
 */
public class MetaDataContextsBuilder {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(MetaDataContextsBuilder.class);
    
    private final DataSource dataSource;
    
    public MetaDataContextsBuilder(final DataSource dataSource) {
        this.dataSource = dataSource;
    }
    
    /**
     * build metadata context.
     *
     * @return MetaDataContexts
     * @throws Exception excp
     */
    public MetaDataContexts build() throws Exception {
        Optional<CachedDatabaseMetaData> databaseMetaData = createCachedDatabaseMetaData(dataSource);
        // An empty Optional is stored as null, so callers of getCachedDatabaseMetaData must handle
        // null.
        return new MetaDataContexts(dataSource, databaseMetaData.isPresent() ? databaseMetaData.get() : null);
    }
    
    /**
     * Create cached database meta data.
     *
     * @param dataSource data source
     * @return database meta data
     * @throws Exception SQL exception
     */
    private Optional<CachedDatabaseMetaData> createCachedDatabaseMetaData(final DataSource dataSource) throws Exception {
        if (dataSource == null) {
            return Optional.empty();
        }
        
        DatabaseMetaData databaseMetaData;
        // Try-with-resources closes the connection on every exit, and the CachedDatabaseMetaData
        // is constructed before that close happens.
        try (Connection connection = dataSource.getConnection()) {
            if (null != connection) {
                databaseMetaData = connection.getMetaData();
                return Optional.of(new CachedDatabaseMetaData(databaseMetaData));
            }
            return Optional.empty();
        } catch (Exception ex) {
            LOGGER.warn("get connection exception, can not create cache database mete data");
            return Optional.empty();
        }
    }
}
