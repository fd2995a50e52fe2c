package com.huawei.devspore.metadata.v1.model;

/**
 * Static enumeration type that defines the sharding policy
 *
 */
public enum ShardingPolicy {
    /**
     * 广播型
     */
    BROADCASTING("broadcasting"),
    /**
     * value() gives the lower-case form used in metadata, e.g. "sharding_rootless".
     */
    ROOTED("rooted"),
    SHARDING("sharding"),
    SHARDING_ROOTLESS("sharding_rootless"),
    SINGLE("single");

    private final String value;
    ShardingPolicy(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
