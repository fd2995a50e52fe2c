/*
 * Unchecked exception that carries a message and, optionally, a cause, so callers need not declare
 * or catch it.
 */
package com.huawei.devspore.mas.mongo.exception;

public class DdsException extends RuntimeException {
    private static final long serialVersionUID = 5994977090998440436L;

    public DdsException(final String message) {
        super(message);
    }

    public DdsException(final String message, Throwable e) {
        super(message, e);
    }
}
