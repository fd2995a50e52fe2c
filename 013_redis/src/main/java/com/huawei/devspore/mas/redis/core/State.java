/*
 * Tracks the local data center, the active one, and a per-data-center readable flag that starts
 * true for "dc1" and "dc2"; the flags go through synchronized methods because the map is a plain
 * HashMap.
 */
package com.huawei.devspore.mas.redis.core;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class State {
    private volatile String active;
    private final String local;
    private final Map<String, Boolean> readableMap = new HashMap<>();

    public State(String local, String active) {
        this.local = local;
        this.active = active;
        this.readableMap.put("dc1", true);
        this.readableMap.put("dc2", true);
    }

    public synchronized boolean getReadable(String az) {
        // A name never put in the map returns null here, and unboxing it throws
        // NullPointerException.
        return readableMap.get(az);
    }

    public synchronized void setReadable(String az, boolean readable) {
        readableMap.put(az, readable);
    }
}
