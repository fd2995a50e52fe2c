/*
 * Exercises the MongoDB cluster client built from YAML: writes go to the active zone and reads
 * follow the route strategy, a converter can be named by class, the DynamicReadRoute aspect
 * overrides the read route per method, and etcd overrides the setup at start and switches the
 * active zone later. It also covers chaos injection of exceptions and delays, connection-string
 * rules and cluster validation. The two in-memory servers live for the whole class, so each test
 * uses its own database names, and direct clients bypass the cluster to seed and count documents
 * on one zone.
 */
package com.huawei.devspore.mas.mongo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.mas.etcd.ClientFactory;
import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.etcd.config.EtcdConfiguration;
import com.huawei.devspore.mas.injection.InjectionException;
import com.huawei.devspore.mas.mongo.aspect.DynamicReadRoute;
import com.huawei.devspore.mas.mongo.aspect.DynamicReadRouteAspect;
import com.huawei.devspore.mas.mongo.aspect.MongoSource;
import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.client.Cluster;
import com.huawei.devspore.mas.mongo.core.client.ClusterConverter;
import com.huawei.devspore.mas.mongo.core.converter.MappingConverter;
import com.huawei.devspore.mas.mongo.core.router.RouteStrategy;
import com.huawei.devspore.mas.mongo.exception.DdsException;
import com.huawei.devspore.mas.mongo.yaml.factory.YamlMongoClientFactory;
import com.huawei.devspore.mas.mongo.yaml.factory.YamlMongoTemplateFactory;
import com.mongodb.ConnectionString;
import com.mongodb.MongoException;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultMongoTypeMapper;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;

/**
 * Two in-memory MongoDB servers stand for the zones dc1 and dc2; etcd runs on 127.0.0.1:2379.
 */
class MongoClusterTest {

    /**
     * Started once for the class; data stays between tests, hence the distinct database names a1,
     * h1, r1, n1, e1 and so on.
     */
    private static MongoServer server1;
    private static MongoServer server2;
    /**
     * bind() returns the address actually bound, so the port is read from it and the URLs are
     * built from that value.
     */
    private static int port1;
    private static int port2;
    /**
     * Plain driver clients straight to one server each, used to seed and count without the
     * cluster's routing.
     */
    private static MongoClient direct1;
    private static MongoClient direct2;

    @BeforeAll
    static void startServers() {
        server1 = new MongoServer(new MemoryBackend());
        server2 = new MongoServer(new MemoryBackend());
        port1 = server1.bind().getPort();
        port2 = server2.bind().getPort();
        direct1 = MongoClients.create("mongodb://127.0.0.1:" + port1);
        direct2 = MongoClients.create("mongodb://127.0.0.1:" + port2);
    }

    @AfterAll
    static void stopServers() {
        direct1.close();
        direct2.close();
        server1.shutdownNow();
        server2.shutdownNow();
    }

    /**
     * Writes the YAML to a temp file removed at JVM exit, because the factories read their
     * configuration from a file.
     */
    private static File yaml(String text) throws Exception {
        File file = File.createTempFile("mongo", ".yaml");
        file.deleteOnExit();
        Files.writeString(file.toPath(), text);
        return file;
    }

    /**
     * dc1 sits in zone az1 and dc2 in zone az2, so props azs az2 makes dc2 the local zone and az1
     * makes dc1 local.
     */
    private static String sources(String url1, String url2) {
        return "sources:\n"
            + "  dc1:\n    url: " + url1 + "\n    azs: az1\n"
            + "  dc2:\n    url: " + url2 + "\n    azs: az2\n";
    }

    /**
     * Counts documents in collection c of the given database on that one server only.
     */
    private static long count(MongoClient direct, String db) {
        return direct.getDatabase(db).getCollection("c").countDocuments();
    }

    /**
     * Returns field z of the first document in c; seed writes the zone name there, so the result
     * tells which server answered. find().first() is null on an empty collection, so the routed
     * database must have been seeded.
     */
    private static String readZ(MongoClient client, String db) {
        return client.getDatabase(db).getCollection("c").find().first().getString("z");
    }

    /**
     * One document marked dc1 goes to db1 on server 1 and one marked dc2 to db2 on server 2; the
     * names may differ because each zone's URL can name its own database.
     */
    private static void seed(String db1, String db2) {
        direct1.getDatabase(db1).getCollection("c").insertOne(new Document("z", "dc1"));
        direct2.getDatabase(db2).getCollection("c").insertOne(new Document("z", "dc2"));
    }

