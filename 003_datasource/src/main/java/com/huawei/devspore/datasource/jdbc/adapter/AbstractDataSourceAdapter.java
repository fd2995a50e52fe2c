/*
 * Base for data sources that reject the login timeout accessors and credential-based getConnection
 * by throwing SQLFeatureNotSupportedException. It holds a lock and volatile available and
 * lastRetryTime fields for subclasses to share across threads, plus region and azs strings. It
 * also offers helpers that close data sources implementing AutoCloseable.
 */
package com.huawei.devspore.datasource.jdbc.adapter;

import com.huawei.devspore.datasource.jdbc.unsupported.AbstractUnsupportedOperationDataSource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.sql.DataSource;

/**
 * the abstract datasource adatper.
 */
public abstract class AbstractDataSourceAdapter extends AbstractUnsupportedOperationDataSource {

    /**
     * the reentrantlock.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     *  the actual datasource flag.
     */
    private volatile boolean available = true;

    /**
     * the retry time of the actual datasource flag.
     */
    private volatile long lastRetryTime = 0;

    /**
     * Defaults to a writer on System.out until setLogWriter replaces it.
     */
    private PrintWriter logWriter = new PrintWriter(System.out);

    private String region;

    private String azs;

    /**
     * get the name of the actual datasource.
     *
     * @return the name of the actual datasoure
     */
    public abstract String getName();

    @Override
    public int getLoginTimeout() throws SQLException {
        throw new SQLFeatureNotSupportedException("unsupported getLoginTimeout()");
    }

    @Override
    public void setLoginTimeout(final int seconds) throws SQLException {
        throw new SQLFeatureNotSupportedException("unsupported setLoginTimeout(int seconds)");
    }

    @Override
    public final Connection getConnection(final String username, final String password) throws SQLException {
        // Declared final, so subclasses cannot enable credential-based connections.
        throw new SQLFeatureNotSupportedException("getConnection(username, password)");
    }

    protected void close(final List<DataSource> dataSourceList) throws Exception {
        // Closes in list order with no catch, so the first failure stops the loop and later data
        // sources stay open.
        for (DataSource old : dataSourceList) {
            close(old);
        }
    }

    protected void close(final DataSource dataSource) throws Exception {
        // Data sources that are not AutoCloseable are skipped without notice.
        if (dataSource instanceof AutoCloseable) {
            ((AutoCloseable) dataSource).close();
        }
    }

    /**
     * Exposes the single lock instance, so subclasses and callers coordinate on the same object.
     */
    public ReentrantLock getLock() {
        return lock;
    }

    public boolean isAvailable() {
        return available;
    }

    public long getLastRetryTime() {
        return lastRetryTime;
    }

    @Override
    public PrintWriter getLogWriter() {
        return logWriter;
    }

    public String getRegion() {
        return region;
    }

    public String getAzs() {
        return azs;
    }

    /**
     * available starts true and lastRetryTime at 0; both are volatile, so an update from one
     * thread is seen by others.
     */
    public void setAvailable(final boolean available) {
        this.available = available;
    }

    public void setLastRetryTime(final long lastRetryTime) {
        this.lastRetryTime = lastRetryTime;
    }

    @Override
    public void setLogWriter(final PrintWriter logWriter) {
        this.logWriter = logWriter;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public void setAzs(final String azs) {
        this.azs = azs;
    }


}
