/*
 * Base for a connection that hands out one physical connection per DataSource, created lazily and
 * cached, and fans transaction and setting calls out to all of them. Settings changed before a
 * connection exists are kept in fields and recorded. createConnection then replays the recorded
 * calls on each new connection, so it starts with the same state. Commit, rollback, close and most
 * setters run over every cached connection through the batch execute template. Getters read the
 * first cached connection or, when none exists, the stored field.
 */
package com.huawei.devspore.datasource.jdbc.adapter;

import com.google.common.base.Preconditions;
import com.huawei.devspore.datasource.jdbc.adapter.executor.BatchExecuteTemplate;
import com.huawei.devspore.datasource.jdbc.core.context.RuntimeContext;
import com.huawei.devspore.datasource.jdbc.core.datasource.ActualDataSource;
import com.huawei.devspore.datasource.jdbc.unsupported.AbstractUnsupportedOperationConnection;
import com.huawei.devspore.datasource.util.DataSourcePoolUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * the connection adapter.
 *
 */
public abstract class AbstractConnectionAdapter extends AbstractUnsupportedOperationConnection {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractConnectionAdapter.class);

    /**
     * Insertion-ordered, so the first cached connection, which the getters consult, is the one
     * created first.
     */
    private final Map<DataSource, Connection> cachedConnections = new LinkedHashMap<>();

    /**
     * the batch execute template.
     */
    private final BatchExecuteTemplate<Connection> batchExecuteTemplate = new BatchExecuteTemplate<>();

    private boolean autoCommit = true;

    private boolean readOnly;

    /**
     * volatile so a close on one thread is seen by isClosed and checkClosed on another.
     */
    private volatile boolean closed;

    /**
     * 2 equals Connection.TRANSACTION_READ_COMMITTED; it is reported until a real connection
     * exists.
     */
    private int isolationLevel = 2;

    private String catalog;

    /**
     * 2 equals ResultSet.CLOSE_CURSORS_AT_COMMIT.
     */
    private int holdability = 2;

    private String schema;

    public abstract RuntimeContext getRuntimeContext();

    /**
     * create the connection of the datasouece.
     *
     * @param dataSource the datasouece
     * @return the connection
     * @throws SQLException the sql exception
     */
    public final Connection createConnection(final DataSource dataSource) throws SQLException {
        try {
            Connection connection = dataSource.getConnection();
            // Replay runs before the connection is handed out, so settings made earlier on this
            // adapter apply to it first.
            replayMethodsInvocation(connection);
            return connection;
        } catch (SQLException ex) {
            // On failure, pool details are logged only for an ActualDataSource, and then the
            // original exception is rethrown unchanged.
            if (dataSource instanceof ActualDataSource) {
                LOGGER.error(DataSourcePoolUtil.getPoolInfo(((ActualDataSource) dataSource).getName(),
                        ((ActualDataSource) dataSource).getDataSource()));
            }
            throw ex;
        }
    }

    /**
     * get or create the connection of the datasouece.
     *
     * @param dataSource the datasouece
     * @return the connection
     * @throws SQLException the sql exception
     */
    public final synchronized Connection getConnection(final DataSource dataSource) throws SQLException {
        // checkState throws IllegalStateException, not SQLException, for a null data source.
        Preconditions.checkState(null != dataSource, "the datasource is null");

        Connection connection;
        // Lookups and inserts lock the map, and the whole method also holds this adapter's
        // monitor, so two getConnection callers cannot both create a connection for the same data
        // source.
        synchronized (cachedConnections) {
            connection = cachedConnections.get(dataSource);
        }
        if (Objects.nonNull(connection)) {
            return connection;
        }
        // Example: the first call for data source A opens and caches a connection; a second call
        // for A returns that same instance.
        Connection newConnection = createConnection(dataSource);
        synchronized (cachedConnections) {
            cachedConnections.put(dataSource,newConnection);
        }
        return newConnection;
    }

    @Override
    public void commit() throws SQLException {
        // Commits every cached connection, not only those used since the last commit.
        batchExecuteTemplate.execute(cachedConnections.values(), Connection::commit);
    }

    @Override
    public void rollback() throws SQLException {
        batchExecuteTemplate.execute(cachedConnections.values(), Connection::rollback);
    }

    @Override
    public final boolean isClosed() {
        return closed;
    }

    @Override
    public final void close() throws SQLException {
        // Marks closed first and clears the cache in finally, so even a failing close leaves the
        // cache empty.
        closed = true;
        try {
            synchronized (cachedConnections) {
                batchExecuteTemplate.execute(cachedConnections.values(), Connection::close);
            }
        } finally {
            cachedConnections.clear();
        }
    }

    @Override
    public void setAutoCommit(final boolean autoCommit) throws SQLException {
        // Stores the value, records it for replay on future connections, and then applies it to
        // the connections already cached.
        this.autoCommit = autoCommit;
        recordMethodInvocation(Connection.class, "setAutoCommit", new Class[]{boolean.class}, new Object[]{autoCommit});
        batchExecuteTemplate.execute(cachedConnections.values(), connection -> connection.setAutoCommit(autoCommit));
    }

    @Override
    public final boolean getAutoCommit() {
        return autoCommit;
    }

    @Override
    public final boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public final void setReadOnly(final boolean readOnly) throws SQLException {
        this.readOnly = readOnly;
        recordMethodInvocation(Connection.class, "setReadOnly", new Class[]{boolean.class}, new Object[]{readOnly});
        batchExecuteTemplate.execute(cachedConnections.values(), connection -> connection.setReadOnly(readOnly));
    }

    protected final void checkClosed() throws SQLException {
        if (closed) {
            throw new SQLException("No operations allowed after connection closed.");
        }
    }

    @Override
    public final int getTransactionIsolation() throws SQLException {
        // Example: after setTransactionIsolation(8) with no connections this returns 8; afterwards
        // it reads the first cached connection's live level.
        return cachedConnections.isEmpty() ? isolationLevel : cachedConnections.values().iterator().next().getTransactionIsolation();
    }

    @Override
    public final void setTransactionIsolation(final int level) throws SQLException {
        isolationLevel = level;
        recordMethodInvocation(Connection.class, "setTransactionIsolation", new Class[]{int.class}, new Object[]{level});
        batchExecuteTemplate.execute(cachedConnections.values(), connection -> connection.setTransactionIsolation(level));
    }

    @Override
    public boolean isValid(final int timeout) throws SQLException {
        // Returns true as soon as any cached connection is valid; with no cached connections it
        // returns false.
        for (Connection each : cachedConnections.values()) {
            if (each.isValid(timeout)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setCatalog(final String catalog) throws SQLException {
        this.catalog = catalog;
        recordMethodInvocation(Connection.class, "setCatalog", new Class[]{String.class}, new Object[]{catalog});
        // Only the first cached connection is switched now; the recorded call is what sets it on
        // connections created later.
        if (!cachedConnections.isEmpty()) {
            cachedConnections.values().iterator().next().setCatalog(catalog);
        }
    }

    @Override
    public String getCatalog() throws SQLException {
        return cachedConnections.isEmpty() ? catalog : cachedConnections.values().iterator().next().getCatalog();
    }

    /**
     * Holdability is only stored: it is not recorded for replay or passed to any physical
     * connection.
     */
    @Override
    public final void setHoldability(final int holdability) {
        this.holdability = holdability;
    }

    @Override
    public final String getSchema() throws SQLException {
        return cachedConnections.isEmpty() ? schema : cachedConnections.values().iterator().next().getSchema();
    }

    @Override
    public final void setSchema(final String schema) throws SQLException {
        this.schema = schema;
        recordMethodInvocation(Connection.class, "setSchema", new Class[]{String.class}, new Object[]{schema});
        // Same first-connection-only rule as setCatalog.
        if (!cachedConnections.isEmpty()) {
            cachedConnections.values().iterator().next().setSchema(schema);
        }
    }

    @Override
    public final SQLWarning getWarnings() throws SQLException {
        if (cachedConnections.isEmpty()) {
            return null;
        }
        return cachedConnections.values().iterator().next().getWarnings();
    }

    @Override
    public final void clearWarnings() throws SQLException {
        batchExecuteTemplate.execute(cachedConnections.values(), Connection::clearWarnings);
    }

    @Override
    public final int getHoldability() {
        return holdability;
    }

    /**
     * Returns the live map rather than a copy; this class guards it by synchronizing on the map
     * itself.
     */
    public Map<DataSource, Connection> getCachedConnections() {
        return cachedConnections;
    }

    public BatchExecuteTemplate<Connection> getBatchExecuteTemplate() {
        return batchExecuteTemplate;
    }
}
