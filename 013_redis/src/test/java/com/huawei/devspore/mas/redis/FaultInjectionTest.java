/*
 * Checks the chaos block of chaos.yaml through a client built from that file. Every command is
 * delayed first. After an exception class is registered, commands fail with an InjectionException
 * that wraps an instance of that class, and the command never reaches the server.
 */
package com.huawei.devspore.mas.redis;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.mas.injection.InjectionException;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;
import com.huawei.devspore.mas.redis.yaml.factory.YamlMultiZoneClientFactory;

import java.util.List;

import org.junit.jupiter.api.Test;

class FaultInjectionTest {

    /** The YAML chaos block delays every command, and throws once exception classes are registered. */
    @Test
    void chaosDelaysAndThrows() throws Exception {
        String p = TestServers.prefix();
        String path = FaultInjectionTest.class.getResource("/chaos.yaml").getPath();
        try (MultiZoneClient client = YamlMultiZoneClientFactory.createMultiZoneClient(path)) {
            long start = System.nanoTime();
            assertNull(client.get(p + "k"));
            // 300_000_000 ns is 300 ms, so the get on a missing key must take at least that long.
            assertTrue(System.nanoTime() - start >= 300_000_000L);

            // Until a class is registered the injection only delays; from here on each command can
            // also throw.
            client.getInjectionManagement().addExceptionClass(List.of(IllegalStateException.class));
            InjectionException thrown = assertThrows(InjectionException.class, () -> client.setex(p + "k", 300L, "v"));
            // The injected exception is wrapped, and its cause is an instance of the registered
            // class.
            assertInstanceOf(IllegalStateException.class, thrown.getCause());
            // The failed setex left nothing in dc1, so the fault is raised before the command is
            // sent.
            assertNull(TestServers.get(TestServers.DC1, p + "k"));
        }
    }
}
