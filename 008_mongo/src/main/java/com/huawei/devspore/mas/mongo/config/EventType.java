package com.huawei.devspore.mas.mongo.config;

/**
 * Kinds of etcd changes passed to {@link EtcdListener}.
 */
public enum EventType {
    /**
     * The listener gets a null source and the new active zone name.
     */
    ACTIVE_CHANGED,
    /**
     * The listener gets the dc name and its new readable value.
     */
    READABLE_CHANGED
}
