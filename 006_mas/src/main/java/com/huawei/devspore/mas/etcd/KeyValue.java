/*
 * Holds an immutable key, value and modification index; there are no setters.
 */
package com.huawei.devspore.mas.etcd;

/**
 * Key-value entity class
 *
 */
public class KeyValue {

    private String key;

    private String value;

    private long modifiedIndex;

    /**
     * Sets the modification index to 0, as happens for EtcdEvent's key-and-value constructor.
     */
    public KeyValue(String key, String value) {
        this(key, value, 0L);
    }

    public KeyValue(String key, String value, long modifiedIndex) {
        this.key = key;
        this.value = value;
        this.modifiedIndex = modifiedIndex;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getModifiedIndex() {
        return modifiedIndex;
    }

}
