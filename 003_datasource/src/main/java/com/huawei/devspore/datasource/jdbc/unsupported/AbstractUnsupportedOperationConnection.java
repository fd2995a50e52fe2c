/*
 * Rejects the Connection features the adapter connections do not offer: stored procedure calls,
 * native SQL translation, savepoints, abort, type maps, network timeouts and client info. Each
 * method throws at once without reading its arguments, and each is final, so a subclass cannot
 * replace the rejection.
 */
package com.huawei.devspore.datasource.jdbc.unsupported;

import com.huawei.devspore.datasource.jdbc.adapter.WrapperAdapter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Savepoint;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Unsupported operation {@link Connection}.
 */
public abstract class AbstractUnsupportedOperationConnection extends WrapperAdapter implements Connection {

    /**
     * All three prepareCall overloads use the same message, so the message does not show which
     * overload was called.
     */
    @Override
    public final CallableStatement prepareCall(final String sql) throws SQLException {
        throw new SQLFeatureNotSupportedException("prepareCall");
    }

    @Override
    public final CallableStatement prepareCall(final String sql, final int resultSetType,
                                               final int resultSetConcurrency) throws SQLException {
        throw new SQLFeatureNotSupportedException("prepareCall");
    }

    @Override
    public final CallableStatement prepareCall(final String sql, final int resultSetType,
                                               final int resultSetConcurrency, final int resultSetHoldability)
            throws SQLException {
        throw new SQLFeatureNotSupportedException("prepareCall");
    }

    /**
     * Throws instead of returning the SQL text unchanged.
     */
    @Override
    public final String nativeSQL(final String sql) throws SQLException {
        throw new SQLFeatureNotSupportedException("nativeSQL");
    }

    /**
     * Savepoints are rejected throughout; rollback(Savepoint) below throws too, while the
     * no-argument rollback is not declared in this class.
     */
    @Override
    public final Savepoint setSavepoint() throws SQLException {
        throw new SQLFeatureNotSupportedException("setSavepoint");
    }

    @Override
    public final Savepoint setSavepoint(final String name) throws SQLException {
        throw new SQLFeatureNotSupportedException("setSavepoint name");
    }

    @Override
    public final void releaseSavepoint(final Savepoint savepoint) throws SQLException {
        throw new SQLFeatureNotSupportedException("releaseSavepoint");
    }

    @Override
    public final void rollback(final Savepoint savepoint) throws SQLException {
        throw new SQLFeatureNotSupportedException("rollback savepoint");
    }

    /**
     * Throws before the executor is used, so the executor never receives a task.
     */
    @Override
    public final void abort(final Executor executor) throws SQLException {
        throw new SQLFeatureNotSupportedException("abort");
    }

    @Override
    public final Map<String, Class<?>> getTypeMap() throws SQLException {
        throw new SQLFeatureNotSupportedException("getTypeMap");
    }

    @Override
    public final void setTypeMap(final Map<String, Class<?>> map) throws SQLException {
        throw new SQLFeatureNotSupportedException("setTypeMap");
    }

    /**
     * Both the getter and the setter throw, so code that reads the timeout must catch
     * SQLFeatureNotSupportedException, a subclass of SQLException.
     */
    @Override
    public final int getNetworkTimeout() throws SQLException {
        throw new SQLFeatureNotSupportedException("getNetworkTimeout");
    }

    @Override
    public final void setNetworkTimeout(final Executor executor, final int milliseconds) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNetworkTimeout");
    }

    /**
     * Connection declares only SQLClientInfoException for the setClientInfo methods, so both throw
     * that type, with no message and no failed properties, instead of
     * SQLFeatureNotSupportedException.
     */
    @Override
    public final void setClientInfo(final String name, final String value) throws SQLClientInfoException {
        throw new SQLClientInfoException();
    }

    @Override
    public final void setClientInfo(final Properties properties) throws SQLClientInfoException {
        throw new SQLClientInfoException();
    }

    /**
     * The getters may throw any SQLException, so they use the same unsupported exception as the
     * rest of the class.
     */
    @Override
    public final String getClientInfo(final String name) throws SQLException {
        throw new SQLFeatureNotSupportedException("getClientInfo name");
    }

    @Override
    public final Properties getClientInfo() throws SQLException {
        throw new SQLFeatureNotSupportedException("getClientInfo");
    }
}
