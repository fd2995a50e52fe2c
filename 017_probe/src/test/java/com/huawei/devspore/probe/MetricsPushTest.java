package com.huawei.devspore.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.micrometer.core.instrument.Measurement;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Statistic;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ConfigurableApplicationContext;

import standin.MetricsEndpointStandIn;

class MetricsPushTest {
    private MetricsEndpointStandIn endpoint;

    @BeforeEach
    void startEndpoint() throws Exception {
        endpoint = new MetricsEndpointStandIn(0, "code-1", Map.of("ak-1", "sk-1", "dyn-ak", "dyn-sk"));
    }

    @AfterEach
    void stopEndpoint() {
        endpoint.close();
    }

    /** Pushes three meters of the probe_test family with the given settings and returns the first full push. */
    private List<List<String>> push(String path, String... auth) throws Exception {
        String[] props = new String[auth.length + 5];
        props[0] = "devspore.probe.aom.enable=true";
        props[1] = "devspore.probe.aom.url=http://127.0.0.1:" + endpoint.getPort() + path;
        props[2] = "devspore.probe.aom.push-interval-seconds=1";
        props[3] = "devspore.probe.aom.pattern=probe_test.*";
        props[4] = "devspore.probe.aom.batch-size=2";
        System.arraycopy(auth, 0, props, 5, auth.length);
        try (ConfigurableApplicationContext context = ProbeApp.start(WebApplicationType.NONE, props)) {
            MeterRegistry registry = context.getBean(MeterRegistry.class);
            registry.counter("probe.test.calls", "kind", "a").increment(3);
            registry.counter("probe.test.calls", "kind", "b").increment();
            registry.gauge("probe.test.level", 7.5);
            long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
            while (endpoint.received().stream().mapToInt(List::size).sum() < 3 && System.nanoTime() < end) {
                Thread.sleep(100);
            }
        }
        return endpoint.received();
    }

    @Test
    void pushesJsonInBatchesWithAccessCode() throws Exception {
        List<List<String>> batches = push("/v1/project/ams/report/metricdata",
                "devspore.probe.aom.authentication=AccessCode", "devspore.probe.aom.access-code=code-1");
        assertEquals(List.of(2, 1), batches.subList(0, 2).stream().map(List::size).collect(Collectors.toList()));
        List<String> all = batches.subList(0, 2).stream().flatMap(List::stream).collect(Collectors.toList());
        assertTrue(all.stream().anyMatch(m -> m.startsWith("probe_test_calls_total{") && m.contains("kind=a")
                && m.endsWith(" 3.0")), all::toString);
        assertTrue(all.stream().anyMatch(m -> m.startsWith("probe_test_level{") && m.endsWith(" 7.5")), all::toString);
    }

    @Test
    void pushesSnappyRemoteWriteForOtherUrls() throws Exception {
        List<List<String>> batches = push("/api/v1/write",
                "devspore.probe.aom.authentication=AccessCode", "devspore.probe.aom.access-code=code-1");
        assertEquals(List.of(2, 1), batches.subList(0, 2).stream().map(List::size).collect(Collectors.toList()));
        List<String> all = batches.subList(0, 2).stream().flatMap(List::stream).collect(Collectors.toList());
        assertTrue(all.stream().anyMatch(m -> m.startsWith("probe_test_calls_total{") && m.contains("kind=b")
                && m.contains("component=default") && m.contains(" 1.0 @")), all::toString);
    }

    @Test
    void pushesTheOtherMetersBesideACustomMeter() throws Exception {
        try (ConfigurableApplicationContext context = ProbeApp.start(WebApplicationType.NONE,
                "devspore.probe.aom.enable=true", "devspore.probe.aom.push-interval-seconds=1",
                "devspore.probe.aom.url=http://127.0.0.1:" + endpoint.getPort() + "/v1/project/ams/report/metricdata",
                "devspore.probe.aom.pattern=probe_test.*", "devspore.probe.aom.authentication=AccessCode",
                "devspore.probe.aom.access-code=code-1")) {
            MeterRegistry registry = context.getBean(MeterRegistry.class);
            Meter.builder("probe.test.custom", Meter.Type.OTHER, List.of(new Measurement(() -> 1.0, Statistic.VALUE)))
                    .register(registry);
            registry.gauge("probe.test.level", 7.5);
            long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
            while (endpoint.received().isEmpty() && System.nanoTime() < end) {
                Thread.sleep(100);
            }
        }
        assertTrue(endpoint.received().stream().flatMap(List::stream)
                .anyMatch(m -> m.startsWith("probe_test_level{") && m.endsWith(" 7.5")), endpoint.received()::toString);
    }

    @Test
    void signsWithTheConfiguredAccessKey() throws Exception {
        List<List<String>> batches = push("/v1/project/ams/report/metricdata",
                "devspore.probe.aom.authentication=AccessKey", "devspore.probe.aom.ak=ak-1", "devspore.probe.aom.sk=sk-1");
        assertTrue(batches.size() >= 2, batches::toString);
    }

    @Test
    void signsWithTheDynamicAccessKeyOfTheServiceFile() throws Exception {
        List<List<String>> batches = push("/v1/project/ams/report/metricdata",
                "devspore.probe.aom.authentication=DynamicAccessKey");
        assertTrue(batches.size() >= 2, batches::toString);
    }
}
