/*
 * Unchecked exception that only wraps a cause; the JSON type handler uses it to rethrow Jackson's
 * checked processing errors.
 */
package com.huawei.devspore.plugin.exception;

/**
 * DevsporePluginException
 *
 */
public class DevsporePluginException extends RuntimeException {

    /**
     * 默认序列化版本号
     */
    private static final long serialVersionUID = 114039864255884382L;

    /**
     * DevsporePluginException
     *
     * @param cause cause
     */
    public DevsporePluginException(Throwable cause) {
        super(cause);
    }
}
