package com.huawei.devspore.mas.redis.config;

import com.fasterxml.jackson.annotation.JsonValue;

public enum RedisType {
    CLUSTER("cluster"),
    MASTER_SLAVE("master-slave"),
    NORMAL("normal");

    private final String name;

    RedisType(String name) {
        this.name = name;
    }

    @JsonValue
    public String getName() {
        return name;
    }
}
