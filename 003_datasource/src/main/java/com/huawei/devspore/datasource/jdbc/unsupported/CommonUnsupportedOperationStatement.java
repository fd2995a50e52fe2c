/*
 * Base that rejects, by throwing SQLFeatureNotSupportedException with the method name as message,
 * the Statement methods for fetch direction, cursor names and close-on-completion, and the
 * PreparedStatement parameter setters and metadata getters. The Statement methods are final, while
 * the setters and metadata getters stay overridable. No method reads its arguments or any field,
 * so a rejected call leaves the statement unchanged.
 */
package com.huawei.devspore.datasource.jdbc.unsupported;

import com.huawei.devspore.datasource.jdbc.adapter.WrapperAdapter;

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
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Operations that the common statement base rejects: the {@link Statement} methods no adapter
 * supports, and the {@link PreparedStatement} parameter methods, which the prepared statement
 * adapter replaces with recording ones.
 */
public abstract class CommonUnsupportedOperationStatement extends WrapperAdapter implements PreparedStatement {

    /**
     * Fetch direction is rejected in both directions, so a caller that sets it as a hint gets an
     * exception instead of having the hint ignored.
     */
    @Override
    public final int getFetchDirection() throws SQLException {
        throw new SQLFeatureNotSupportedException("getFetchDirection");
    }

    @Override
    public final void setFetchDirection(final int direction) throws SQLException {
        throw new SQLFeatureNotSupportedException("setFetchDirection");
    }

