/*
 * Puts one logical JDBC connection in front of one physical connection per target DataSource.
 * getConnection opens each physical connection lazily and caches it in creation order.
 * Auto-commit, read-only, isolation, catalog and schema are stored locally, recorded with
 * recordMethodInvocation, and applied to the connections already cached. Connections opened later
 * go through replayMethodsInvocation in createConnection. Commit, rollback, close and
 * clearWarnings fan out to the cached connections through the batch template. The isolation,
 * catalog, schema and warning getters read the first cached connection, or fall back to the stored
 * value when none is open. Subclasses supply the runtime context.
 */
package com.huawei.devspore.datasource.jdbc.adapter;

import com.google.common.base.Preconditions;
import com.huawei.devspore.datasource.jdbc.adapter.executor.BatchExecuteTemplate;
import com.huawei.devspore.datasource.jdbc.core.context.RuntimeContext;
import com.huawei.devspore.datasource.jdbc.unsupported.AbstractUnsupportedOperationConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.sql.DataSource;

/**
 * 连接适配基类,对下提供统一的连接生成方法
 */
public abstract class AbstractConnectionAdapter extends AbstractUnsupportedOperationConnection {

    /**
     * Keyed by target DataSource. Because it is a LinkedHashMap, the first value is the connection
     * created earliest, and that is the one the getters below read.
     */
    private final Map<DataSource, Connection> cachedConnections = new LinkedHashMap<>();

    private final BatchExecuteTemplate<Connection> batchExecuteTemplate = new BatchExecuteTemplate<>();

    /**
     * getAutoCommit answers from this field without touching any physical connection. It starts at
     * true, the plain JDBC default.
     */
    private boolean autoCommit = true;

    // 连接是不是只读的，影响修改操作，默认为false
    private boolean readOnly = false;

    /**
     * Volatile so that isClosed and checkClosed in other threads see the flag once close has set
     * it.
     */
    private volatile boolean closed = false;

    // 获取和重置为Connection.TRANSACTION_READ_COMMITTED
    private int isolationLevel = Connection.TRANSACTION_READ_COMMITTED;

    // 获取和重置为null
    private String catalog;

    // 获取为ResultSet.CLOSE_CURSORS_AT_COMMIT
    private int holdability = ResultSet.CLOSE_CURSORS_AT_COMMIT;

    // 获取和重置为null
    private String schema;

    /**
     * 获取运行时上下文
     * 
     * @return 运行时上下文
     */
    public abstract RuntimeContext getRuntimeContext();

    /**
     * 直接创建目标数据源连接
     * 
     * @param dataSource 目标数据源
     * @return 建立后的连接
     * @throws SQLException 连接异常
     */
    public final Connection createConnection(DataSource dataSource) throws SQLException {
        Connection result = dataSource.getConnection();
        // The fresh connection goes to replayMethodsInvocation before any caller sees it. The
        // setters in this class log their calls with recordMethodInvocation.
        replayMethodsInvocation(result);
        return result;
    }

    /**
     * 获取一个数据库连接
     * 
     * @param dataSource 指定的数据源
     * @return 建立后的连接
     * @throws SQLException 连接异常
     */
    public final Connection getConnection(final DataSource dataSource) throws SQLException {
        // A null dataSource makes checkState throw IllegalStateException, not SQLException.
        Preconditions.checkState(null != dataSource, "the datasource is null");
        Connection result;
        // The lookup and the insert are locked separately, so two threads can both miss and each
        // create a connection; the later one closes its own and uses the cached entry.
        synchronized (cachedConnections) {
            result = cachedConnections.get(dataSource);
        }
        // On a hit, repeated calls for the same DataSource get the same physical connection, so
        // their work shares one transaction.
        if (Objects.nonNull(result)) {
            return result;
        }
        // Creating the connection outside the lock means a slow dataSource.getConnection does not
        // block cache lookups by other threads.
        result = createConnection(dataSource);
        Connection existing;
        synchronized (cachedConnections) {
            existing = cachedConnections.putIfAbsent(dataSource, result);
        }
        if (Objects.nonNull(existing)) {
            result.close();
            return existing;
        }
        return result;
    }

