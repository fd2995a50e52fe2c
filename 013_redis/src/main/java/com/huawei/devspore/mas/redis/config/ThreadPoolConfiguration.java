/*
 * Thread pool sizing with defaults: eight core and maximum threads, keep-alive 60, queue 150000.
 */
package com.huawei.devspore.mas.redis.config;

import lombok.Data;

/**
 * thread pool configuration.
 */
@Data
public class ThreadPoolConfiguration {
    private int threadCoreSize = 8;

    private int maximumPoolSize = 8;

    private long keepAliveTime = 60;

    private int taskQueueSize = 150000;
}
