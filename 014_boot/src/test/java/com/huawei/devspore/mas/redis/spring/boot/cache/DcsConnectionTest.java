/*
 * Runs Spring Data Redis templates, pipelines and pub/sub over a DcsConnectionFactory. The factory
 * wraps one of two MultiZoneClient instances: one built from the two-zone YAML file and one from
 * the cluster YAML file. Both clients are created once before all tests and closed after them, so
 * every test shares them. useTemplate holds the checks common to both clients. The other tests
 * cover where writes land, node grouping and result order in cluster pipelines, pooled connections
 * being handed back, and the shape of pipelined replies for a few commands.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.mas.redis.adapter.jedis.JedisClusterAdapter;
import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.MultiZoneRedisFactory;
import com.huawei.devspore.mas.redis.config.loader.MasRedisConfigurationLoader;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.RedisClusterConnection;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.RedisZSetCommands;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;

/**
 * Spring Data Redis on the multi-zone client: dc1 127.0.0.1:6379, dc2 127.0.0.1:6380 and a Redis
 * Cluster on 127.0.0.1:7000-7002.
 */
class DcsConnectionTest {
    /**
     * Every key starts with this prefix and each test adds its own suffix, so keys from different
     * tests do not overlap.
     */
    private static final String PREFIX = "redis-boot:conn:";

    private static MultiZoneClient zones;

    private static MultiZoneClient cluster;

    @BeforeAll
    static void setUp() {
        zones = MultiZoneRedisFactory.createMultiZoneRedis(load("/dcs-zones.yaml"));
        cluster = MultiZoneRedisFactory.createMultiZoneRedis(load("/dcs-cluster.yaml"));
    }

    @AfterAll
    static void tearDown() {
        zones.close();
        cluster.close();
    }