    /**
     * 批量事务提交
     * 
     * @throws SQLException 连接异常
     */
    @Override
    public void commit() throws SQLException {
        // Runs commit on each connection cached so far; with an empty cache nothing happens.
        // Failure handling across several connections is left to BatchExecuteTemplate.
        batchExecuteTemplate.execute(cachedConnections.values(), Connection::commit);
    }

    /**
     * 批量事务回滚
     * 
     * @throws SQLException 连接异常
     */
    @Override
    public void rollback() throws SQLException {
        batchExecuteTemplate.execute(cachedConnections.values(), Connection::rollback);
    }

    @Override
    public final boolean isClosed() {
        return closed;
    }

    /**
     * 关闭连接
     * 
     * @throws SQLException 连接异常
     */
    @Override
    public final void close() throws SQLException {
        // The flag is set before any physical close, so isClosed reports true even if a close
        // throws.
        closed = true;
        try {
            batchExecuteTemplate.execute(cachedConnections.values(), Connection::close);
        } finally {
            // Clearing in finally empties the cache even when a close fails. A later getConnection
            // then opens new connections instead of returning closed ones.
            cachedConnections.clear();
        }
    }

    @Override
    public void setAutoCommit(final boolean autoCommit) throws SQLException {
        // The order is: store the value for getAutoCommit, record the call for connections opened
        // later, then apply it to every connection already cached.
        this.autoCommit = autoCommit;
        recordMethodInvocation(Connection.class, "setAutoCommit", new Class[]{boolean.class}, new Object[]{autoCommit});
        batchExecuteTemplate.execute(cachedConnections.values(), conn -> conn.setAutoCommit(autoCommit));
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
        batchExecuteTemplate.execute(cachedConnections.values(), conn -> conn.setReadOnly(readOnly));
    }

    /**
     * 未关闭检查
     * 
     * @throws SQLException 连接异常
     */
    protected final void checkClosed() throws SQLException {
        if (closed) {
            throw new SQLException("No operations allowed after connection closed.");
        }
    }

    @Override
    public final int getTransactionIsolation() throws SQLException {
        // With nothing cached this returns the stored level, which defaults to READ_COMMITTED.
        // Otherwise it asks the first cached connection, since setTransactionIsolation applies one
        // level to all of them.
        return cachedConnections.isEmpty() ? isolationLevel : cachedConnections.values().iterator().next()
            .getTransactionIsolation();
    }

    @Override
    public final void setTransactionIsolation(final int level) throws SQLException {
        this.isolationLevel = level;
        recordMethodInvocation(Connection.class, "setTransactionIsolation", new Class[]{int.class},
            new Object[]{level});
        batchExecuteTemplate.execute(cachedConnections.values(), conn -> conn.setTransactionIsolation(level));
    }

    @Override
    public final boolean isValid(final int timeout) throws SQLException {
        // Returns true as soon as any single cached connection is valid. With no cached
        // connections it returns false.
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
        // The catalog is applied now only to the first cached connection; setAutoCommit, by
        // contrast, reaches every cached one.
        if (!cachedConnections.isEmpty()) {
            cachedConnections.values().iterator().next().setCatalog(catalog);
        }
    }

    @Override
    public final String getCatalog() throws SQLException {
        return cachedConnections.isEmpty() ? catalog : cachedConnections.values().iterator().next().getCatalog();
    }

    @Override
    public final void setHoldability(final int holdability) {
        // Holdability is only stored here and returned by getHoldability. It is neither recorded
        // nor passed to a physical connection.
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
        if (!cachedConnections.isEmpty()) {
            cachedConnections.values().iterator().next().setSchema(schema);
        }
    }

    @Override
    public final SQLWarning getWarnings() throws SQLException {
        // With no physical connection open, this returns null, JDBC's value for "no warnings".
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
     * Returns the live cache map itself, so changes made through it act on this adapter's
     * connections.
     */
    public Map<DataSource, Connection> getCachedConnections() {
        return cachedConnections;
    }

    public BatchExecuteTemplate<Connection> getBatchExecuteTemplate() {
        return batchExecuteTemplate;
    }

}
