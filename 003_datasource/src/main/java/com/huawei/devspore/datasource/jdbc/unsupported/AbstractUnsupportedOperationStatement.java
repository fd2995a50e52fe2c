/*
 * Base Statement that rejects the parameterless execute, executeUpdate, executeQuery, addBatch and
 * clearParameters calls by throwing SQLFeatureNotSupportedException, because a plain Statement
 * carries no SQL of its own. Every parameter setter and getParameterMetaData is redeclared final
 * and only forwards to AbstractCommonStatementAdapter. Their behaviour is therefore whatever that
 * adapter does, and no subclass can change it. These no-argument methods carry @Override although
 * java.sql.Statement does not declare them, so a supertype here must declare them.
 */
package com.huawei.devspore.datasource.jdbc.unsupported;

import com.huawei.devspore.datasource.jdbc.adapter.AbstractCommonStatementAdapter;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Unsupported operation {@link Statement}.
 *
 */
public abstract class AbstractUnsupportedOperationStatement extends AbstractCommonStatementAdapter implements Statement {
    
    /**
     * Throws rather than returning an update count; callers must use an overload that takes the
     * SQL string, which this class does not define.
     */
    @Override
    public final int executeUpdate() throws SQLException {
        throw new SQLFeatureNotSupportedException("executeUpdate without SQL for Statement");
    }
    
    /**
     * With no SQL there is nothing to run, so this overload never returns a ResultSet.
     */
    @Override
    public final ResultSet executeQuery() throws SQLException {
        throw new SQLFeatureNotSupportedException("executeQuery without SQL for Statement");
    }
    
    /**
     * Marked final so no subclass can make parameterless execute work; the message names Statement
     * so the caller can tell which object refused.
     */
    @Override
    public final boolean execute() throws SQLException {
        throw new SQLFeatureNotSupportedException("execute without SQL for Statement");
    }
    
    /**
     * A batch entry needs SQL text, so this overload always throws and only an SQL-taking addBatch
     * can add entries.
     */
    @Override
    public final void addBatch() throws SQLException {
        throw new SQLFeatureNotSupportedException("addBatch without SQL for Statement");
    }
    
    /**
     * Throws instead of forwarding, unlike the setters below, since a plain Statement has no bound
     * parameters to clear.
     */
    @Override
    public final void clearParameters() throws SQLException {
        throw new SQLFeatureNotSupportedException("clearParameters for Statement");
    }
    
    /**
     * From here on each setter takes a JDBC parameterIndex, which the standard counts from 1, and
     * final keeps the adapter's handling fixed for every subclass.
     */
    @Override
    public final void setNull(final int parameterIndex, final int sqlType) throws SQLException {
        super.setNull(parameterIndex, sqlType);
    }
    
    @Override
    public final void setBoolean(final int parameterIndex, final boolean x) throws SQLException {
        super.setBoolean(parameterIndex, x);
    }
    
    @Override
    public final void setByte(final int parameterIndex, final byte x) throws SQLException {
        super.setByte(parameterIndex, x);
    }
    
    @Override
    public final void setShort(final int parameterIndex, final short x) throws SQLException {
        super.setShort(parameterIndex, x);
    }
    
    @Override
    public final void setInt(final int parameterIndex, final int x) throws SQLException {
        super.setInt(parameterIndex, x);
    }
    
    @Override
    public final void setLong(final int parameterIndex, final long x) throws SQLException {
        super.setLong(parameterIndex, x);
    }
    
    @Override
    public final void setFloat(final int parameterIndex, final float x) throws SQLException {
        super.setFloat(parameterIndex, x);
    }
    
    @Override
    public final void setDouble(final int parameterIndex, final double x) throws SQLException {
        super.setDouble(parameterIndex, x);
    }
    
    @Override
    public final void setBigDecimal(final int parameterIndex, final BigDecimal x) throws SQLException {
        super.setBigDecimal(parameterIndex, x);
    }
    
    @Override
    public final void setString(final int parameterIndex, final String x) throws SQLException {
        super.setString(parameterIndex, x);
    }
    
