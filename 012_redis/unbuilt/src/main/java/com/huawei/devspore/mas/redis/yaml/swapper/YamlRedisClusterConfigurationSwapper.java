/*
 * Builds a RedisClusterConfiguration from its YAML form. Scalar fields, the thread pool and the
 * server map are set directly on the target, while the async write and connection pool values go
 * into the target's own nested objects.
 */
package com.huawei.devspore.mas.redis.yaml.swapper;

import com.huawei.devspore.mas.redis.config.RedisClusterConfiguration;
import com.huawei.devspore.mas.redis.yaml.YamlRedisClusterConfiguration;

public class YamlRedisClusterConfigurationSwapper implements
        YamlSwapper<RedisClusterConfiguration, YamlRedisClusterConfiguration> {
    @Override
    public RedisClusterConfiguration swap(YamlRedisClusterConfiguration yamlConfiguration) {
        // Null input returns null instead of an empty configuration.
        if (yamlConfiguration == null) {
            return null;
        }

        RedisClusterConfiguration configuration = new RedisClusterConfiguration();
        configuration.setUsername(yamlConfiguration.getUsername());
        configuration.setPassword(yamlConfiguration.getPassword());
        configuration.setNearest(yamlConfiguration.getNearest());

        // Only the retry count and the enable flag are taken from these nested blocks, so any
        // other values in the target's nested objects stay as the target built them.
        configuration.getAsyncRemoteWrite().setRetryTimes(yamlConfiguration.getAsyncRemoteWrite().getRetryTimes());
        configuration.getConnectionPool().setEnable(yamlConfiguration.getConnectionPool().isEnable());
        configuration.setAsyncRemotePool(yamlConfiguration.getAsyncRemotePool());
        configuration.setRedisGroupName(yamlConfiguration.getRedisGroupName());
        // This can be null when the YAML omits the servers map, since that field has no default.
        configuration.setServers(yamlConfiguration.getServers());
        configuration.setKafka(yamlConfiguration.getKafka());
        return configuration;
    }
}
