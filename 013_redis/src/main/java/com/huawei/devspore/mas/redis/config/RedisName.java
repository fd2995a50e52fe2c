/*
 * Pairs each of the two zone names under redis.servers with its LocationConstants value, which
 * getName returns.
 */
package com.huawei.devspore.mas.redis.config;

/**
 * The zone names under {@code redis.servers}.
 */
public enum RedisName {
    DC1(LocationConstants.DC1),
    DC2(LocationConstants.DC2);

    private final String name;

    RedisName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
