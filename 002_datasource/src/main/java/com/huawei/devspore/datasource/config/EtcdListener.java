package com.huawei.devspore.datasource.config;

/**
 * Receives the cluster state changes that the remote configuration watcher reports.
 */
public interface EtcdListener {

    /**
     * Called on a change.
     *
     * @param eventType kind of change
     * @param value     payload, as {@link EventType} describes it for each kind
     */
    void onChanged(EventType eventType, Object value);
}
