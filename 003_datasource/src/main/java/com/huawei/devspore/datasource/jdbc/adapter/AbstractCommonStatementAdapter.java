/*
 * Base for a statement that fans JDBC calls out to the statements held in routedStatements.
 * Setters store the value locally, record the call with recordMethodInvocation, and then apply it
 * to every statement already routed, through the batch execute template. Getters answer from the
 * first routed statement or, before any exists, from the stored field. Close, cancel and
 * clearWarnings run over all routed statements, while update count, warnings and further results
 * are read from the first one only.
 */
package com.huawei.devspore.datasource.jdbc.adapter;

import com.huawei.devspore.datasource.jdbc.adapter.executor.BatchExecuteTemplate;
import com.huawei.devspore.datasource.jdbc.unsupported.CommonUnsupportedOperationStatement;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedList;

/**
 * the abstract ordinary statement.
 */
public abstract class AbstractCommonStatementAdapter extends CommonUnsupportedOperationStatement {

    /**
     * the batch execute template.
     */
    private final BatchExecuteTemplate<Statement> batchExecuteTemplate = new BatchExecuteTemplate<>();

    /**
     * Type recorded with each setter call, alongside the parameter types and values.
     */
    private final Class<? extends Statement> targetClass = Statement.class;

    /**
     * the actual execute statement.
     */
    private final Collection<Statement> routedStatements = new LinkedList<>();

    private boolean closed = false;

    private boolean poolable;

    /**
     * These values are what the getters return until the first statement is routed; after that the
     * first statement's own settings are reported.
     */
    private int fetchSize = 0;

    private int maxFieldSize = 65535;

    private int maxRows = -1;

    private int queryTimeout;

    @Override
    public final void close() throws SQLException {
        // The flag is set before the statements are closed, so the adapter reports closed even
        // when closing one of them throws.
        closed = true;
        try {
            batchExecuteTemplate.execute(routedStatements, Statement::close);
        } finally {
            // Clearing in finally drops every routed statement whatever the close outcome, so a
            // later close or cancel runs over an empty collection.
            routedStatements.clear();
        }
    }

    @Override
    public final boolean isClosed() {
        return closed;
    }

    @Override
    public final void cancel() throws SQLException {
        batchExecuteTemplate.execute(routedStatements, Statement::cancel);
    }

    @Override
    public final int getUpdateCount() throws SQLException {
        if (routedStatements.isEmpty()) {
            // -1 is the JDBC value for no update count, matching a statement that has routed
            // nothing.
            return -1;
        }
        // Only the first routed statement is asked; the counts of the others are not summed.
        return routedStatements.iterator().next().getUpdateCount();
    }

    @Override
    public final SQLWarning getWarnings() throws SQLException {
        if (routedStatements.isEmpty()) {
            return null;
        }
        return routedStatements.iterator().next().getWarnings();
    }

    @Override
    public final void clearWarnings() throws SQLException {
        batchExecuteTemplate.execute(routedStatements, Statement::clearWarnings);
    }

    @Override
    public final boolean getMoreResults() throws SQLException {
        if (routedStatements.isEmpty()) {
            return false;
        }
        return routedStatements.iterator().next().getMoreResults();
    }

    @Override
    public final boolean getMoreResults(final int current) throws SQLException {
        if (routedStatements.isEmpty()) {
            return false;
        }
        return routedStatements.iterator().next().getMoreResults(current);
    }

    @Override
    public final boolean isPoolable() throws SQLException {
        return poolable;
    }

    @Override
    public final void setPoolable(final boolean poolable) throws SQLException {
        // Order: remember the value, record the call, then push it to the statements that already
        // exist.
        this.poolable = poolable;
        recordMethodInvocation(targetClass, "setPoolable", new Class[]{boolean.class}, new Object[]{poolable});
        batchExecuteTemplate.execute(routedStatements, statement -> statement.setPoolable(poolable));
    }

    @Override
    public final int getFetchSize() throws SQLException {
        // Example: after setFetchSize(100) with nothing routed this returns 100; once a statement
        // is routed it returns that statement's own fetch size.
        return routedStatements.isEmpty() ? fetchSize : routedStatements.iterator().next().getFetchSize();
    }

    @Override
    public final void setFetchSize(final int rows) throws SQLException {
        fetchSize = rows;
        recordMethodInvocation(targetClass, "setFetchSize", new Class[]{int.class}, new Object[]{rows});
        batchExecuteTemplate.execute(routedStatements, statement -> statement.setFetchSize(rows));
    }

    @Override
    public final void setEscapeProcessing(final boolean enable) throws SQLException {
        recordMethodInvocation(targetClass, "setEscapeProcessing", new Class[]{boolean.class}, new Object[]{enable});
        batchExecuteTemplate.execute(routedStatements, statement -> statement.setEscapeProcessing(enable));
    }

    @Override
    public final int getMaxFieldSize() throws SQLException {
        return routedStatements.isEmpty() ? maxFieldSize : routedStatements.iterator().next().getMaxFieldSize();
    }

    @Override
    public final void setMaxFieldSize(final int max) throws SQLException {
        maxFieldSize = max;
        // Unlike the other setters, the value is stored and recorded but not applied to statements
        // already routed.
        recordMethodInvocation(targetClass, "setMaxFieldSize", new Class[]{int.class}, new Object[]{max});
    }

    @Override
    public final int getMaxRows() throws SQLException {
        return routedStatements.isEmpty() ? maxRows : routedStatements.iterator().next().getMaxRows();
    }

    @Override
    public final void setMaxRows(final int max) throws SQLException {
        maxRows = max;
        recordMethodInvocation(targetClass, "setMaxRows", new Class[]{int.class}, new Object[]{max});
        batchExecuteTemplate.execute(routedStatements, statement -> statement.setMaxRows(max));
    }

    @Override
    public final int getQueryTimeout() throws SQLException {
        return routedStatements.isEmpty() ? queryTimeout : routedStatements.iterator().next().getQueryTimeout();
    }

    @Override
    public final void setQueryTimeout(final int seconds) throws SQLException {
        queryTimeout = seconds;
        recordMethodInvocation(targetClass, "setQueryTimeout", new Class[]{int.class}, new Object[]{seconds});
        batchExecuteTemplate.execute(routedStatements, statement -> statement.setQueryTimeout(seconds));
    }

    protected Statement getLastStatement() {
        if (routedStatements.isEmpty()) {
            return null;
        }
        // The cast holds because the final field is always initialised as a LinkedList.
        return ((LinkedList<Statement>) routedStatements).getLast();
    }

    /**
     * Returns the live collection, not a copy, so callers add routed statements to it directly and
     * see close clear it.
     */
    public Collection<Statement> getRoutedStatements() {
        return routedStatements;
    }
}
