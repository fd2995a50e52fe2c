/*
 * Serves a fixed metrics JSON from a local HttpServer. It then starts the probe app with the cse
 * metrics URL pointing at that server, reporting with access-code authentication to a local
 * endpoint object. The test waits for the first report and checks its lines. The lines are sorted
 * before comparison, so the order in which metrics are sent does not matter.
 */
package com.huawei.devspore.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ConfigurableApplicationContext;

import standin.MetricsEndpointStandIn;

class CseBridgeTest {
    @Test
    void forwardsTheCseMetricsAsJson() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // building the cse URL.
        HttpServer cse = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The latency value is the string NaN, and the expected line shows it reported as 0.0.
        byte[] metrics = "{\"servicecomb.calls\":4,\"servicecomb.latency\":\"NaN\"}".getBytes(StandardCharsets.UTF_8);
        cse.createContext("/metrics", exchange -> {
            exchange.sendResponseHeaders(200, metrics.length);
            exchange.getResponseBody().write(metrics);
            exchange.close();
        });
        cse.start();
        try (MetricsEndpointStandIn endpoint = new MetricsEndpointStandIn(0, "code-1", Map.of());
             ConfigurableApplicationContext context = ProbeApp.start(WebApplicationType.NONE,
                     "devspore.probe.aom.enable=true",
                     "devspore.probe.aom.url=http://127.0.0.1:" + endpoint.getPort() + "/v1/p/ams/report/metricdata",
                     "devspore.probe.aom.authentication=AccessCode", "devspore.probe.aom.access-code=code-1",
                     "devspore.probe.aom.pattern=none",
                     "devspore.probe.metrics.cse.url=http://127.0.0.1:" + cse.getAddress().getPort() + "/metrics")) {
            // Polls every 100 ms for up to 10 seconds; if no report arrives in time, get(0) on the
            // empty list throws and fails the test.
            long end = System.currentTimeMillis() + 10_000;
            while (endpoint.received().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            List<String> got = new ArrayList<>(endpoint.received().get(0));
            // sort(null) uses natural string order.
            got.sort(null);
            assertEquals(List.of("servicecomb.calls{} 4.0", "servicecomb.latency{} 0.0"), got);
        } finally {
            cse.stop(0);
        }
    }
}
