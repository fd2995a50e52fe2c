/*
 * Drives a cluster data source with the local-read-single-write route type: reads go to the node
 * in the configured caller zone and writes to the active node. Reads fall back to the active node
 * when no node is in that zone or when the local node is marked unavailable, and a null zone must
 * be rejected as the data source is built. marker tells which database answered a read, and
 * countItems checks afterwards which schema received the write.
 */
package com.huawei.devspore.datasource;

import static com.huawei.devspore.datasource.TestDatabases.MARIADB;
import static com.huawei.devspore.datasource.TestDatabases.cluster;
import static com.huawei.devspore.datasource.TestDatabases.countItems;
import static com.huawei.devspore.datasource.TestDatabases.marker;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.datasource.config.ClusterConfiguration;
import com.huawei.devspore.datasource.config.PropertiesConfiguration;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSourceFactory;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;
import com.huawei.devspore.datasource.jdbc.core.router.RouteType;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs in its own JVM (see the Surefire settings): the cluster router keeps the route type of the
 * first data source of the JVM.
 */
class LocalReadRoutingTest {

    @BeforeAll
    static void prepare() throws SQLException {
        TestDatabases.prepare();
    }

    /**
     * Builds a cluster with dc1 active and the given caller zone; null leaves azs unset, which the
     * last test relies on.
     */
    private static ClusterConfiguration localRead(String azs) {
        ClusterConfiguration result = cluster("dc1", RouteType.LOCAL_READ_SINGLE_WRITE, null);
        PropertiesConfiguration props = new PropertiesConfiguration();
        props.setAzs(azs);
        result.setProps(props);
        return result;
    }

    @Test
    void selectsGoToTheNodeOfTheCallersZoneAndWritesToTheActiveNode() throws Exception {
        try (ClusterDataSource dataSource = (ClusterDataSource) ClusterDataSourceFactory.createDataSource(localRead("az2"));
             Connection connection = dataSource.getConnection()) {
            // With caller zone az2 the read lands on dc2, so dc2 is the node placed in az2.
            assertEquals("dc2", marker(connection));
            try (Statement statement = connection.createStatement()) {
                // Reads on this connection go to dc2, but the insert must reach the active dc1, as
                // the counts after the block confirm.
                statement.executeUpdate("INSERT INTO ds_item (id, note) VALUES (1, 'local-write')");
            }
            // Marking dc2 unavailable on the still-open connection must move the following reads
            // to the active node.
            dataSource.getDataSources().get("dc2").unwrap(NodeDataSource.class).setAvailable(false);
            // startsWith accepts dc1 itself or a marker such as dc1-s1 from one of its slaves.
            assertTrue(marker(connection).startsWith("dc1"));
        }
        // Counted straight on each schema after the data source is closed: one row in dc1, none in
        // dc2.
        assertEquals(1, countItems(MARIADB + "ds_dc1", "root", "local-write"));
        assertEquals(0, countItems(MARIADB + "ds_dc2", "root", "local-write"));
    }

    @Test
    void selectsGoToTheActiveNodeWhenNoNodeIsInTheCallersZone() throws Exception {
        try (ClusterDataSource dataSource = (ClusterDataSource) ClusterDataSourceFactory.createDataSource(localRead("az3"));
             Connection connection = dataSource.getConnection()) {
            // az3 matches no node, so the read falls back to the active dc1.
            assertTrue(marker(connection).startsWith("dc1"));
        }
    }

    @Test
    void localReadNeedsTheCallersZone() {
        assertThrows(IllegalArgumentException.class, () -> ClusterDataSourceFactory.createDataSource(localRead(null)));
    }
}