    /**
     * JDBC uses a cursor name for positioned updates; here the name is never stored.
     */
    @Override
    public final void setCursorName(final String name) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCursorName");
    }

    /**
     * The getter throws too, so a caller cannot even check whether the statement closes with its
     * result sets.
     */
    @Override
    public final void closeOnCompletion() throws SQLException {
        throw new SQLFeatureNotSupportedException("closeOnCompletion");
    }

    @Override
    public final boolean isCloseOnCompletion() throws SQLException {
        throw new SQLFeatureNotSupportedException("isCloseOnCompletion");
    }

    /**
     * From here on the setters are not final, unlike the Statement methods above, so a subclass
     * may override each one; any setter it does not override throws on first use, whatever the
     * parameterIndex, valid or out of range.
     */
    @Override
    public void setNull(final int parameterIndex, final int sqlType) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNull");
    }

    @Override
    public void setBoolean(final int parameterIndex, final boolean x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBoolean");
    }

    @Override
    public void setByte(final int parameterIndex, final byte x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setByte");
    }

    @Override
    public void setShort(final int parameterIndex, final short x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setShort");
    }

    @Override
    public void setInt(final int parameterIndex, final int x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setInt");
    }

    @Override
    public void setLong(final int parameterIndex, final long x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setLong");
    }

    @Override
    public void setFloat(final int parameterIndex, final float x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setFloat");
    }

    @Override
    public void setDouble(final int parameterIndex, final double x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setDouble");
    }

    /**
     * JDBC lets BigDecimal and String values be null, but here null and non-null values throw
     * alike because the value is never read.
     */
    @Override
    public void setBigDecimal(final int parameterIndex, final BigDecimal x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBigDecimal");
    }

    @Override
    public void setString(final int parameterIndex, final String x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setString");
    }

    /**
     * The byte array is neither copied nor kept.
     */
    @Override
    public void setBytes(final int parameterIndex, final byte[] x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBytes");
    }

    /**
     * The Date, Time and Timestamp setters without a Calendar share their messages with the
     * Calendar overloads further down.
     */
    @Override
    public void setDate(final int parameterIndex, final Date x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setDate");
    }

    @Override
    public void setTime(final int parameterIndex, final Time x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setTime");
    }

    @Override
    public void setTimestamp(final int parameterIndex, final Timestamp x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setTimestamp");
    }

    /**
     * Stream setters throw before reading, so the stream is left unread and open, and the caller
     * still has to close it.
     */
    @Override
    public void setAsciiStream(final int parameterIndex, final InputStream x, final int length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    /**
     * setUnicodeStream is deprecated in JDBC and is rejected like the other stream setters.
     */
    @Override
    public void setUnicodeStream(final int parameterIndex, final InputStream x, final int length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setUnicodeStream");
    }

    @Override
    public void setBinaryStream(final int parameterIndex, final InputStream x, final int length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    /**
     * The setObject overloads all report "setObject", so the message shows neither the overload
     * nor the targetSqlType used.
     */
    @Override
    public void setObject(final int parameterIndex, final Object x, final int targetSqlType) throws SQLException {
        throw new SQLFeatureNotSupportedException("setObject");
    }

    @Override
    public void setObject(final int parameterIndex, final Object x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setObject");
    }

    /**
     * Reader setters behave like the stream setters: the reader is neither read nor closed here.
     */
    @Override
    public void setCharacterStream(final int parameterIndex, final Reader reader, final int length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    /**
     * Ref, Blob, Clob and Array objects are left untouched; freeing them is still up to the
     * caller.
     */
    @Override
    public void setRef(final int parameterIndex, final Ref x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setRef");
    }

    @Override
    public void setBlob(final int parameterIndex, final Blob x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    @Override
    public void setClob(final int parameterIndex, final Clob x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    @Override
    public void setArray(final int parameterIndex, final Array x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setArray");
    }

    /**
     * The Calendar overloads throw before the calendar is used, so its time zone plays no part.
     */
    @Override
    public void setDate(final int parameterIndex, final Date x, final Calendar cal) throws SQLException {
        throw new SQLFeatureNotSupportedException("setDate");
    }

    @Override
    public void setTime(final int parameterIndex, final Time x, final Calendar cal) throws SQLException {
        throw new SQLFeatureNotSupportedException("setTime");
    }

    @Override
    public void setTimestamp(final int parameterIndex, final Timestamp x, final Calendar cal) throws SQLException {
        throw new SQLFeatureNotSupportedException("setTimestamp");
    }

    /**
     * The typeName overload of setNull, which JDBC uses for user-defined and REF types, reports
     * the same message as the two-argument form.
     */
    @Override
    public void setNull(final int parameterIndex, final int sqlType, final String typeName) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNull");
    }

    /**
     * The URL is neither opened nor resolved.
     */
    @Override
    public void setURL(final int parameterIndex, final URL x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setURL");
    }

    /**
     * In JDBC this describes the result columns before execution; here it throws, and since it is
     * not final a subclass may answer it.
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        throw new SQLFeatureNotSupportedException("getMetaData");
    }

    /**
     * Rejected the same way, so callers cannot learn the parameter count or types through this
     * class.
     */
    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        throw new SQLFeatureNotSupportedException("getParameterMetaData");
    }

    /**
     * The RowId and national character setters added in JDBC 4.0 are rejected like the older
     * setters.
     */
    @Override
    public void setRowId(final int parameterIndex, final RowId x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setRowId");
    }

    @Override
    public void setNString(final int parameterIndex, final String value) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNString");
    }

    /**
     * The long-length overloads share messages with the int-length and no-length forms, so only
     * the stack trace shows which one was called.
     */
    @Override
    public void setNCharacterStream(final int parameterIndex, final Reader value, final long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNCharacterStream");
    }

    @Override
    public void setNClob(final int parameterIndex, final NClob value) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    /**
     * Reader- and stream-based LOB setters read nothing, and the length is never checked against
     * the data.
     */
    @Override
    public void setClob(final int parameterIndex, final Reader reader, final long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    @Override
    public void setBlob(final int parameterIndex, final InputStream inputStream, final long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    @Override
    public void setNClob(final int parameterIndex, final Reader reader, final long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }

    /**
     * The SQLXML object is neither read nor freed.
     */
    @Override
    public void setSQLXML(final int parameterIndex, final SQLXML xmlObject) throws SQLException {
        throw new SQLFeatureNotSupportedException("setSQLXML");
    }

    /**
     * The scaleOrLength argument, which JDBC uses as decimal scale or stream length, is ignored
     * along with the value.
     */
    @Override
    public void setObject(final int parameterIndex, final Object x, final int targetSqlType, final int scaleOrLength) throws SQLException {
        throw new SQLFeatureNotSupportedException("setObject");
    }

    @Override
    public void setAsciiStream(final int parameterIndex, final InputStream x, final long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    @Override
    public void setBinaryStream(final int parameterIndex, final InputStream x, final long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    @Override
    public void setCharacterStream(final int parameterIndex, final Reader reader, final long length) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    /**
     * The overloads without a length read nothing either, so a stream of unknown length is never
     * consumed.
     */
    @Override
    public void setAsciiStream(final int parameterIndex, final InputStream x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    @Override
    public void setBinaryStream(final int parameterIndex, final InputStream x) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBinaryStream");
    }

    @Override
    public void setCharacterStream(final int parameterIndex, final Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setCharacterStream");
    }

    @Override
    public void setNCharacterStream(final int parameterIndex, final Reader value) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNCharacterStream");
    }

    /**
     * The length-free LOB setters are rejected like their length-taking forms, with the same
     * messages.
     */
    @Override
    public void setClob(final int parameterIndex, final Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setClob");
    }

    @Override
    public void setBlob(final int parameterIndex, final InputStream inputStream) throws SQLException {
        throw new SQLFeatureNotSupportedException("setBlob");
    }

    /**
     * Like the rest, this throws before the reader is used.
     */
    @Override
    public void setNClob(final int parameterIndex, final Reader reader) throws SQLException {
        throw new SQLFeatureNotSupportedException("setNClob");
    }
}
