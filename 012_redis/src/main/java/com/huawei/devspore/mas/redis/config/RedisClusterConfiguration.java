/*
 * Holds the settings for one Redis group: credentials, a local value, nested async-write,
 * connection-pool and async thread-pool settings, and named servers.
 */
package com.huawei.devspore.mas.redis.config;

import java.util.Map;

import lombok.Data;

@Data
public class RedisClusterConfiguration implements Configuration {
    private String redisGroupName;
    private String username;
    private String password;
    private String local;

    /**
     * These three nested objects start as default instances, so they are non-null unless replaced;
     * servers stays null until set.
     */
    private AsyncRemoteWrite asyncRemoteWrite = new AsyncRemoteWrite();
    private ConnectionPool connectionPool = new ConnectionPool();
    private ThreadPoolConfiguration asyncRemotePool = new ThreadPoolConfiguration();

    private Map<String, RedisServerConfiguration> servers;
}
