/*
 * Sets up the four test databases once per JVM and gives the tests builders and probes around
 * them. prepare creates any missing databases on the MariaDB and PostgreSQL servers, then fill
 * ensures each one's tables exist and resets their rows. A static flag turns later prepare calls
 * into no-ops. countItems reads straight from a database URL, while marker reads through whatever
 * connection or data source the test routes with. pool, hikari and node build the pieces that
 * cluster assembles into a ClusterConfiguration without etcd.
 */
package com.huawei.devspore.datasource;

import com.huawei.devspore.datasource.config.ClusterConfiguration;
import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.NodeConfiguration;
import com.huawei.devspore.datasource.config.RouterConfiguration;
import com.huawei.devspore.datasource.jdbc.core.router.RouteType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.DataSource;

/**
 * The tests' own databases, each holding a ds_marker row with its name and an empty ds_item table:
 * MariaDB ds_dc1 ("dc1") and ds_dc2 ("dc2"), PostgreSQL ds_dc1_s1 ("dc1-s1") and ds_dc1_s2
 * ("dc1-s2"), the slaves of dc1.
 */
public final class TestDatabases {

    public static final String MARIADB = "jdbc:mariadb://127.0.0.1:3306/";

    public static final String POSTGRES = "jdbc:postgresql://127.0.0.1:5432/";

    /**
     * Set only after all four databases are filled, so a prepare that throws is tried again in
     * full on the next call.
     */
    private static boolean prepared;

    private TestDatabases() {
    }

    /**
     * Create the databases if missing and reset their rows.
     */
    public static synchronized void prepare() throws SQLException {
        // Synchronized together with the flag, so every test class shares one reset, and rows
        // written by earlier tests remain for later ones.
        if (prepared) {
            return;
        }
        // The connection goes to an existing database named test, because the target databases may
        // not exist yet.
        try (Connection connection = DriverManager.getConnection(MARIADB + "test", "root", "")) {
            for (String each : Arrays.asList("ds_dc1", "ds_dc2")) {
                try (Statement statement = connection.createStatement()) {
                    // MariaDB accepts IF NOT EXISTS, so both names are created unconditionally.
                    statement.execute("CREATE DATABASE IF NOT EXISTS " + each);
                }
            }
        }
        try (Connection connection = DriverManager.getConnection(POSTGRES + "test", "postgres", "")) {
            for (String each : Arrays.asList("ds_dc1_s1", "ds_dc1_s2")) {
                // PostgreSQL's CREATE DATABASE has no IF NOT EXISTS, so pg_database is queried
                // first, and the database is created only when no row comes back.
                try (PreparedStatement statement = connection.prepareStatement(
                        "SELECT 1 FROM pg_database WHERE datname = ?")) {
                    statement.setString(1, each);
                    try (ResultSet resultSet = statement.executeQuery()) {
                        if (!resultSet.next()) {
                            try (Statement create = connection.createStatement()) {
                                // PostgreSQL refuses CREATE DATABASE inside a transaction block; a
                                // JDBC connection is in auto-commit mode by default.
                                create.execute("CREATE DATABASE " + each);
                            }
                        }
                    }
                }
            }
        }
        fill(MARIADB + "ds_dc1", "root", "dc1");
        fill(MARIADB + "ds_dc2", "root", "dc2");
        fill(POSTGRES + "ds_dc1_s1", "postgres", "dc1-s1");
        fill(POSTGRES + "ds_dc1_s2", "postgres", "dc1-s2");
        prepared = true;
    }

