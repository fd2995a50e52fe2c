/*
 * SQLException built either from a String.format pattern with arguments or from a wrapped cause.
 * It can therefore pass through any JDBC method declared to throw SQLException.
 */
package com.huawei.devspore.datasource.exception;

import java.sql.SQLException;

/**
 * no available datasource exception.
 */
public final class NoAvailableDataSourceException extends SQLException {

    private static final long serialVersionUID = -7211384959356934402L;

    public NoAvailableDataSourceException(final String errorMessage, final Object... args) {
        super(String.format(errorMessage, args));
    }

    public NoAvailableDataSourceException(final Exception cause) {
        super(cause);
    }
}
