/*
 * Builds a Redisson client over the two-zone MultiZoneClient through BaseDcsRedisson. It writes
 * one bucket before and after switching the active zone to dc2, then reads both servers directly
 * with Jedis. This shows that each write went to the zone that was active at the time. The finally
 * block switches back to dc1 before shutting down Redisson and closing the client.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.MultiZoneRedisFactory;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;

import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.StringCodec;
import org.redisson.config.Config;

import redis.clients.jedis.Jedis;

class DcsRedissonTest {
    private static final String KEY = "redis-boot:redisson:bucket";

    @Test
    void redissonCallsGoToTheActiveZoneAndFollowASwitch() {
        MasRedisConfiguration configuration = DcsConnectionTest.load("/dcs-zones.yaml");
        MultiZoneClient client = MultiZoneRedisFactory.createMultiZoneRedis(configuration);
        // StringCodec stores bucket values as plain strings, so the raw Jedis reads can be
        // compared directly with first and second.
        RedissonClient redisson = BaseDcsRedisson.create(client, configuration, new Config().setCodec(StringCodec.INSTANCE));
        try (Jedis dc1 = new Jedis("127.0.0.1", 6379); Jedis dc2 = new Jedis("127.0.0.1", 6380)) {
            redisson.getBucket(KEY).set("first");
            client.onActiveChanged("dc2");
            redisson.getBucket(KEY).set("second");

            assertEquals("first", dc1.get(KEY));
            assertEquals("second", dc2.get(KEY));
            dc1.del(KEY);
            dc2.del(KEY);
        } finally {
            client.onActiveChanged("dc1");
            redisson.shutdown();
            client.close();
        }
    }
}
