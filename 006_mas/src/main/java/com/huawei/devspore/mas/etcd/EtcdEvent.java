/*
 * Pairs a KeyValue with whether it was put or deleted; this is the object handed to the watch
 * callbacks.
 */
package com.huawei.devspore.mas.etcd;

public class EtcdEvent {

    public static enum EventType {
        PUT, DELETE, UNRECOGNIZED
    }

    private final KeyValue kv;
    private final EventType eventType;

    public EtcdEvent(KeyValue kv, EventType eventType) {
        this.kv = kv;
        this.eventType = eventType;
    }

    public EtcdEvent(String key, String value, EventType eventType) {
        this(new KeyValue(key, value), eventType);
    }

    public KeyValue getKeyValue() {
        return kv;
    }

    /**
     * A missing KeyValue yields a null key and value instead of an exception.
     */
    public String getKey() {
        return kv != null ? kv.getKey() : null;
    }

    public String getValue() {
        return kv != null ? kv.getValue() : null;
    }

    public EventType getEventType() {
        return eventType;
    }
}
