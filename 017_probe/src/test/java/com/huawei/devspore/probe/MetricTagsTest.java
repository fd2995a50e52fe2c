package com.huawei.devspore.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.boot.actuate.autoconfigure.metrics.export.prometheus.PrometheusProperties;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

class MetricTagsTest {
    @Test
    void environmentVariablesBecomeCommonTags() {
        try (ConfigurableApplicationContext context = ProbeApp.start(WebApplicationType.NONE,
                "devspore.probe.metrics.env-variables=HOME,PATH,PROBE_TEST_UNSET_VARIABLE",
                "devspore.probe.metrics.tags.PATH=configured")) {
            Meter.Id id = context.getBean(MeterRegistry.class).counter("probe.tags.test").getId();
            assertEquals(System.getenv("HOME"), id.getTag("HOME"));
            assertEquals("configured", id.getTag("PATH"));
            assertNull(id.getTag("PROBE_TEST_UNSET_VARIABLE"));
        }
    }

    @Test
    void httpMetricsCarryTheApiDescription() throws Exception {
        try (ConfigurableApplicationContext context = ProbeApp.start(WebApplicationType.SERVLET,
                "server.port=0", "devspore.probe.metrics.api-description-tags=true")) {
            int port = ((WebServerApplicationContext) context).getWebServer().getPort();
            HttpClient client = HttpClient.newHttpClient();
            for (String path : new String[] {"/summary", "/both", "/plain"}) {
                client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path)).build(),
                        HttpResponse.BodyHandlers.ofString());
            }
            MeterRegistry registry = context.getBean(MeterRegistry.class);
            assertEquals("Say hello", description(registry, "/summary"));
            assertEquals("Old style", description(registry, "/both"));
            assertEquals("", description(registry, "/plain"));
        }
    }

    private static String description(MeterRegistry registry, String uri) throws InterruptedException {
        for (int i = 0; i < 50 && registry.find("http.server.requests").tag("uri", uri).timer() == null; i++) {
            Thread.sleep(100);
        }
        return registry.get("http.server.requests").tag("uri", uri).timer().getId().getTag("description");
    }

    @Test
    void pushgatewaySettingsReachSpringBoot() {
        try (ConfigurableApplicationContext context = ProbeApp.start(WebApplicationType.NONE,
                "spring.config.name=probe-pushgateway")) {
            PrometheusProperties.Pushgateway pushgateway = context.getBean(PrometheusProperties.class).getPushgateway();
            assertEquals("http://127.0.0.1:9091", pushgateway.getBaseUrl());
            assertEquals("probe-job", pushgateway.getJob());
            assertEquals("zone-a", pushgateway.getGroupingKey().get("zone"));
        }
    }
}
