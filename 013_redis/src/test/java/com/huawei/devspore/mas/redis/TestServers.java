package com.huawei.devspore.mas.redis;

import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.RedisClusterConfiguration;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import redis.clients.jedis.Jedis;

/**
 * The test servers (dc1 = 6379, dc2 = 6380, cluster = 7000-7002) and small helpers.
 */
public final class TestServers {
    public static final int DC1 = 6379;
    public static final int DC2 = 6380;

    private TestServers() {
    }

    /** A key prefix of this module's tests, unique per call. */
    public static String prefix() {
        // A random UUID per call, so no two tests or runs share keys.
        return "redis-it:" + UUID.randomUUID() + ":";
    }

    public static String get(int port, String key) {
        // Opens a fresh connection per call and closes it through try-with-resources.
        try (Jedis jedis = new Jedis("127.0.0.1", port)) {
            return jedis.get(key);
        }
    }

    public static void set(int port, String key, String value) {
        try (Jedis jedis = new Jedis("127.0.0.1", port)) {
            // Keys expire after 300 seconds, so leftovers from failed runs disappear.
            jedis.setex(key, 300, value);
        }
    }

    /** dc1 and dc2 as normal servers, with the given algorithm, active and local zone. */
    public static MasRedisConfiguration configuration(String algorithm, String active, String local) {
        // The map keys must match the zone names passed as active and local.
        Map<String, RedisServerConfiguration> servers = new HashMap<>();
        servers.put("dc1", server(DC1));
        servers.put("dc2", server(DC2));
        RedisClusterConfiguration redis = new RedisClusterConfiguration();
        redis.setLocal(local);
        redis.setServers(servers);
        MasRedisConfiguration configuration = new MasRedisConfiguration();
        configuration.setRedis(redis);
        configuration.setRouteAlgorithm(algorithm);
        configuration.setActive(active);
        return configuration;
    }

    private static RedisServerConfiguration server(int port) {
        RedisServerConfiguration server = new RedisServerConfiguration();
        server.setHosts("127.0.0.1:" + port);
        server.setType("normal");
        return server;
    }

    /** Waits up to five seconds for the supplier to give the expected value; returns the last one. */
    public static <T> T await(Supplier<T> supplier, T expected) throws InterruptedException {
        T value = supplier.get();
        // There are 100 tries 50 ms apart, about five seconds in all. expected must not be null.
        // The last value is returned, so the caller's assert shows what was seen.
        for (int i = 0; i < 100 && !expected.equals(value); i++) {
            Thread.sleep(50);
            value = supplier.get();
        }
        return value;
    }
}
