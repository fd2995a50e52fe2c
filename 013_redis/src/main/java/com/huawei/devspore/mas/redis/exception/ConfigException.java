package com.huawei.devspore.mas.redis.exception;

/**
 * Invalid or unknown configuration, such as an unknown route algorithm or Redis type.
 */
public class ConfigException extends RuntimeException {
    /**
     * Unchecked, so factory methods throw it without declaring it.
     */
    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
