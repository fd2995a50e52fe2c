/*
 * Base for clients that serve data operations for one location: it keeps that location's
 * configuration and owns a heartbeat timer for subclasses to schedule on.
 */
package com.huawei.devspore.mas.redis.adapter;

import com.huawei.devspore.mas.redis.config.LocationConfiguration;
import com.huawei.devspore.mas.redis.core.operation.DevsporeDataOperation;

import java.io.Closeable;
import java.util.Timer;

public abstract class AbstractClient implements DevsporeDataOperation, Closeable {

    private final LocationConfiguration locationConfiguration;

    protected static final long HEARTBEAT_DELAY = 30_000;
    protected static final long HEARTBEAT_PERIOD = 1000;

    protected final Timer timer; // 心跳任务触发器

    protected AbstractClient(LocationConfiguration locationConfiguration) {
        // The timer thread is not a daemon (false), so it keeps the JVM running until the timer is
        // cancelled.
        this.timer = new Timer("HeartBeat", false);
        this.locationConfiguration = locationConfiguration;
    }

    public LocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }
}
