/*
 * Builds the Redis adapter for one location from its server configuration.
 * createAbstractRedisClient checks the location name and the deploy type, then hands off to one of
 * three creators: a cluster adapter, a pooled single-server adapter or a single-connection
 * adapter. A bad name or type ends in ConfigException.
 */
package com.huawei.devspore.mas.redis.adapter;

import com.huawei.devspore.mas.redis.adapter.jedis.JedisClusterAdapter;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisSimpleAdapter;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisUsedPoolAdapter;
import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;
import com.huawei.devspore.mas.redis.config.Constants;
import com.huawei.devspore.mas.redis.config.LocationConfiguration;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.util.Locale;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

public class RedisClientFactory {
    public static final String REDIS_PREFIX = "dc";

    public static RedisAdapter createAbstractRedisClient(RedisServerConfiguration redisServerConfiguration, LocationConfiguration azConfiguration) {
        // Only location names starting with "dc", such as dc1 or dc2, are accepted; any other
        // name, e.g. "az1", throws unknown server name.
        if (azConfiguration.getName().startsWith(REDIS_PREFIX)) {
            // Checked before the switch because switching on a null String throws
            // NullPointerException instead of a readable ConfigException.
            if (redisServerConfiguration.getType() == null) {
                throw new ConfigException("redis deploy type is required");
            }
            switch (redisServerConfiguration.getType()) {
                case Constants.CLUSTER:
                    return createJedisClusterAdapter(redisServerConfiguration, azConfiguration);
                // master-slave and normal take the same path: a configured pool section selects
                // the pooled adapter, otherwise one direct connection is opened.
                case Constants.MASTER_SLAVE:
                case Constants.NORMAL:
                    if (redisServerConfiguration.getPool() != null) {
                        return createJedisUsedPoolAdapter(redisServerConfiguration, azConfiguration);
                    }
                    return createJedisSimpleAdapter(redisServerConfiguration, azConfiguration);
                // Any other type string, including a case difference like "Cluster", fails here
                // because the case labels match exactly.
                default:
                    throw new ConfigException(String.format(Locale.ROOT, "%s type is not supported: %s; expect normal: %s, %s, %s",
                            azConfiguration.getName(), redisServerConfiguration.getType(), Constants.NORMAL, Constants.MASTER_SLAVE, Constants.CLUSTER));
            }
        } else {
            throw new ConfigException(String.format(Locale.ROOT, "unknown server name: %s", azConfiguration.getName()));
        }
    }

    public static JedisSimpleAdapter createJedisSimpleAdapter(RedisServerConfiguration redisServerConfiguration, LocationConfiguration azConfiguration) {
        return new JedisSimpleAdapter(redisServerConfiguration, azConfiguration);
    }

    public static JedisUsedPoolAdapter createJedisUsedPoolAdapter(RedisServerConfiguration redisServerConfiguration, LocationConfiguration azConfiguration) {
        // getPool() must be non-null here; the dispatcher only calls this after checking it.
        GenericObjectPoolConfig genericObjectPoolConfig = redisServerConfiguration.getPool().convert();
        return new JedisUsedPoolAdapter(redisServerConfiguration, genericObjectPoolConfig, azConfiguration);
    }

    public static JedisClusterAdapter createJedisClusterAdapter(RedisServerConfiguration redisServerConfiguration, LocationConfiguration azConfiguration) {
        // A cluster always gets a pool config and falls back to library defaults when none is
        // configured; the location configuration is not passed on.
        GenericObjectPoolConfig genericObjectPoolConfig = redisServerConfiguration.getPool() != null ? redisServerConfiguration.getPool().convert() : new GenericObjectPoolConfig<>();
        return new JedisClusterAdapter(redisServerConfiguration, genericObjectPoolConfig);
    }


}
