/*
 * Lists three Redis deployment kinds, each with the lowercase label that getName returns.
 */
package com.huawei.devspore.mas.redis.config;

public enum RedisType {
    CLUSTER("cluster"),
    MASTER_SLAVER("master-slave"),
    NORMAL("normal");

    private final String name;

    RedisType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