    /**
     * The byte array is handed to the adapter as given; this class makes no copy of it.
     */
    @Override
    public final void setBytes(final int parameterIndex, final byte[] x) throws SQLException {
        super.setBytes(parameterIndex, x);
    }
    
    @Override
    public final void setDate(final int parameterIndex, final Date x) throws SQLException {
        // Without a Calendar, JDBC lets the driver build the date in the JVM's default time zone.
        super.setDate(parameterIndex, x);
    }
    
    @Override
    public final void setTime(final int parameterIndex, final Time x) throws SQLException {
        super.setTime(parameterIndex, x);
    }
    
    @Override
    public final void setTimestamp(final int parameterIndex, final Timestamp x) throws SQLException {
        super.setTimestamp(parameterIndex, x);
    }
    
    /**
     * Int-length form; the long-length overloads further down take the same stream with a wider
     * length.
     */
    @Override
    public final void setAsciiStream(final int parameterIndex, final InputStream x, final int length) throws SQLException {
        super.setAsciiStream(parameterIndex, x, length);
    }
    
    /**
     * setUnicodeStream is deprecated in JDBC but is still forwarded here like the other setters.
     */
    @Override
    public final void setUnicodeStream(final int parameterIndex, final InputStream x, final int length) throws SQLException {
        super.setUnicodeStream(parameterIndex, x, length);
    }
    
    @Override
    public final void setBinaryStream(final int parameterIndex, final InputStream x, final int length) throws SQLException {
        super.setBinaryStream(parameterIndex, x, length);
    }
    
    /**
     * targetSqlType is a java.sql.Types constant naming the SQL type the driver should convert x
     * to.
     */
    @Override
    public final void setObject(final int parameterIndex, final Object x, final int targetSqlType) throws SQLException {
        super.setObject(parameterIndex, x, targetSqlType);
    }
    
    @Override
    public final void setObject(final int parameterIndex, final Object x) throws SQLException {
        super.setObject(parameterIndex, x);
    }
    
    @Override
    public final void setCharacterStream(final int parameterIndex, final Reader reader, final int length) throws SQLException {
        super.setCharacterStream(parameterIndex, reader, length);
    }
    
    @Override
    public final void setRef(final int parameterIndex, final Ref x) throws SQLException {
        // A Ref points to an SQL structured-type value in the database rather than holding the
        // value itself.
        super.setRef(parameterIndex, x);
    }
    
    @Override
    public final void setBlob(final int parameterIndex, final Blob x) throws SQLException {
        super.setBlob(parameterIndex, x);
    }
    
    @Override
    public final void setClob(final int parameterIndex, final Clob x) throws SQLException {
        super.setClob(parameterIndex, x);
    }
    
    @Override
    public final void setArray(final int parameterIndex, final Array x) throws SQLException {
        super.setArray(parameterIndex, x);
    }
    
    /**
     * The Calendar overloads let the driver build the value in the calendar's time zone instead of
     * the JVM default.
     */
    @Override
    public final void setDate(final int parameterIndex, final Date x, final Calendar cal) throws SQLException {
        super.setDate(parameterIndex, x, cal);
    }
    
    @Override
    public final void setTime(final int parameterIndex, final Time x, final Calendar cal) throws SQLException {
        super.setTime(parameterIndex, x, cal);
    }
    
    @Override
    public final void setTimestamp(final int parameterIndex, final Timestamp x, final Calendar cal) throws SQLException {
        super.setTimestamp(parameterIndex, x, cal);
    }
    
    /**
     * typeName is the fully qualified SQL type name that JDBC asks for with user-defined and REF
     * parameters.
     */
    @Override
    public final void setNull(final int parameterIndex, final int sqlType, final String typeName) throws SQLException {
        super.setNull(parameterIndex, sqlType, typeName);
    }
    
    @Override
    public final void setURL(final int parameterIndex, final URL x) throws SQLException {
        super.setURL(parameterIndex, x);
    }
    
