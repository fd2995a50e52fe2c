package com.huawei.devspore.mas.redis.exception;

/**
 * Runtime failure of a Redis command route, such as a missing zone client.
 */
public class DcsException extends RuntimeException {
    /**
     * Unchecked; a pipeline on a cluster zone raises it.
     */
    public DcsException(String message) {
        super(message);
    }

    public DcsException(String message, Throwable cause) {
        super(message, cause);
    }
}
