/*
 * Wraps one named physical data source that is either handed in directly or built lazily from a
 * configuration on the first connection request. getConnection creates the pool once, under a lock
 * with a null test before and after taking it, and then delegates to that pool. close releases the
 * pool only when one exists and it is AutoCloseable.
 */
package com.huawei.devspore.datasource.jdbc.core.datasource;

import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.jdbc.adapter.AbstractDataSourceAdapter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;
import java.util.Optional;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActualDataSource extends AbstractDataSourceAdapter implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ActualDataSource.class);

    private String name;

    /**
     * Volatile so that a pool published by one thread inside the synchronized block is fully
     * visible to other threads on the unlocked first check.
     */
    private volatile DataSource dataSource;

    private DataSourceConfiguration configuration;

    public ActualDataSource(String name, DataSource dataSource) {
        this.name = name;
        this.dataSource = dataSource;
    }

    public ActualDataSource(String name, DataSourceConfiguration configuration) {
        this.name = name;
        this.configuration = configuration;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Connection getConnection() throws SQLException {
        // The second null check inside the lock stops two threads that both saw null from each
        // building a pool. If the configuration yields no pool, the field stays null, this call
        // returns null instead of a connection, and the next call tries again.
        if (Objects.isNull(this.dataSource)) {
            synchronized (this) {
                if (Objects.isNull(this.dataSource)) {
                    this.dataSource = createDataSource();
                }
            }
        }
        return this.dataSource == null ? null : dataSource.getConnection();
    }

    private DataSource createDataSource() {
        if (Objects.isNull(this.dataSource)) {
            LOGGER.info("{} start create datasource.", this.name);
            Optional<DataSource> ds = this.configuration.createDataSource();
            if (ds.isPresent()) {
                return ds.get();
            }
        }
        return null;
    }

    @Override
    public void close() throws Exception {
        // A pool that was never created, or one that is not AutoCloseable, is left untouched.
        if (Objects.nonNull(this.dataSource) && this.dataSource instanceof AutoCloseable) {
            ((AutoCloseable) this.dataSource).close();
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    /**
     * Returns real datasource.
     *
     * @return real datasource
     */
    public DataSource getDataSource() {
        return this.dataSource;
    }

    public DataSourceConfiguration getConfiguration() {
        return this.configuration;
    }

    @Override
    public String toString() {
        return "ActualDataSource(name=" + this.getName() + ", dataSource=" + this.getDataSource() + ", configuration="
                + this.getConfiguration() + ")";
    }
}
