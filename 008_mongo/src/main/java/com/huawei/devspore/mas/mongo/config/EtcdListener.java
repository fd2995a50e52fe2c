package com.huawei.devspore.mas.mongo.config;

/**
 * Receives the active and readable changes that the etcd watcher sees.
 */
public interface EtcdListener {

    /**
     * @param eventType kind of change
     * @param source    dc name for READABLE_CHANGED, null for ACTIVE_CHANGED
     * @param value     new value held in etcd
     */
    void onChanged(EventType eventType, String source, String value);
}
