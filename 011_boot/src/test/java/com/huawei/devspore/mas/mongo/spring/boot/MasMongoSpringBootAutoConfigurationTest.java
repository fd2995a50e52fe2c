/*
 * Boots the autoconfiguration from properties alone. It checks for a Cluster, a MongoTemplate
 * writing to the active dc, driver metrics, a proxied read-route bean, and an active-source gauge
 * that follows a switch of the active dc. The in-memory servers are bound before Spring starts so
 * that their ports can feed the properties.
 */
package com.huawei.devspore.mas.mongo.spring.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.mas.mongo.aspect.DynamicReadRoute;
import com.huawei.devspore.mas.mongo.aspect.MongoSource;
import com.huawei.devspore.mas.mongo.core.client.Cluster;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import io.micrometer.core.instrument.MeterRegistry;

import java.util.UUID;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Starts an application that holds only the devspore.dds properties of the example, over two
 * in-memory MongoDB servers (dc1, dc2) and etcd on 127.0.0.1:2379.
 */
@SpringBootTest(classes = MasMongoSpringBootAutoConfigurationTest.App.class)
class MasMongoSpringBootAutoConfigurationTest {

    private static final MongoServer DC1 = new MongoServer(new MemoryBackend());
    private static final MongoServer DC2 = new MongoServer(new MemoryBackend());
    /**
     * Binding in the static initializer fixes the ports before the dynamic property source reads
     * them.
     */
    private static final int PORT1 = DC1.bind().getPort();
    private static final int PORT2 = DC2.bind().getPort();

    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class App {
        /**
         * Made a bean so that Spring can wrap it with the read-route aspect; the test asserts that
         * it is a proxy.
         */
        @Bean
        Reader reader(Cluster cluster) {
            return new Reader(cluster);
        }
    }

    public static class Reader {
        private final Cluster cluster;

        public Reader(Cluster cluster) {
            this.cluster = cluster;
        }

        /**
         * props azs az1 equals dc1's azs, and the document is written only through dc1, so a count
         * of 1 here shows that the local read reached dc1.
         */
        @DynamicReadRoute(from = MongoSource.LOCAL)
        public long count() {
            return cluster.getDatabase("exampledb").getCollection("items").countDocuments();
        }
    }

    @DynamicPropertySource
    static void dds(DynamicPropertyRegistry registry) {
        registry.add("devspore.dds.active", () -> "dc1");
        registry.add("devspore.dds.route-strategy", () -> "single-read-write");
        // A random appId keeps each run's etcd registration apart from earlier runs.
        registry.add("devspore.dds.props.app-id", () -> "mongo-boot-test-" + UUID.randomUUID());
        registry.add("devspore.dds.props.monitor-id", () -> "example-monitor");
        registry.add("devspore.dds.props.database-name", () -> "exampledb");
        registry.add("devspore.dds.props.azs", () -> "az1");
        registry.add("devspore.dds.etcd.address", () -> "127.0.0.1:2379");
        registry.add("devspore.dds.etcd.timeout", () -> "5000");
        registry.add("devspore.dds.sources.dc1.url", () -> "mongodb://127.0.0.1:" + PORT1 + "/exampledb");
        registry.add("devspore.dds.sources.dc1.azs", () -> "az1");
        registry.add("devspore.dds.sources.dc2.url", () -> "mongodb://127.0.0.1:" + PORT2 + "/exampledb");
        registry.add("devspore.dds.sources.dc2.azs", () -> "az2");
    }

    @AfterAll
    static void stop() {
        DC1.shutdownNow();
        DC2.shutdownNow();
    }

    @Autowired
    private Cluster cluster;

    @Autowired
    private MongoTemplate template;

    @Autowired
    private MeterRegistry registry;

    @Autowired
    private Reader reader;

    @Test
    void propertiesGiveClusterTemplateMetricsAndActiveGauge() throws Exception {
        // The template writes to the active dc1; a direct client on PORT1 confirms the document
        // landed there.
        template.insert(new Document("name", "a"), "items");
        try (MongoClient direct = MongoClients.create("mongodb://127.0.0.1:" + PORT1)) {
            assertEquals(1, direct.getDatabase("exampledb").getCollection("items").countDocuments());
        }
        assertEquals(1, reader.count());
        assertTrue(AopUtils.isAopProxy(reader));
        // The driver's command timer and pool-size gauge must exist in the registry after the
        // first commands.
        assertNotNull(registry.find("mongodb.driver.commands").timer());
        assertNotNull(registry.find("mongodb.driver.pool.size").gauge());

        awaitGauge("dc1");
        // Switching to dc2 must replace the gauge: once the dc2 tag appears, exactly one
        // active-source gauge may remain.
        cluster.getRouter().setActive("dc2");
        awaitGauge("dc2");
        assertEquals(1, registry.find("active.mongodb.source").gauges().size());
    }

    private void awaitGauge(String active) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, because the gauge with the expected
        // tag may appear only after the switch returns.
        for (int i = 0; i < 50 && registry.find("active.mongodb.source").tag("active_source", active).gauge() == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(registry.find("active.mongodb.source").tag("active_source", active).gauge());
    }
}
