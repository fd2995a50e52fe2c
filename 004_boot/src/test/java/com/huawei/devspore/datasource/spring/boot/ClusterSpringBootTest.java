/*
 * Boots the application from the devspore.datasource properties and checks the injected data
 * source. It must be a ClusterDataSource whose connections reach the dc1 database by default and
 * the dc2 database while a @DynamicRoute("dc2") method runs. Each database holds a one-row marker
 * table naming its node, so the text that marker returns shows which node served a query. The
 * reader beans come from the context rather than from new, and the nested case checks that an
 * inner dc1 call does not move the outer dc2 call off its node.
 */
package com.huawei.devspore.datasource.spring.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.datasource.aspectj.DynamicRoute;
import com.huawei.devspore.datasource.aspectj.DynamicRouteHolder;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;

/**
 * A Spring Boot application with only the devspore.datasource properties of application.yml, the
 * example application's (nodes dc1 and dc2 on the MariaDB databases ds_dc1 and ds_dc2, etcd on
 * 127.0.0.1:2379), under an appId of its own.
 */
@SpringBootTest(classes = ClusterSpringBootTest.Application.class,
    properties = "devspore.datasource.props.app-id=ds-boot-test-${random.uuid}")
class ClusterSpringBootTest {

    @Autowired
    private DataSource clusterDataSource;

    @Autowired
    private Dc2Reader dc2Reader;

    @Autowired
    private Dc1Reader dc1Reader;

    @BeforeAll
    static void prepare() throws SQLException {
        // Setup uses a plain JDBC connection to the server's test database, not the cluster data
        // source, so the markers exist before any routed read.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
             Statement statement = connection.createStatement()) {
            for (String each : new String[] {"dc1", "dc2"}) {
                statement.execute("CREATE DATABASE IF NOT EXISTS ds_" + each);
                statement.execute("CREATE TABLE IF NOT EXISTS ds_" + each + ".ds_marker (name VARCHAR(20))");
                // CREATE ... IF NOT EXISTS keeps rows from earlier runs, so the table is emptied
                // first and ends with exactly one row per database.
                statement.execute("DELETE FROM ds_" + each + ".ds_marker");
                try (PreparedStatement insert = connection.prepareStatement(
                        "INSERT INTO ds_" + each + ".ds_marker (name) VALUES (?)")) {
                    insert.setString(1, each);
                    insert.executeUpdate();
                }
            }
        }
    }

    /**
     * Returns the name in the first marker row of whichever database the data source connects to;
     * the result of next() is not checked, so it relies on prepare having left a row.
     */
    static String marker(DataSource dataSource) throws SQLException {
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery("SELECT name FROM ds_marker")) {
            resultSet.next();
            return resultSet.getString(1);
        }
    }

    @Test
    void theDevsporePropertiesGiveAClusterDataSourceAndTheDynamicRouteAnnotationPinsACallToItsNode()
            throws SQLException {
        assertTrue(clusterDataSource instanceof ClusterDataSource);
        assertEquals("dc2", dc2Reader.read(clusterDataSource));
        // Once the pinned call has returned, the holder is expected to be empty again, so the next
        // unpinned read falls back to the default node, dc1.
        assertNull(DynamicRouteHolder.getSource());
        assertEquals("dc1", marker(clusterDataSource));
    }

    @Test
    void aNestedDynamicRouteCallLeavesTheOuterCallOnItsNode() throws SQLException {
        assertEquals("dc2", dc2Reader.readAfter(dc1Reader, clusterDataSource));
    }

    /**
     * Reads through the cluster data source, pinned to dc2.
     */
    public static class Dc2Reader {

        @DynamicRoute("dc2")
        public String read(DataSource dataSource) throws SQLException {
            return marker(dataSource);
        }

        /**
         * Reads through a call pinned to dc1 first, then itself.
         */
        @DynamicRoute("dc2")
        public String readAfter(Dc1Reader dc1Reader, DataSource dataSource) throws SQLException {
            // The inner call is pinned to dc1 and its result is dropped; only the outer read that
            // follows counts, and it must still come from dc2.
            dc1Reader.read(dataSource);
            return marker(dataSource);
        }
    }

    /**
     * Reads through the cluster data source, pinned to dc1.
     */
    public static class Dc1Reader {

        @DynamicRoute("dc1")
        public String read(DataSource dataSource) throws SQLException {
            return marker(dataSource);
        }
    }

    @SpringBootApplication
    static class Application {

        @Bean
        Dc2Reader dc2Reader() {
            return new Dc2Reader();
        }

        @Bean
        Dc1Reader dc1Reader() {
            return new Dc1Reader();
        }
    }
}
