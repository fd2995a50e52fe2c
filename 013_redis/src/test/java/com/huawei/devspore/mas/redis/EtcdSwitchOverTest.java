package com.huawei.devspore.mas.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.huawei.devspore.mas.etcd.ClientFactory;
import com.huawei.devspore.mas.etcd.ClientProperties;
import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.redis.config.EtcdConfiguration;
import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.MultiZoneRedisFactory;
import com.huawei.devspore.mas.redis.config.PropertiesConfiguration;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class EtcdSwitchOverTest {

    /** active and readable from etcd set the state at start; a new active moves the next commands. */
    @Test
    void etcdSetsStateAndSwitchesActive() throws Exception {
        // A random appId gives each run its own etcd key tree, so repeated or parallel runs do not
        // see each other's status.
        String appId = "redis-it-" + UUID.randomUUID();
        String status = "/mas-monitor/status/dcs/services/" + appId + "/m1/";
        ClientProperties properties = new ClientProperties();
        properties.setEndpoints(List.of("http://127.0.0.1:2379"));
        EtcdClient etcd = ClientFactory.etcdClient(properties);
        // Three keys under the monitor path: the active zone is dc2, dc1 cannot be read, and dc2
        // can.
        etcd.put(status + "active", "dc2");
        etcd.put(status + "dc1/readable", "false");
        etcd.put(status + "dc2/readable", "true");

        MasRedisConfiguration configuration =
                TestServers.configuration("local-read-single-write-support-readable", "dc2", "dc1");
        EtcdConfiguration etcdConfiguration = new EtcdConfiguration();
        etcdConfiguration.setAddress("127.0.0.1:2379");
        PropertiesConfiguration props = new PropertiesConfiguration();
        props.setAppId(appId);
        props.setMonitorId("m1");
        configuration.setEtcd(etcdConfiguration);
        configuration.setProps(props);
        // The configured active is dc1, yet the first assertion expects dc2, so the value stored
        // in etcd overrides the configuration at start.
        configuration.setActive("dc1");

        String p = TestServers.prefix();
        // Each zone holds its own name under the same key, so the value read shows which zone
        // served the read.
        TestServers.set(TestServers.DC1, p + "r", "dc1");
        TestServers.set(TestServers.DC2, p + "r", "dc2");
        try (MultiZoneClient client = MultiZoneRedisFactory.createMultiZoneRedis(configuration)) {
            assertEquals("dc2", client.getStrategyMode().getState().getActive());
            assertFalse(client.getStrategyMode().getState().getReadable("dc1"));
            // The local dc1 is unreadable, so reads go to the active dc2.
            assertEquals("dc2", client.get(p + "r"));

            // The watch starts in the background; give it a moment before the change.
            Thread.sleep(1000);
            // The first write after the put may still use the old state; only the write made after
            // the state reads dc1 is checked.
            etcd.put(status + "active", "dc1");
            client.setex(p + "w", 300L, "w");
            // The watch applies the change asynchronously, so the test polls for up to five
            // seconds rather than reading the state once.
            assertEquals("dc1", TestServers.await(() -> client.getStrategyMode().getState().getActive(), "dc1"));
            client.setex(p + "w", 300L, "w");
            assertEquals("w", TestServers.get(TestServers.DC1, p + "w"));
            // dc1 is still marked unreadable in etcd, but it is now the active zone, so the read
            // fallback lands on dc1 itself.
            assertEquals("dc1", client.get(p + "r"));
        } finally {
            // Runs even when an assertion fails, so no status keys stay behind in etcd.
            etcd.del(status + "active");
            etcd.del(status + "dc1/readable");
            etcd.del(status + "dc2/readable");
        }
    }
}