    /**
     * Polls up to 100 times with 100 ms pauses, about ten seconds, then asserts once more so a
     * condition that never turns true fails the test.
     */
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.get(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.get());
    }

    @Test
    void yamlClientWritesAndReadsOnTheActiveZone() throws Exception {
        // Both URLs name database a1 and no route strategy is given, so reads and writes follow
        // the active dc1 until the router is switched.
        Cluster cluster = (Cluster) YamlMongoClientFactory.createMongoClient(yaml("active: dc1\n"
            + sources("mongodb://127.0.0.1:" + port1 + "/a1", "mongodb://127.0.0.1:" + port2 + "/a1")));

        cluster.getDatabase("a1").getCollection("c").insertOne(new Document("z", "dc1"));
        assertEquals(1, count(direct1, "a1"));
        assertEquals(0, count(direct2, "a1"));

        // Switching the router's active zone redirects the next getDatabase call: the second
        // insert lands only on server 2, and the read now returns dc2.
        cluster.getRouter().setActive("dc2");
        cluster.getDatabase("a1").getCollection("c").insertOne(new Document("z", "dc2"));
        assertEquals(1, count(direct2, "a1"));
        assertEquals("dc2", readZ(cluster, "a1"));
        // executeByName reaches the named zone, not the active one
        assertEquals("dc1", cluster.executeByName("dc1", client -> readZ(client, "a1")));
    }

    @Test
    void hostOnlyUrlsReadTheNamedDatabaseLocally() throws Exception {
        // Database h1 exists on both servers, each document marked with its zone.
        seed("h1", "h1");
        // The URLs carry no database path, so the database named in the getDatabase call is used
        // on the local dc2.
        Cluster cluster = (Cluster) YamlMongoClientFactory.createMongoClient(yaml("active: dc1\n"
            + "route-strategy: local-read-single-write\nprops:\n  azs: az2\n"
            + sources("mongodb://127.0.0.1:" + port1, "mongodb://127.0.0.1:" + port2)));

        assertEquals("dc2", readZ(cluster, "h1"));
    }

    /**
     * A type mapper with a null type key stores documents without a _class field; the test uses
     * that absence to prove this class was loaded by name.
     */
    public static class NoTypeKeyConverter implements MappingConverter {
        @Override
        public MappingMongoConverter getMappingMongoConverter(MongoDatabaseFactory factory) {
            MappingMongoConverter converter =
                new MappingMongoConverter(new DefaultDbRefResolver(factory), new MongoMappingContext());
            converter.setTypeMapper(new DefaultMongoTypeMapper(null));
            // afterPropertiesSet finishes the converter's setup before the cluster uses it.
            converter.afterPropertiesSet();
            return converter;
        }
    }

    /**
     * Public class with a public field so the mapping context can write and read it.
     */
    public static class Item {
        public String name;
    }

    @Test
    void yamlTemplateUsesTheNamedConverterOverTheCluster() throws Exception {
        // The template is built over the cluster, so the insert lands on the active dc1 in
        // database t1.
        MongoTemplate template = YamlMongoTemplateFactory.createMongoTemplate(yaml("active: dc1\n"
            + "mapping-converter-class-name: " + NoTypeKeyConverter.class.getName() + "\n"
            + sources("mongodb://127.0.0.1:" + port1 + "/t1", "mongodb://127.0.0.1:" + port2 + "/t1")));
        Item item = new Item();
        item.name = "a";
        template.insert(item, "c");

        Document stored = direct1.getDatabase("t1").getCollection("c").find().first();
        assertEquals("a", stored.getString("name"));
        // The default type mapper would add _class; its absence shows the named converter was
        // used.
        assertFalse(stored.containsKey("_class"));
        assertEquals(0, count(direct2, "t1"));
    }

    /**
     * The class-level LOCAL route applies to methods without their own annotation; a method-level
     * ACTIVE overrides it.
     */
    @DynamicReadRoute(from = MongoSource.LOCAL)
    public static class Reader {
        private final MongoClient client;

        public Reader(MongoClient client) {
            this.client = client;
        }

        @DynamicReadRoute(from = MongoSource.ACTIVE)
        public String readActive() {
            return readZ(client, "r1");
        }

        public String readByType() {
            return readZ(client, "r1");
        }

        /**
         * Calls the inner LOCAL method first, then reads; the test expects dc1, so the outer
         * ACTIVE route must still hold after the nested call returns.
         */
        @DynamicReadRoute(from = MongoSource.ACTIVE)
        public String readActiveAround(Reader inner) {
            inner.readByType();
            return readZ(client, "r1");
        }
    }

    @Test
    void localReadStrategyReadsLocallyWritesActiveAndTheAnnotationOverrides() throws Exception {
        // r1 lives on server 1 and r2 on server 2, each marked with its zone.
        seed("r1", "r2");
        // the local zone's URL carries options: its database is still r2
        Cluster cluster = (Cluster) YamlMongoClientFactory.createMongoClient(yaml("active: dc1\n"
            + "route-strategy: local-read-single-write\nprops:\n  azs: az2\n"
            + sources("mongodb://127.0.0.1:" + port1 + "/r1",
            "mongodb://127.0.0.1:" + port2 + "/r2?connectTimeoutMS=5000")));

        // Asking for r1 through the local dc2 returns dc2's document, so the local zone reads its
        // own database r2 from its URL even with a query string on it.
        assertEquals("dc2", readZ(cluster, "r1"));
        // Writes still go to the active dc1, into the requested database r1.
        cluster.getDatabase("r1").getCollection("w").insertOne(new Document());
        assertEquals(1, direct1.getDatabase("r1").getCollection("w").countDocuments());

        // Wraps the cluster-backed Reader in an AspectJ proxy carrying the read-route aspect.
        AspectJProxyFactory proxyFactory = new AspectJProxyFactory(new Reader(cluster));
        // A class-based proxy, since Reader implements no interface.
        proxyFactory.setProxyTargetClass(true);
        proxyFactory.addAspect(DynamicReadRouteAspect.class);
        Reader reader = proxyFactory.getProxy();
        // readByType has no method annotation, so the class-level LOCAL route sends it to dc2.
        assertEquals("dc2", reader.readByType());
        assertEquals("dc1", reader.readActive());
        // The proxy itself is passed as inner, so the nested call also goes through the aspect.
        assertEquals("dc1", reader.readActiveAround(reader));
        // the source is cleared after the call
        assertEquals("dc2", readZ(cluster, "r1"));
    }

    @Test
    void aLocalReadLeavesTheCollectionWritingToItsOwnDatabase() throws Exception {
        // Different database names per zone: n1 on dc1 and n2 on dc2.
        seed("n1", "n2");
        Cluster cluster = (Cluster) YamlMongoClientFactory.createMongoClient(yaml("active: dc1\n"
            + "route-strategy: local-read-single-write\nprops:\n  azs: az2\n"
            + sources("mongodb://127.0.0.1:" + port1 + "/n1", "mongodb://127.0.0.1:" + port2 + "/n2")));
        // One collection object is taken once, then used for both a read and a write.
        MongoCollection<Document> collection = cluster.getDatabase("n1").getCollection("c");

        // The read goes to the local dc2, which answers from its own database n2.
        assertEquals("dc2", collection.find().first().getString("z"));
        collection.insertOne(new Document("z", "w"));
        // The write from the same object still lands on active dc1 in n1: the seeded document plus
        // this insert make 2.
        assertEquals(2, count(direct1, "n1"));
    }

    @Test
    void etcdOverridesAtStartAndSwitchesTheActiveZone() throws Exception {
        // A random app id keeps this run's status and conf keys apart from any other run's.
        String appId = "mongo-test-" + UUID.randomUUID();
        String status = "/mas-monitor/status/mongodb/services/" + appId + "/m1/";
        String conf = "/mas-monitor/conf/mongodb/services/" + appId + "/m1/database/d1/datasource";
        EtcdConfiguration etcdConfiguration = new EtcdConfiguration();
        etcdConfiguration.setAddress("127.0.0.1:2379");
        etcdConfiguration.setTimeout(5000L);
        EtcdClient etcd = ClientFactory.etcdClient(etcdConfiguration, null);
        seed("e1", "e2");
        // Written before the cluster is built: etcd marks dc2 active and dc1 unreadable, and conf
        // gives dc1 its server and schema e1, replacing what the YAML says.
        etcd.put(status + "active", "dc2");
        etcd.put(status + "dc1/readable", "false");
        etcd.put(conf, "{\"dc1\":{\"server\":\"127.0.0.1:" + port1 + "\",\"schema\":\"e1\"}}");
        try {
            // locally dc1 points at the wrong server and is the active zone
            Cluster cluster = (Cluster) YamlMongoClientFactory.createMongoClient(yaml("active: dc1\n"
                + "route-strategy: local-read-single-write\n"
                + "props:\n  app-id: " + appId + "\n  monitor-id: m1\n  database-name: d1\n  azs: az1\n"
                + "etcd:\n  address: 127.0.0.1:2379\n  timeout: 5000\n"
                + sources("mongodb://127.0.0.1:" + port2 + "/wrong", "mongodb://127.0.0.1:" + port2 + "/e2")));

            // The active value from etcd wins over the YAML's dc1.
            assertEquals("dc2", cluster.getRouter().getActive());
            // dc1 (local) is unreadable: reads go to the active dc2
            assertEquals("dc2", readZ(cluster, "e2"));
            // executeByName uses dc1's client, which now points at server 1 and schema e1 from
            // etcd, so it returns dc1.
            assertEquals("dc1", cluster.executeByName("dc1", client -> readZ(client, "e1")));

            Thread.sleep(1000);
            etcd.put(status + "active", "dc1");
            // The router applies the key change asynchronously, so the test polls instead of
            // asserting at once.
            await(() -> "dc1".equals(cluster.getRouter().getActive()));
            // After the switch, the write lands on dc1 in e1: the seeded document plus this insert
            // make 2.
            cluster.getDatabase("e1").getCollection("c").insertOne(new Document("z", "new"));
            assertEquals(2, count(direct1, "e1"));
            // Once dc1 is readable again, local reads return to dc1 in zone az1 even though dc2 is
            // made active; the poll waits for that.
            etcd.put(status + "dc1/readable", "true");
            etcd.put(status + "active", "dc2");
            await(() -> "dc1".equals(readZ(cluster, "e2")));
        } finally {
            // Deleted in finally so the etcd store is left as found even when an assertion fails.
            for (String key : new String[] {status + "active", status + "dc1/readable", conf}) {
                etcd.del(key);
            }
        }
    }

    /**
     * Chaos switched on at percentage 100, so the tests expect each call to be hit; the injection
     * block is spliced in before the sources.
     */
    private static String chaos(String injection) {
        return "active: dc1\nchaos:\n  active: true\n  duration: 3600\n  interval: 1\n  percentage: 100\n"
            + injection + sources("mongodb://127.0.0.1:" + port1 + "/x", "mongodb://127.0.0.1:" + port2 + "/x");
    }

    @Test
    void chaosThrowsADriverException() throws Exception {
        MongoClient cluster = YamlMongoClientFactory.createMongoClient(
            yaml(chaos("  exception-injection:\n    active: true\n")));
        // The fault appears already on getDatabase, as an InjectionException whose cause is a
        // driver MongoException.
        InjectionException thrown = assertThrows(InjectionException.class, () -> cluster.getDatabase("x"));
        assertInstanceOf(MongoException.class, thrown.getCause());
    }

    @Test
    void chaosDelaysTheCall() throws Exception {
        MongoClient cluster = YamlMongoClientFactory.createMongoClient(
            yaml(chaos("  delay-injection:\n    active: true\n    time-ms: 300\n")));
        long start = System.nanoTime();
        cluster.getDatabase("x");
        // A 300 ms delay must show as at least 300,000,000 ns of elapsed nanoTime.
        assertTrue(System.nanoTime() - start >= 300_000_000L);
    }

    @Test
    void connectionStringRules() {
        // Username and password containing @ must come through intact, and both retry flags must
        // be written into the string as false.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setUrl("mongodb://127.0.0.1:1/db?w=1");
        conf.setUsername("a@b");
        conf.setPassword("p@ss");
        conf.setRetryWrite(false);
        conf.setRetryRead(false);
        ConnectionString connectionString = ClusterConverter.getConnectionString(conf);
        assertFalse(connectionString.getRetryWritesValue());
        assertFalse(connectionString.getRetryReads());
        assertEquals("a@b", connectionString.getCredential().getUserName());
        assertEquals("p@ss", new String(connectionString.getCredential().getPassword()));
        // The database comes from the URL path, with the query kept apart.
        assertEquals("db", connectionString.getDatabase());

        conf.setUrl("http://127.0.0.1:1/db");
        // A scheme other than mongodb is rejected with DdsException.
        assertThrows(DdsException.class, () -> ClusterConverter.getConnectionString(conf));
    }

    @Test
    void theConfigurationTurnsOffTlsInsecureFromTheUrl() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setUrl("mongodb://127.0.0.1:1/db?tlsInsecure=true");
        // tlsInsecure=true in the URL leaves the invalid-hostname flag unset, so that option is
        // not carried into the connection string.
        assertNull(ClusterConverter.getConnectionString(conf).getSslInvalidHostnameAllowed());
    }

    @Test
    void validationRejectsAnUnknownActiveAndLocalReadWithoutAzs() {
        ClientConfiguration client = new ClientConfiguration();
        client.setUrl("mongodb://127.0.0.1:1/db");
        ClusterConfiguration configuration = new ClusterConfiguration();
        configuration.setClients(Map.of("dc1", client));
        configuration.setRouteStrategy(RouteStrategy.SINGLE_READ_WRITE);
        configuration.setActive("dc3");
        // dc3 is not among the clients, so validation must fail.
        assertThrows(IllegalArgumentException.class, () -> ClusterConfiguration.validate(configuration));

        configuration.setActive("dc1");
        configuration.setRouteStrategy(RouteStrategy.LOCAL_READ_SINGLE_WRITE);
        // Local-read-single-write with no azs in props fails even though the active zone now
        // exists.
        assertThrows(IllegalArgumentException.class, () -> ClusterConfiguration.validate(configuration));
    }
}
