/*
 * Holds one Redis cluster's settings as read from YAML, with Lombok generating the accessors. The
 * nested write, connection pool and thread pool settings start as new instances, but the server
 * map has no default.
 */
package com.huawei.devspore.mas.redis.yaml;

import com.huawei.devspore.mas.redis.config.AsyncRemoteWrite;
import com.huawei.devspore.mas.redis.config.ConnectionPool;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;
import com.huawei.devspore.mas.redis.config.ThreadPoolConfiguration;

import lombok.Data;

import java.util.Map;

@Data
public class YamlRedisClusterConfiguration implements YamlConfiguration {
    private String redisGroupName;

    private String username;

    private String password;

    private String local;

    /**
     * Starts as a new instance, so getters return non-null unless a setter replaces it.
     */
    private AsyncRemoteWrite asyncRemoteWrite = new AsyncRemoteWrite();

    private ConnectionPool connectionPool = new ConnectionPool();

    private ThreadPoolConfiguration asyncRemotePool = new ThreadPoolConfiguration();

    /**
     * No default, so this is null when the YAML omits it.
     */
    private Map<String, RedisServerConfiguration> servers;
}
