/*
 * Checks that RedisClientFactory picks a pooled adapter for a master-slave server that has a pool,
 * and rejects bad configurations with ConfigException. The pooled adapter is used, restarted and
 * used again, both for a single command and for a pipeline, against the dc2 server.
 */
package com.huawei.devspore.mas.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.devspore.mas.redis.adapter.RedisClientFactory;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisUsedPoolAdapter;
import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;
import com.huawei.devspore.mas.redis.config.ConnectionPoolConfiguration;
import com.huawei.devspore.mas.redis.config.LocationConfiguration;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import org.junit.jupiter.api.Test;

class RedisClientFactoryTest {

    /** A normal server with a pool is reached through a pool, which survives a restart. */
    @Test
    void pooledServerWorksAcrossRestart() {
        String p = TestServers.prefix();
        RedisServerConfiguration server = new RedisServerConfiguration();
        server.setHosts("127.0.0.1:" + TestServers.DC2);
        server.setType("master-slave");
        server.setPool(new ConnectionPoolConfiguration(2, 2, 0, 1000, 60000));
        try (RedisAdapter adapter = RedisClientFactory.createAbstractRedisClient(server,
                LocationConfiguration.builder().name("dc2").build())) {
            // A pool in the configuration makes the factory return the pool-based Jedis adapter.
            assertInstanceOf(JedisUsedPoolAdapter.class, adapter);
            adapter.setex(p + "k", 300L, "v");
            // Restarting the adapter must keep it usable: the value written before is still read
            // back afterwards.
            adapter.restart();
            assertEquals("v", adapter.get(p + "k"));
            // A one-command pipeline; its only reply, at index 0, is the value of the get.
            assertEquals("v", adapter.executePipeline(pipeline -> {
                pipeline.get(p + "k");
                return pipeline.syncAndReturnAll().get(0);
            }));
        }
    }

    @Test
    void missingTypeAndUnknownZoneAreRejected() {
        RedisServerConfiguration server = new RedisServerConfiguration();
        server.setHosts("127.0.0.1:" + TestServers.DC2);
        // No type has been set yet, so creation fails even though the zone name is dc1.
        assertThrows(ConfigException.class, () -> RedisClientFactory.createAbstractRedisClient(server,
                LocationConfiguration.builder().name("dc1").build()));
        server.setType("normal");
        // With a type set, the zone name zone1 is still rejected.
        assertThrows(ConfigException.class, () -> RedisClientFactory.createAbstractRedisClient(server,
                LocationConfiguration.builder().name("zone1").build()));
    }
}