    /**
     * Resolves the classpath resource to a File, so the resource must sit in a directory rather
     * than inside a jar. getResource returns null for a missing resource, which makes toURI throw
     * a NullPointerException. The method is package-private so DcsRedissonTest can reuse it.
     */
    static MasRedisConfiguration load(String resource) {
        try {
            return MasRedisConfigurationLoader.load(new File(DcsConnectionTest.class.getResource(resource).toURI()));
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The template is not a Spring bean, so afterPropertiesSet is called by hand to finish its
     * setup before first use.
     */
    private static StringRedisTemplate template(RedisConnectionFactory factory) {
        StringRedisTemplate template = new StringRedisTemplate(factory);
        template.afterPropertiesSet();
        return template;
    }

    /**
     * Values, hashes, a pipeline and pub/sub through a listener container.
     */
    private static void useTemplate(RedisConnectionFactory factory, String prefix) throws Exception {
        StringRedisTemplate template = template(factory);
        template.opsForValue().set(prefix + "value", "v1");
        assertEquals("v1", template.opsForValue().get(prefix + "value"));
        template.opsForHash().put(prefix + "hash", "f", "h1");
        assertEquals("h1", template.opsForHash().get(prefix + "hash", "f"));

        // Inside executePipelined each command only queues its reply. The template then converts
        // the replies with its string serializer, in call order: SET gives true, and the two reads
        // give p1 and h1.
        List<Object> results = template.executePipelined((RedisCallback<Object>) connection -> {
            connection.set(bytes(prefix + "piped"), bytes("p1"));
            connection.get(bytes(prefix + "piped"));
            connection.hGet(bytes(prefix + "hash"), bytes("f"));
            return null;
        });
        assertEquals(Arrays.asList(true, "p1", "h1"), results);

        // A capacity of one is enough because exactly one message is published; add would throw if
        // a second arrived while the first was unread.
        BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(factory);
        container.addMessageListener((message, pattern) -> received.add(new String(message.getBody(), StandardCharsets.UTF_8)),
                new ChannelTopic(prefix + "channel"));
        // The container is outside any context, so afterPropertiesSet and start are called here;
        // Redis pub/sub keeps no messages, so the subscription must exist before convertAndSend
        // publishes.
        container.afterPropertiesSet();
        container.start();
        try {
            template.convertAndSend(prefix + "channel", "hello");
            // poll waits at most 5 seconds and returns null on timeout, which fails the equality
            // instead of hanging the test.
            assertEquals("hello", received.poll(5, TimeUnit.SECONDS));
        } finally {
            // destroy runs in finally so the container's subscription is released even when the
            // assertion fails.
            container.destroy();
        }
        Arrays.asList("value", "hash", "piped").forEach(key -> template.delete(prefix + key));
    }

    @Test
    void templateRunsOnActiveZone() throws Exception {
        RedisConnectionFactory factory = new DcsConnectionFactory(zones);
        useTemplate(factory, PREFIX + "zone:");

        // A second write, checked directly with Jedis on both servers, shows the factory used only
        // dc1: the key exists on 6379 and not on 6380.
        template(factory).opsForValue().set(PREFIX + "where", "x");
        try (Jedis dc1 = new Jedis("127.0.0.1", 6379); Jedis dc2 = new Jedis("127.0.0.1", 6380)) {
            assertTrue(dc1.exists(PREFIX + "where"));
            assertFalse(dc2.exists(PREFIX + "where"));
            dc1.del(PREFIX + "where");
        }
    }

    @Test
    void templateRunsOnCluster() throws Exception {
        RedisConnectionFactory factory = new DcsConnectionFactory(cluster);
        // With a cluster client the factory hands out a RedisClusterConnection; it is borrowed
        // only for the type check and closed at once.
        try (RedisConnection connection = factory.getConnection()) {
            assertTrue(connection instanceof RedisClusterConnection);
        }
        useTemplate(factory, PREFIX + "cluster:");
    }

    @Test
    void clusterPipelineGroupsByNodeAndKeepsOrder() {
        StringRedisTemplate template = template(new DcsConnectionFactory(cluster));
        List<String> keys = Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h");
        // Eight SETs and then eight GETs are queued. The replies must keep call order even though
        // the keys land on different nodes. For example, key d's SET reply is at index 3 and its
        // GET reply at index 11.
        List<Object> results = template.executePipelined((RedisCallback<Object>) connection -> {
            keys.forEach(key -> connection.set(bytes(PREFIX + key), bytes("value-" + key)));
            keys.forEach(key -> connection.get(bytes(PREFIX + key)));
            return null;
        });
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(true, results.get(i));
            assertEquals("value-" + keys.get(i), results.get(keys.size() + i));
        }
        keys.forEach(key -> template.delete(PREFIX + key));

        // "a" and "b" hash to slots served by different nodes; a hash tag keeps keys on one node.
        JedisCluster jedisCluster = ((JedisClusterAdapter) cluster.getClients().get("dc1")).executeSync(Function.identity());
        DcsClusterPipeline pipeline = new DcsClusterPipeline(jedisCluster);
        try {
            // getPipeline must hand back the very same object for keys on one node, so assertSame
            // compares identity rather than equality.
            assertNotSame(pipeline.getPipeline(bytes("a")), pipeline.getPipeline(bytes("b")));
            assertSame(pipeline.getPipeline(bytes("{a}1")), pipeline.getPipeline(bytes("{a}2")));
        } finally {
            // Closing in finally releases the per-node pipelines whether or not the assertions
            // pass.
            pipeline.close();
        }
    }

    @Test
    void pipelinesReturnTheirConnectionToThePool() {
        // The pool holds 4 connections and waits 2 s for one; each pipeline must give its own back.
        StringRedisTemplate template = template(new DcsConnectionFactory(zones));
        // Ten rounds exceed the pool of four, so if pipelines kept their connections, the fifth
        // round would block for the wait time and fail.
        for (int i = 0; i < 10; i++) {
            List<Object> results = template.executePipelined(
                    (RedisCallback<Object>) connection -> connection.get(bytes(PREFIX + "missing")));
            // A missing key still yields one entry, the null reply, so every round gives a list of
            // size 1.
            assertEquals(1, results.size());
        }
    }

    @Test
    void pipelinedZRangeByScoreWithLimitGivesTheMembers() {
        StringRedisTemplate template = template(new DcsConnectionFactory(zones));
        String key = PREFIX + "zset";
        template.opsForZSet().add(key, "one", 1);
        template.opsForZSet().add(key, "two", 2);
        try {
            List<Object> results = template.executePipelined((RedisCallback<Object>) connection ->
                    connection.zRangeByScore(bytes(key), "0", "10", 1, 5));
            assertEquals(Set.of("two"), results.get(0));
        } finally {
            template.delete(key);
        }
    }

    @Test
    void pipelinedPfMergeAndZRevRangeByLexKeepTheirPlaces() {
        StringRedisTemplate template = template(new DcsConnectionFactory(zones));
        String key = PREFIX + "lex";
        template.opsForZSet().add(key, "a", 0);
        template.opsForZSet().add(key, "b", 0);
        template.opsForZSet().add(key, "c", 0);
        try {
            List<Object> results = template.executePipelined((RedisCallback<Object>) connection -> {
                connection.pfMerge(bytes(PREFIX + "hll"), bytes(PREFIX + "hll-source"));
                // The expected list has one entry, so pfMerge adds nothing to the results. The lex
                // range b to c over members a, b and c, read in reverse, gives c and b.
                connection.zRevRangeByLex(bytes(key), RedisZSetCommands.Range.range().gte("b").lte("c"));
                return null;
            });
            assertEquals(List.of(Set.of("c", "b")), results);
        } finally {
            // hll is deleted too, because pfMerge creates the destination key.
            template.delete(Arrays.asList(key, PREFIX + "hll"));
        }
    }
}