    /**
     * Returns the adapter's result unchanged; nothing in this class records parameters for it to
     * describe.
     */
    @Override
    public final ParameterMetaData getParameterMetaData() throws SQLException {
        return super.getParameterMetaData();
    }
    
    @Override
    public final void setRowId(final int parameterIndex, final RowId x) throws SQLException {
        super.setRowId(parameterIndex, x);
    }
    
    /**
     * N-prefixed setters carry national character set data.
     */
    @Override
    public final void setNString(final int parameterIndex, final String value) throws SQLException {
        super.setNString(parameterIndex, value);
    }
    
    @Override
    public final void setNCharacterStream(final int parameterIndex, final Reader value, final long length) throws SQLException {
        super.setNCharacterStream(parameterIndex, value, length);
    }
    
    @Override
    public final void setNClob(final int parameterIndex, final NClob value) throws SQLException {
        super.setNClob(parameterIndex, value);
    }
    
    /**
     * For Reader forms the length counts characters to read.
     */
    @Override
    public final void setClob(final int parameterIndex, final Reader reader, final long length) throws SQLException {
        super.setClob(parameterIndex, reader, length);
    }
    
    /**
     * For InputStream forms the length counts bytes to read.
     */
    @Override
    public final void setBlob(final int parameterIndex, final InputStream inputStream, final long length) throws SQLException {
        super.setBlob(parameterIndex, inputStream, length);
    }
    
    @Override
    public final void setNClob(final int parameterIndex, final Reader reader, final long length) throws SQLException {
        super.setNClob(parameterIndex, reader, length);
    }
    
    /**
     * SQLXML wraps an XML value, for databases with an XML column type.
     */
    @Override
    public final void setSQLXML(final int parameterIndex, final SQLXML xmlObject) throws SQLException {
        super.setSQLXML(parameterIndex, xmlObject);
    }
    
    /**
     * scaleOrLength means digits after the decimal point for DECIMAL and NUMERIC targets and a
     * length for stream or reader values.
     */
    @Override
    public final void setObject(final int parameterIndex, final Object x, final int targetSqlType, final int scaleOrLength) throws SQLException {
        super.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
    }
    
    @Override
    public final void setAsciiStream(final int parameterIndex, final InputStream x, final long length) throws SQLException {
        super.setAsciiStream(parameterIndex, x, length);
    }
    
    @Override
    public final void setBinaryStream(final int parameterIndex, final InputStream x, final long length) throws SQLException {
        super.setBinaryStream(parameterIndex, x, length);
    }
    
    @Override
    public final void setCharacterStream(final int parameterIndex, final Reader reader, final long length) throws SQLException {
        super.setCharacterStream(parameterIndex, reader, length);
    }
    
    /**
     * The forms without a length leave the driver to read the stream until it ends.
     */
    @Override
    public final void setAsciiStream(final int parameterIndex, final InputStream x) throws SQLException {
        super.setAsciiStream(parameterIndex, x);
    }
    
    @Override
    public final void setBinaryStream(final int parameterIndex, final InputStream x) throws SQLException {
        super.setBinaryStream(parameterIndex, x);
    }
    
    @Override
    public final void setCharacterStream(final int parameterIndex, final Reader reader) throws SQLException {
        super.setCharacterStream(parameterIndex, reader);
    }
    
    @Override
    public final void setNCharacterStream(final int parameterIndex, final Reader value) throws SQLException {
        super.setNCharacterStream(parameterIndex, value);
    }
    
    @Override
    public final void setClob(final int parameterIndex, final Reader reader) throws SQLException {
        super.setClob(parameterIndex, reader);
    }
    
    @Override
    public final void setBlob(final int parameterIndex, final InputStream inputStream) throws SQLException {
        super.setBlob(parameterIndex, inputStream);
    }
    
    @Override
    public final void setNClob(final int parameterIndex, final Reader reader) throws SQLException {
        // Like every forwarder above, this one is final and adds no checks of its own before
        // calling the adapter.
        super.setNClob(parameterIndex, reader);
    }
}
