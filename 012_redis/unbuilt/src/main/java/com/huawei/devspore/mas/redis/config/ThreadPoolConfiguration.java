/*
 * Holds thread-pool defaults: eight core and maximum threads, zero keep-alive, a 150000-task
 * queue, and persistence off.
 */
package com.huawei.devspore.mas.redis.config;

import lombok.Data;

@Data
public class ThreadPoolConfiguration {
    private boolean persist = false;
    private int threadCoreSize = 8;
    private int maximumPoolSize = 8;
    private long keepAliveTime = 0L;
    private int taskQueueSize = 150000;
    private String persistDir = "/";
}
