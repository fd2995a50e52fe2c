/*
 * Unchecked configuration error. It is built either from a String.format pattern with its
 * arguments or from a wrapped cause.
 */
package com.huawei.devspore.datasource.exception;

/**
 * configuration exception.
 */
public final class ConfigurationException extends RuntimeException {

    private static final long serialVersionUID = -1360264079938958332L;

    public ConfigurationException(final String errorMessage, final Object... args) {
        super(String.format(errorMessage, args));
    }

    public ConfigurationException(final Exception cause) {
        super(cause);
    }
}
