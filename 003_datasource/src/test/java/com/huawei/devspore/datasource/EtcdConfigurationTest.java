/*
 * Checks that keys stored under /mas-monitor override the local cluster settings at start and
 * change routing while the data source runs. put records every key it writes, and removeKeys
 * deletes those keys after each test. conf and status build configuration and status key paths for
 * the current appId. withEtcd adds the etcd address and identity settings to a TestDatabases
 * cluster. putUntil repeats a write until its effect shows through the data source. A final test
 * checks that close stops the non-daemon threads that creation started.
 */
package com.huawei.devspore.datasource;

import static com.huawei.devspore.datasource.TestDatabases.MARIADB;
import static com.huawei.devspore.datasource.TestDatabases.cluster;
import static com.huawei.devspore.datasource.TestDatabases.marker;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.huawei.devspore.datasource.config.ClusterConfiguration;
import com.huawei.devspore.datasource.config.EtcdConfiguration;
import com.huawei.devspore.datasource.config.PropertiesConfiguration;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSourceFactory;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;
import com.huawei.devspore.datasource.jdbc.core.router.RouteType;
import com.huawei.devspore.mas.etcd.ClientFactory;
import com.huawei.devspore.mas.etcd.ClientProperties;
import com.huawei.devspore.mas.etcd.EtcdClient;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.naming.NoPermissionException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Configuration and switch-over through etcd on 127.0.0.1:2379, under a new appId per test.
 */
class EtcdConfigurationTest {

    /**
     * One client for the whole class, created in prepare; it writes and deletes the test keys.
     */
    private static EtcdClient etcd;

    /**
     * JUnit creates a new instance for each test method, so this list starts empty every time and
     * holds only that test's keys.
     */
    private final List<String> keys = new ArrayList<>();

    private String appId;

    @BeforeAll
    static void prepare() throws SQLException {
        TestDatabases.prepare();
        ClientProperties properties = new ClientProperties();
        properties.setEndpoints(Collections.singletonList("http://127.0.0.1:2379"));
        etcd = ClientFactory.etcdClient(properties);
    }

    @BeforeEach
    void newAppId() {
        // Nanosecond time keeps appIds distinct within a run, so one test's keys never fall under
        // another test's paths.
        appId = "ds-test-" + System.nanoTime();
    }

    @AfterEach
    void removeKeys() throws Exception {
        for (String each : keys) {
            // putUntil records a key once per attempt, so the same key may be deleted several
            // times.
            etcd.del(each);
        }
    }

    private void put(String key, String value) throws Exception {
        keys.add(key);
        etcd.put(key, value);
    }

    private String conf(String name) {
        // For appId a, conf("router") gives
        // /mas-monitor/conf/db/services/a/m1/database/db1/router; m1 and db1 match the monitorId
        // and databaseName set in withEtcd.
        return "/mas-monitor/conf/db/services/" + appId + "/m1/database/db1/" + name;
    }

    private String status(String name) {
        // Status keys sit directly under the monitor id. The active key lies below database/db1,
        // so the tests spell out its full path instead.
        return "/mas-monitor/status/db/services/" + appId + "/m1/" + name;
    }

    private ClusterConfiguration withEtcd(ClusterConfiguration configuration) {
        PropertiesConfiguration props = new PropertiesConfiguration();
        props.setAppId(appId);
        props.setMonitorId("m1");
        props.setDatabaseName("db1");
        configuration.setProps(props);
        EtcdConfiguration etcdConfiguration = new EtcdConfiguration();
        etcdConfiguration.setAddress("127.0.0.1:2379");
        configuration.setEtcdConfig(etcdConfiguration);
        // dc1 is reduced to the single slave s1, so slave reads are expected to return dc1-s1, and
        // a slave status key has one target.
        configuration.getRouterConfig().getNodes().get("dc1").setSlaves(Collections.singletonList("s1"));
        return configuration;
    }

