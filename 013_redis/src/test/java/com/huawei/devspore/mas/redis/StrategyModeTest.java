/*
 * Checks each route algorithm on two normal servers, dc1 as active and dc2 as local. Each zone
 * stores its own name under a read key, so a get shows which zone served it. Tests also cover the
 * readable fallback, copies made with no async executors, separate state per client and an unknown
 * algorithm. Async copies are awaited for up to five seconds, while zones that get no copy are
 * checked at once.
 */
package com.huawei.devspore.mas.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.MultiZoneRedisFactory;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

/**
 * dc1 is active and dc2 is local in every case.
 */
class StrategyModeTest {

    /** Each route-algorithm reads and writes where its name says; copies arrive asynchronously. */
    @ParameterizedTest
    @CsvSource({
        "single-read-write, true, false, dc1",
        "single-read-async-double-write, true, true, dc1",
        "local-read-single-write, true, false, dc2",
        "local-read-single-write-support-readable, true, false, dc2",
        "local-read-async-double-write, true, true, dc2",
        "local-read-async-double-write-support-readable, true, true, dc2"})
    void routesReadsAndWrites(String algorithm, boolean inDc1, boolean inDc2, String readFrom) throws Exception {
        // A fresh prefix keeps the keys of each parameter row apart.
        String p = TestServers.prefix();
        TestServers.set(TestServers.DC1, p + "r", "dc1");
        TestServers.set(TestServers.DC2, p + "r", "dc2");
        try (MultiZoneClient client = MultiZoneRedisFactory.createMultiZoneRedis(
                TestServers.configuration(algorithm, "dc1", "dc2"))) {
            // For example, local-read-async-double-write reads from the local dc2 and gets dc2,
            // while single-read-async-double-write reads from the active dc1.
            assertEquals(readFrom, client.get(p + "r"));
            assertEquals("OK", client.setex(p + "w2", 300L, "w2"));
            // Single writes are synchronous, so a zone that gets no copy is checked at once.
            assertEquals(inDc1 ? "w2" : null, inDc1 ? TestServers.await(() -> TestServers.get(TestServers.DC1, p + "w2"), "w2")
                    : TestServers.get(TestServers.DC1, p + "w2"));
            // For the same example row, inDc2 is true, so the copy must appear in dc2 within the
            // wait; a false row expects null right away.
            assertEquals(inDc2 ? "w2" : null, inDc2 ? TestServers.await(() -> TestServers.get(TestServers.DC2, p + "w2"), "w2")
                    : TestServers.get(TestServers.DC2, p + "w2"));
        }
    }

    /** While the local zone is marked unreadable, the support-readable algorithms read from the active one. */
    @ParameterizedTest
    @CsvSource({"local-read-single-write-support-readable", "local-read-async-double-write-support-readable"})
    void unreadableLocalZoneFallsBackToActive(String algorithm) {
        String p = TestServers.prefix();
        TestServers.set(TestServers.DC1, p + "r", "dc1");
        TestServers.set(TestServers.DC2, p + "r", "dc2");
        try (MultiZoneClient client = MultiZoneRedisFactory.createMultiZoneRedis(
                TestServers.configuration(algorithm, "dc1", "dc2"))) {
            // Marking local dc2 unreadable moves reads to the active dc1; marking it readable
            // again brings them back to dc2.
            client.onReadableChanged("dc2", false);
            assertEquals("dc1", client.get(p + "r"));
            client.onReadableChanged("dc2", true);
            assertEquals("dc2", client.get(p + "r"));
        }
    }

    /** With no async executors configured, the copy of a write still reaches the other zone. */
    @ParameterizedTest
    @ValueSource(strings = {"single-read-async-double-write", "local-read-async-double-write",
        "local-read-async-double-write-support-readable"})
    void writesAreCopiedWithoutAsyncExecutors(String algorithm) throws Exception {
        String p = TestServers.prefix();
        MasRedisConfiguration configuration = TestServers.configuration(algorithm, "dc1", "dc2");
        // A core size of 0 leaves the remote copy with no async executor, yet the copy must still
        // reach dc2.
        configuration.getRedis().getAsyncRemotePool().setThreadCoreSize(0);
        try (MultiZoneClient client = MultiZoneRedisFactory.createMultiZoneRedis(configuration)) {
            // An unreadable local zone sends the support-readable write through its own copy path.
            client.onReadableChanged("dc2", false);
            assertEquals("OK", client.setex(p + "w", 300L, "w"));
            assertEquals("w", TestServers.await(() -> TestServers.get(TestServers.DC1, p + "w"), "w"));
            assertEquals("w", TestServers.await(() -> TestServers.get(TestServers.DC2, p + "w"), "w"));
        }
    }

    /** Two clients of one algorithm keep their own state. */
    @Test
    void clientsOfOneAlgorithmKeepTheirOwnState() {
        String p = TestServers.prefix();
        TestServers.set(TestServers.DC1, p + "r", "dc1");
        TestServers.set(TestServers.DC2, p + "r", "dc2");
        // Both clients use single-read-write with local dc1, but first is active on dc1 and second
        // on dc2, so each must read from its own active zone.
        try (MultiZoneClient first = MultiZoneRedisFactory.createMultiZoneRedis(
                TestServers.configuration("single-read-write", "dc1", "dc1"));
             MultiZoneClient second = MultiZoneRedisFactory.createMultiZoneRedis(
                TestServers.configuration("single-read-write", "dc2", "dc1"))) {
            assertEquals("dc1", first.get(p + "r"));
            assertEquals("dc2", second.get(p + "r"));
        }
    }

    @Test
    void unknownAlgorithmIsRejected() {
        // nearest-write is not a known algorithm, so building the client fails.
        assertThrows(ConfigException.class, () -> MultiZoneRedisFactory.createMultiZoneRedis(
                TestServers.configuration("nearest-write", "dc1", "dc1")));
    }
}
