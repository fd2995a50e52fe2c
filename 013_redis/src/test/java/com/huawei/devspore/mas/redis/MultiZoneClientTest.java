/*
 * Runs the common data-type commands, scan and pipelines through clients built from YAML files,
 * one with normal servers and one with Redis Cluster zones. Values are read back through the
 * client and, for some keys, straight from a zone's server to prove where they landed. Every key
 * carries a fresh prefix, and each test deletes what it wrote.
 */
package com.huawei.devspore.mas.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.mas.redis.core.MultiZoneClient;
import com.huawei.devspore.mas.redis.exception.DcsException;
import com.huawei.devspore.mas.redis.model.DcsScanParams;
import com.huawei.devspore.mas.redis.yaml.factory.YamlMultiZoneClientFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;

class MultiZoneClientTest {

    /**
     * Resolves a test resource to a file path, which is what the YAML factory takes.
     */
    private static String path(String resource) {
        return MultiZoneClientTest.class.getResource("/" + resource).getPath();
    }

    /** Strings, hashes, lists, sets, sorted sets, scan and pipelines reach the active zone. */
    @Test
    void normalTypeCommandsReachTheActiveZone() throws Exception {
        String p = TestServers.prefix();
        try (MultiZoneClient client = YamlMultiZoneClientFactory.createMultiZoneClient(path("normal.yaml"))) {
            client.set(p + "s", "v");
            client.expire(p + "s", 300L);
            client.hset(p + "h", "f", "hv");
            client.rpush(p + "l", "a", "b");
            client.sadd(p + "set", "x", "y");
            // Members are added in reverse score order so the zrange check below proves ordering
            // by score rather than by insertion.
            client.zadd(p + "z", 2.0, "two");
            client.zadd(p + "z", 1.0, "one");
            assertEquals("v", client.get(p + "s"));
            assertEquals("hv", client.hget(p + "h", "f"));
            assertEquals(List.of("a", "b"), client.lrange(p + "l", 0L, -1L));
            assertEquals(Set.of("x", "y"), client.smembers(p + "set"));
            // List.copyOf keeps the returned set's iteration order, so the result must be one
            // (score 1.0), then two (score 2.0).
            assertEquals(List.of("one", "two"), List.copyOf(client.zrange(p + "z", 0L, -1L)));
            // Scanning repeats with the returned cursor until a full iteration is reported,
            // because a single call may return only part of the matches.
            ScanResult<String> scan = client.scan("0", new ScanParams().match(p + "*").count(1000));
            Set<String> keys = new HashSet<>(scan.getResult());
            while (!scan.isCompleteIteration()) {
                scan = client.scan(scan.getCursor(), new ScanParams().match(p + "*").count(1000));
                keys.addAll(scan.getResult());
            }
            assertEquals(Set.of(p + "s", p + "h", p + "l", p + "set", p + "z"), keys);
            List<Object> replies = client.executePipeline(pipeline -> {
                pipeline.set(p + "p", "pv");
                pipeline.get(p + "p");
                return pipeline.syncAndReturnAll();
            });
            // Replies come back in command order: OK from set, then pv from get.
            assertEquals(Arrays.asList("OK", "pv"), replies);
            // The key written through the client is in dc1 and absent from dc2, so with this file
            // only the active zone gets the write.
            assertEquals("v", TestServers.get(TestServers.DC1, p + "s"));
            assertNull(TestServers.get(TestServers.DC2, p + "s"));
            client.del(p + "s", p + "h", p + "l", p + "set", p + "z", p + "p");
        }
    }

    /** The same commands on a Redis Cluster zone; a DcsScanParams scan pages through every master. */
    @Test
    void clusterTypeCommandsReachTheActiveZone() throws Exception {
        String p = TestServers.prefix();
        try (MultiZoneClient client = YamlMultiZoneClientFactory.createMultiZoneClient(path("cluster.yaml"))) {
            Set<String> written = new HashSet<>();
            for (int i = 0; i < 20; i++) {
                client.setex(p + i, 300L, "v" + i);
                written.add(p + i);
            }
            client.hset(p + "h", "f", "hv");
            client.rpush(p + "l", "a", "b");
            client.sadd(p + "set", "x");
            client.zadd(p + "z", 1.0, "one");
            assertEquals("v7", client.get(p + 7));
            assertEquals("hv", client.hget(p + "h", "f"));
            assertEquals(List.of("a", "b"), client.lrange(p + "l", 0L, -1L));
            assertEquals(Set.of("x"), client.smembers(p + "set"));
            assertEquals(Set.of("one"), client.zrange(p + "z", 0L, -1L));
            // The cluster zone has three masters, one per server in the 7000-7002 range.
            assertEquals(3, client.getMasterNodesCount());

            DcsScanParams<String> params = new DcsScanParams<>();
            // The pattern prefix followed by ?* needs at least one character after the prefix;
            // count 5 keeps the pages small, so the 24 keys span several calls.
            params.match(p + "?*").count(5);
            Set<String> paged = new HashSet<>();
            String cursor = ScanParams.SCAN_POINTER_START;
            // The cursor goes back to 0 only after the last master has been scanned, so the loop
            // pages across every master of the cluster.
            do {
                ScanResult<String> page = client.scan(cursor, params);
                paged.addAll(page.getResult());
                cursor = page.getCursor();
            } while (!ScanParams.SCAN_POINTER_START.equals(cursor));
            written.addAll(Set.of(p + "h", p + "l", p + "set", p + "z"));
            assertEquals(written, paged);
            // A plain ScanParams scan from cursor 0 must return every written key in one call on
            // the cluster zone.
            assertEquals(written, new HashSet<>(client.scan("0", new ScanParams().match(p + "*")).getResult()));

            // Pipelines are refused on a cluster zone with a DcsException, even an empty one.
            assertThrows(DcsException.class, () -> client.executePipeline(pipeline -> pipeline.syncAndReturnAll()));
            assertNull(TestServers.get(TestServers.DC2, p + 7));
            // Keys are deleted one by one because, without a hash tag, they hash to different
            // cluster slots.
            written.forEach(client::del);
        }
    }

    /** sunionstore replaces the destination with the union and returns its size, on both zone types. */
    @ParameterizedTest
    @ValueSource(strings = {"normal.yaml", "cluster.yaml"})
    void sunionstoreReplacesTheDestination(String yaml) throws Exception {
        // The braces form a Redis Cluster hash tag, so every key of this test maps to one slot,
        // which a multi-key command like sunionstore needs on a cluster.
        String p = "{" + TestServers.prefix() + "}";
        try (MultiZoneClient client = YamlMultiZoneClientFactory.createMultiZoneClient(path(yaml))) {
            client.sadd(p + "a", "x");
            client.sadd(p + "b", "y");
            client.sadd(p + "dst", "old", "x");
            // dst held old and x; the union of a {x} and b {y} is {x, y}, so the reply is 2 and
            // old is gone.
            assertEquals(2L, client.sunionstore(p + "dst", p + "a", p + "b"));
            assertEquals(Set.of("x", "y"), client.smembers(p + "dst"));
            client.del(p + "a", p + "b", p + "dst");
        }
    }
}