    /**
     * Puts the key again until the watch, which starts at the current revision, has seen it.
     */
    private void putUntil(String key, String value, Callable<Boolean> done) throws Exception {
        // Up to 40 attempts 250 ms apart, about ten seconds in all, before the test fails.
        for (int i = 0; i < 40; i++) {
            put(key, value);
            Thread.sleep(250);
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("no effect of " + key + " = " + value);
    }

    /**
     * Returns true only for NoPermissionException. A successful insert returns false, and any
     * other failure is rethrown, so a broken database cannot pass as a refused write.
     */
    private static boolean writeRefused(ClusterDataSource dataSource) throws SQLException {
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            statement.executeUpdate("INSERT INTO ds_item (id, note) VALUES (1, 'etcd')");
            return false;
        } catch (Exception ex) {
            if (ex instanceof NoPermissionException) {
                return true;
            }
            throw ex;
        }
    }

    @Test
    void valuesInEtcdReplaceTheLocalServerSchemaUserRouterAndSlaveStatusAtStart() throws Exception {
        // These values point ds1 at ds_dc1 with user root. They must replace the wrong local URL
        // and user set on ds1 below.
        put(conf("datasource"), "{\"ds1\": {\"server\": \"127.0.0.1:3306\", \"schema\": \"ds_dc1\", \"username\": \"root\"},"
            + " \"ds2\": {\"server\": \"127.0.0.1:3306\", \"schema\": \"ds_dc2\", \"username\": \"root\"}}");
        put(conf("router"), "{\"routeAlgorithm\": \"single-read-write\", \"nodes\": {\"dc1\": {\"master\": \"ds1\"},"
            + " \"dc2\": {\"master\": \"ds2\"}}}");
        put("/mas-monitor/status/db/services/" + appId + "/m1/database/db1/active", "dc1");
        put(status("dc1/127.0.0.1:5432/Ready"), "false");
        ClusterConfiguration configuration = withEtcd(cluster("dc2", RouteType.SINGLE_READ_WRITE, null));
        // ds1 gets the local URL ds_none and user nobody. marker can read dc1 only if the etcd
        // values win and the slave counts as unavailable.
        configuration.getDataSources().get("ds1").getProps().put("jdbc-url", MARIADB + "ds_none");
        configuration.getDataSources().get("ds1").getProps().put("username", "nobody");
        try (ClusterDataSource dataSource = (ClusterDataSource) ClusterDataSourceFactory.createDataSource(configuration)) {
            // None of this waits, so createDataSource is expected to load the etcd state before it
            // returns.
            assertEquals("dc1", dataSource.getActive());
            assertFalse(((NodeDataSource) dataSource.getDataSources().get("dc1")).getSlaves().get(0).isAvailable());
            assertEquals("dc1", marker(dataSource));
        }
    }

    @Test
    void changesInEtcdSwitchTheActiveNodeTheSlavesAndTheWriteableFlag() throws Exception {
        ClusterConfiguration configuration = withEtcd(cluster("dc1", RouteType.SINGLE_READ_WRITE, null));
        try (ClusterDataSource dataSource = (ClusterDataSource) ClusterDataSourceFactory.createDataSource(configuration)) {
            // Before any change, reads go to the slave s1.
            assertEquals("dc1-s1", marker(dataSource));
            // Each step depends on the one before it. First the slave is marked not ready, so
            // reads fall to dc1's master. Then active moves to dc2. Only then is dc2's writeable
            // flag cleared.
            putUntil(status("dc1/127.0.0.1:5432/Ready"), "false", () -> "dc1".equals(marker(dataSource)));
            putUntil("/mas-monitor/status/db/services/" + appId + "/m1/database/db1/active", "dc2",
                () -> "dc2".equals(marker(dataSource)));
            // Writes still succeed on dc2 before the writeable key is set, so the later refusal
            // can only come from the etcd change.
            assertFalse(writeRefused(dataSource));
            putUntil(status("dc2/writeable"), "false", () -> writeRefused(dataSource));
        }
    }

    @Test
    void closeEndsTheThreadsThatTheDataSourceStarted() throws Exception {
        // Threads alive before creation are subtracted, and daemon threads are dropped, leaving
        // the non-daemon threads that createDataSource started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ClusterDataSource dataSource = (ClusterDataSource) ClusterDataSourceFactory.createDataSource(
            withEtcd(cluster("dc1", RouteType.SINGLE_READ_WRITE, null)));
        List<Thread> started = new ArrayList<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        started.removeIf(Thread::isDaemon);
        dataSource.close();
        for (Thread each : started) {
            // Waits up to five seconds for each thread and fails with the name of any thread still
            // alive.
            each.join(5000);
            assertFalse(each.isAlive(), each.getName());
        }
    }
}