    private static void fill(String url, String user, String name) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url, user, "");
             Statement statement = connection.createStatement()) {
            // Tables are created if missing and then emptied, so each database ends with one
            // ds_marker row naming it and no ds_item rows.
            statement.execute("CREATE TABLE IF NOT EXISTS ds_marker (name VARCHAR(20))");
            statement.execute("CREATE TABLE IF NOT EXISTS ds_item (id INT, note VARCHAR(40))");
            statement.execute("DELETE FROM ds_marker");
            statement.execute("DELETE FROM ds_item");
            try (PreparedStatement insert = connection.prepareStatement("INSERT INTO ds_marker (name) VALUES (?)")) {
                insert.setString(1, name);
                insert.executeUpdate();
            }
        }
    }

    /**
     * Rows of ds_item with the given note, counted directly in one database.
     */
    public static int countItems(String url, String user, String note) throws SQLException {
        // Opens its own connection for each count, independent of any data source under test.
        try (Connection connection = DriverManager.getConnection(url, user, "");
             PreparedStatement statement = connection.prepareStatement("SELECT COUNT(*) FROM ds_item WHERE note = ?")) {
            statement.setString(1, note);
            try (ResultSet resultSet = statement.executeQuery()) {
                resultSet.next();
                return resultSet.getInt(1);
            }
        }
    }

    /**
     * Name of the database a query through the data source reaches.
     */
    public static String marker(DataSource dataSource) throws SQLException {
        // One connection per call, closed before returning, so each call is routed on its own.
        try (Connection connection = dataSource.getConnection()) {
            return marker(connection);
        }
    }

    public static String marker(Connection connection) throws SQLException {
        try (Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery("SELECT name FROM ds_marker")) {
            // The next() result is ignored, because every prepared database holds exactly one
            // marker row.
            resultSet.next();
            return resultSet.getString(1);
        }
    }

    /**
     * A data source setting of the given pool type.
     */
    public static DataSourceConfiguration pool(String type, String urlKey, String url, String user) {
        // urlKey lets the caller choose the property name for the URL; hikari passes jdbc-url.
        DataSourceConfiguration result = new DataSourceConfiguration(type);
        result.getProps().put(urlKey, url);
        result.getProps().put("username", user);
        result.getProps().put("password", "");
        return result;
    }

    public static DataSourceConfiguration hikari(String url, String user) {
        DataSourceConfiguration result = pool("com.zaxxer.hikari.HikariDataSource", "jdbc-url", url, user);
        // Limits each data source's pool to 2 connections.
        result.getProps().put("maximum-pool-size", 2);
        return result;
    }

    public static NodeConfiguration node(String master, String loadBalance, String azs, String... slaves) {
        NodeConfiguration result = new NodeConfiguration();
        result.setMaster(master);
        result.setLoadBalance(loadBalance);
        result.setAzs(azs);
        // Arrays.asList gives a fixed-size list backed by the varargs array; with no slaves passed
        // it is empty, as for dc2.
        result.setSlaves(Arrays.asList(slaves));
        return result;
    }

    /**
     * Cluster of node dc1 (master ds1 on ds_dc1, slaves s1 and s2 on the PostgreSQL databases,
     * with the given load balance) and node dc2 (master ds2 on ds_dc2), without etcd.
     */
    public static ClusterConfiguration cluster(String active, RouteType routeType, String loadBalance) {
        // The names ds1, ds2, s1 and s2 are what the node masters and slaves below refer to, so
        // renaming one here breaks that wiring.
        Map<String, DataSourceConfiguration> dataSources = new LinkedHashMap<>();
        dataSources.put("ds1", hikari(MARIADB + "ds_dc1", "root"));
        dataSources.put("ds2", hikari(MARIADB + "ds_dc2", "root"));
        dataSources.put("s1", hikari(POSTGRES + "ds_dc1_s1", "postgres"));
        dataSources.put("s2", hikari(POSTGRES + "ds_dc1_s2", "postgres"));
        Map<String, NodeConfiguration> nodes = new LinkedHashMap<>();
        // Both nodes get the same loadBalance, but only dc1 has slaves; dc2 has none to read from.
        nodes.put("dc1", node("ds1", loadBalance, "az1", "s1", "s2"));
        nodes.put("dc2", node("ds2", loadBalance, "az2"));
        RouterConfiguration router = new RouterConfiguration();
        router.setActive(active);
        router.setRouteAlgorithm(routeType);
        router.setNodes(nodes);
        ClusterConfiguration result = new ClusterConfiguration();
        result.setDataSources(dataSources);
        // Props and etcd stay unset, so the cluster runs without etcd unless a test adds them, as
        // withEtcd in EtcdConfigurationTest does.
        result.setRouterConfig(router);
        return result;
    }
}
