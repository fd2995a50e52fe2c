/*
 * Maps the YAML redis section onto a RedisClusterConfiguration. Most fields are set directly.
 * Async remote write retries and connection pool enablement are written into nested objects that
 * the new target already holds.
 */
package com.huawei.devspore.mas.redis.yaml.swapper;

import com.huawei.devspore.mas.redis.config.RedisClusterConfiguration;
import com.huawei.devspore.mas.redis.yaml.YamlRedisClusterConfiguration;

public class YamlRedisClusterConfigurationSwapper
        implements YamlSwapper<RedisClusterConfiguration, YamlRedisClusterConfiguration> {

    @Override
    public RedisClusterConfiguration swap(final YamlRedisClusterConfiguration yamlConfiguration) {
        // Null input yields null, though the root swapper rejects a missing redis section before
        // calling this.
        if (yamlConfiguration == null) {
            return null;
        }
        RedisClusterConfiguration configuration = new RedisClusterConfiguration();
        configuration.setUsername(yamlConfiguration.getUsername());
        configuration.setPassword(yamlConfiguration.getPassword());
        configuration.setLocal(yamlConfiguration.getLocal());
        // Only retryTimes is copied. This line needs both getAsyncRemoteWrite results to be
        // non-null.
        configuration.getAsyncRemoteWrite().setRetryTimes(yamlConfiguration.getAsyncRemoteWrite().getRetryTimes());
        // Likewise, only the pool's enable flag is carried over; other pool settings keep the
        // target's own values.
        configuration.getConnectionPool().setEnable(yamlConfiguration.getConnectionPool().isEnable());
        configuration.setAsyncRemotePool(yamlConfiguration.getAsyncRemotePool());
        configuration.setRedisGroupName(yamlConfiguration.getRedisGroupName());
        // This is the server list whose emptiness the root swapper checks before this swap runs.
        configuration.setServers(yamlConfiguration.getServers());
        return configuration;
    }

}
