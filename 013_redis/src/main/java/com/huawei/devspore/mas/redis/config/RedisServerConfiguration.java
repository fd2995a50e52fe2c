package com.huawei.devspore.mas.redis.config;

import lombok.Data;

/**
 * One zone's Redis server: comma-separated host:port list, deployment type and connection settings.
 */
@Data
public class RedisServerConfiguration implements Configuration {
    private String hosts;
    /**
     * Must be set: client creation with no type fails with ConfigException, even for a known zone.
     */
    private String type;
    private String password;
    private int db;
    /**
     * With a pool a normal or master-slave server is reached through a JedisPool.
     */
    private ConnectionPoolConfiguration pool;
    private int connectionTimeout = 2000;
    private int soTimeout = 2000;
    private int maxAttempts = 5;
}
