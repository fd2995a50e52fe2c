/*
 * Checked exception holding a cause together with the origin object and SQL text given by the
 * caller. The message-only constructor leaves origin and sql null.
 */
package com.huawei.devspore.datasource.exception;

/**
 * execute callback exception.
 */
public final class ExecuteCallbackException extends Exception {

    private static final long serialVersionUID = -2827136796633472811L;

    private Object origin;
    private String sql;

    public ExecuteCallbackException(final String errorMessage) {
        super(errorMessage);
    }

    public ExecuteCallbackException(final Exception cause, final Object origin, final String sql) {
        super(cause);
        this.origin = origin;
        this.sql = sql;
    }

    public Object getOrigin() {
        return origin;
    }

    public String getSql() {
        return sql;
    }
}
