/*
 * Unchecked exception built from either a message or a cause, so intercepted methods need no
 * throws clause for it.
 */
package com.huawei.devspore.horizon.exception;

/**
 * 插件异常：处理器拒绝调用或仓库反射调用失败时抛出
 */
public class PluginException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PluginException(String message) {
        super(message);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }
}
