/*
 * Shared static pool of 20 threads that reruns each added job, either after a fixed pause or at a
 * fixed rate.
 */
package com.huawei.devspore.mas.redis.cron;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SchedulerManager {

    private static final ScheduledThreadPoolExecutor EXECUTOR =
            new ScheduledThreadPoolExecutor(20);

    /**
     * The same delay sets both the first wait and the pause after each run ends.
     */
    public static void addJob(Runnable runnable, long delay, TimeUnit timeUnit) {
        EXECUTOR.scheduleWithFixedDelay(runnable, delay, delay, timeUnit);
    }

    public static void addFixRateJob(Runnable command, long initialDelay, long period, TimeUnit unit) {
        EXECUTOR.scheduleAtFixedRate(command, initialDelay, period, unit);
    }
}
