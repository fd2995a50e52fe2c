/*
 * Lists the two Redis sources a ReadRoute annotation can choose, each carrying a lowercase name
 * string.
 */
package com.huawei.devspore.mas.redis.aspect;

/**
 * {@link ReadRoute}
 *
 */
public enum RedisSource {
    /**
     * 读/写操作所用数据源
     */
    ACTIVE("active"),
    /**
     * 读/写操作所用数据源
     */
    LOCAL("local");

    private final String name;

    RedisSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
