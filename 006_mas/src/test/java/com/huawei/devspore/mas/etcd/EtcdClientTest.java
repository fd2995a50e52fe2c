/*
 * Exercises EtcdClient against a local etcd server: basic reads and writes, watches that deliver
 * events or end on a compacted revision, lease-bound writes and EtcdWriter's SDK registration. A
 * raw jetcd Client handles what EtcdClient does not return, such as compaction or a key's lease
 * TTL.
 */
package com.huawei.devspore.mas.etcd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.mas.etcd.config.EtcdConfiguration;
import com.huawei.devspore.mas.util.SdkInfo;

import io.etcd.jetcd.ByteSequence;
import io.etcd.jetcd.Client;
import io.etcd.jetcd.options.LeaseOption;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs against the etcd server on 127.0.0.1:2379 (scripts/servers.sh starts it).
 */
class EtcdClientTest {

    private static EtcdClient client;

    /**
     * JUnit makes a new instance for each test method, so each test writes under a fresh UUID
     * prefix and never meets another test's keys.
     */
    private final String root = "/mas-common-test/" + UUID.randomUUID() + "/";

    @BeforeAll
    static void connect() {
        EtcdConfiguration configuration = new EtcdConfiguration();
        configuration.setAddress("127.0.0.1:2379");
        configuration.setTimeout(5000L);
        client = ClientFactory.etcdClient(configuration, null);
    }

    @Test
    void putGetListDeleteAndWatch() throws Exception {
        BlockingQueue<EtcdEvent> events = new LinkedBlockingQueue<>();
        // The watch runs on its own daemon thread because the test carries on while it listens,
        // and the half-second sleep lets it start before the first put.
        Thread watcher = new Thread(() -> client.watch(root, 0, events::add, e -> { }));
        watcher.setDaemon(true);
        watcher.start();
        Thread.sleep(500);

        // put returns the key's previous value, which is null for a new key; the test then expects
        // list to give b before a.
        assertNull(client.put(root + "a", "1"));
        client.put(root + "b", "2");
        assertEquals("1", client.get(root + "a"));
        assertNull(client.get(root + "missing"));

        List<String> keys = client.list(root).stream().map(KeyValue::getKey).collect(Collectors.toList());
        assertEquals(List.of(root + "b", root + "a"), keys);

        EtcdEvent event = events.poll(5, TimeUnit.SECONDS);
        assertEquals(EtcdEvent.EventType.PUT, event.getEventType());
        assertEquals(root + "a", event.getKey());
        assertEquals("1", event.getValue());

        // del returns how many keys it removed: 1 for the existing key, then 0 once it is gone.
        assertEquals(1, client.del(root + "a"));
        assertEquals(0, client.del(root + "a"));
        assertNull(client.get(root + "a"));
    }

    @Test
    void aWatchThatEndsLeavesTheOtherWatchesRunning() throws Exception {
        client.put(root + "old", "1");
        try (Client raw = Client.builder().endpoints("http://127.0.0.1:2379").build()) {
            // Compacting at the modified revision of old drops history up to it, so the later
            // watch from revision 1 cannot start and its error handler receives the failure.
            raw.getKVClient().compact(client.list(root).get(0).getModifiedIndex()).get();
        }
        BlockingQueue<EtcdEvent> events = new LinkedBlockingQueue<>();
        BlockingQueue<Throwable> errors = new LinkedBlockingQueue<>();
        Thread live = new Thread(() -> client.watch(root + "live/", 0, events::add, e -> { }));
        live.setDaemon(true);
        live.start();
        Thread.sleep(500);
        Thread compacted = new Thread(() -> client.watch(root, 1, e -> { }, errors::add));
        compacted.setDaemon(true);
        compacted.start();
        assertNotNull(errors.poll(5, TimeUnit.SECONDS));
        // The short pause lets the ended watch finish before the put, which must still reach the
        // live watch started earlier.
        Thread.sleep(300);

        client.put(root + "live/k", "v");
        EtcdEvent event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(root + "live/k", event.getKey());
    }

    @Test
    void putWithLeaseBindsTheKeyToALeaseOfThatTtl() throws Exception {
        client.putWithLease(root + "leased", "v", 7);
        String value = null;
        // The value is polled up to 50 times at 100 ms, about five seconds, before the lease's
        // granted TTL is compared with the 7 seconds requested.
        for (int i = 0; i < 50 && value == null; i++) {
            Thread.sleep(100);
            value = client.get(root + "leased");
        }
        assertEquals("v", value);
        assertEquals(7, grantedTtl(root + "leased"));
    }

    @Test
    void writeSdkInfoRegistersTheSdkUnderServiceInfo() throws Exception {
        EtcdWriter writer = new EtcdWriter(client);
        String appId = "app-" + UUID.randomUUID();
        writer.writeSdkInfo("DB", appId, "m1");
        String path = EtcdWriter.SDK_INFO_PREFIX + EtcdWriter.RANDOM_UUID;
        String json = null;
        // The loop waits until the stored JSON includes this test's appId, not merely until some
        // value is present.
        for (int i = 0; i < 50 && (json == null || !json.contains(appId)); i++) {
            Thread.sleep(100);
            json = client.get(path);
        }
        assertTrue(json.contains("\"sdk-types\""), json);
        SdkInfo info = SdkInfo.parseSdkInfo(json);
        assertTrue(info.getSdkTypes().contains("DB"));
        assertTrue(info.getAppIdAndMonitorIds().get(appId).contains("m1"));
        assertEquals(EtcdWriter.getProcessId(), info.getProcessId());
        assertTrue(grantedTtl(path) == EtcdWriter.TTL);
    }

    /**
     * Reads the lease id attached to the key and asks the lease service for the TTL it granted;
     * get(0) throws if the key is absent.
     */
    private static long grantedTtl(String key) throws Exception {
        try (Client raw = Client.builder().endpoints("http://127.0.0.1:2379").build()) {
            ByteSequence bytes = ByteSequence.from(key, StandardCharsets.UTF_8);
            long lease = raw.getKVClient().get(bytes).get().getKvs().get(0).getLease();
            return raw.getLeaseClient().timeToLive(lease, LeaseOption.DEFAULT).get().getGrantedTTL();
        }
    }
}
