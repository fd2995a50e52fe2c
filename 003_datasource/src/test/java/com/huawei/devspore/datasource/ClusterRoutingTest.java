/*
 * Runs against live databases and checks how a single read-write cluster data source routes work.
 * Statements, prepared statements and batches go to the active node and follow it after setActive.
 * Reads are spread over the available slaves, while hinted reads and writes reach the master. A
 * transaction stays pinned to its node, and writes are refused on a node that is not writeable.
 * Results are verified through marker rows, or by counting ds_item rows directly in a database
 * afterwards.
 */
package com.huawei.devspore.datasource;

import static com.huawei.devspore.datasource.TestDatabases.MARIADB;
import static com.huawei.devspore.datasource.TestDatabases.cluster;
import static com.huawei.devspore.datasource.TestDatabases.countItems;
import static com.huawei.devspore.datasource.TestDatabases.marker;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSourceFactory;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;
import com.huawei.devspore.datasource.jdbc.core.router.RouteType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.naming.NoPermissionException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClusterRoutingTest {

    /**
     * TestDatabases resets rows only once per JVM, so each test writes its own note value and its
     * counts stay independent of the other tests.
     */
    @BeforeAll
    static void prepare() throws SQLException {
        TestDatabases.prepare();
    }

    /**
     * Every cluster here uses SINGLE_READ_WRITE; a null loadBalance leaves the nodes' load balance
     * unset.
     */
    private static ClusterDataSource create(String active, String loadBalance) throws Exception {
        return (ClusterDataSource) ClusterDataSourceFactory.createDataSource(
            cluster(active, RouteType.SINGLE_READ_WRITE, loadBalance));
    }

    private static void insert(Connection connection, int id, String note) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("INSERT INTO ds_item (id, note) VALUES (?, ?)")) {
            statement.setInt(1, id);
            statement.setString(2, note);
            statement.executeUpdate();
        }
    }

    /**
     * The result of next() is ignored, so the query must return at least one row.
     */
    private static String query(Connection connection, String sql) throws SQLException {
        try (Statement statement = connection.createStatement(); ResultSet resultSet = statement.executeQuery(sql)) {
            resultSet.next();
            return resultSet.getString(1);
        }
    }

    @Test
    void statementsPreparedStatementsAndBatchesGoToTheActiveNode() throws Exception {
        // dc2 has no slaves, so even the marker read is expected to reach its master, ds_dc2.
        try (ClusterDataSource dataSource = create("dc2", null); Connection connection = dataSource.getConnection()) {
            assertEquals("dc2", marker(connection));
            try (PreparedStatement statement = connection.prepareStatement("SELECT name FROM ds_marker WHERE name = ?")) {
                statement.setString(1, "dc2");
                try (ResultSet resultSet = statement.executeQuery()) {
                    assertEquals(true, resultSet.next());
                }
            }
            try (Statement statement = connection.createStatement()) {
                statement.addBatch("INSERT INTO ds_item (id, note) VALUES (1, 'batch')");
                statement.addBatch("INSERT INTO ds_item (id, note) VALUES (2, 'batch')");
                // Each batched INSERT reports one updated row, hence {1, 1}.
                assertArrayEquals(new int[] {1, 1}, statement.executeBatch());
            }
            try (PreparedStatement statement = connection.prepareStatement("INSERT INTO ds_item (id, note) VALUES (?, ?)")) {
                for (int i = 3; i < 6; i++) {
                    statement.setInt(1, i);
                    statement.setString(2, "prepared-batch");
                    statement.addBatch();
                }
                // Three addBatch calls, for ids 3 to 5, give three update counts.
                assertEquals(3, statement.executeBatch().length);
            }
            // The test expects the already open connection to follow the new active node, so this
            // insert must land in ds_dc1, as checked below.
            dataSource.setActive("dc1");
            insert(connection, 6, "after-switch");
        }
        // Counts use direct JDBC connections that bypass the data source, so they show where the
        // rows really went.
        assertEquals(2, countItems(MARIADB + "ds_dc2", "root", "batch"));
        assertEquals(3, countItems(MARIADB + "ds_dc2", "root", "prepared-batch"));
        assertEquals(0, countItems(MARIADB + "ds_dc1", "root", "batch"));
        assertEquals(1, countItems(MARIADB + "ds_dc1", "root", "after-switch"));
    }

    @Test
    void readsAreBalancedOverTheAvailableSlavesAndTheRestGoesToTheMaster() throws Exception {
        try (ClusterDataSource dataSource = create("dc1", "ROUND_ROBIN"); Connection connection = dataSource.getConnection()) {
            // ROUND_ROBIN is expected to alternate s1, s2, s1, s2 across consecutive reads on one
            // connection.
            assertEquals(Arrays.asList("dc1-s1", "dc1-s2", "dc1-s1", "dc1-s2"),
                Arrays.asList(marker(connection), marker(connection), marker(connection), marker(connection)));
            // The READMASTER hint comment sends this read to the master even though both slaves
            // are available.
            assertEquals("dc1", query(connection, "SELECT name FROM ds_marker /*+ READMASTER */"));
            insert(connection, 1, "balanced-write");
            ((NodeDataSource) dataSource.getDataSources().get("dc1")).getSlaves().forEach(each -> each.setAvailable(false));
            assertEquals("dc1", marker(connection));
        }
        assertEquals(1, countItems(MARIADB + "ds_dc1", "root", "balanced-write"));
        try (ClusterDataSource dataSource = create("dc1", "random"); Connection connection = dataSource.getConnection()) {
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < 40; i++) {
                seen.add(marker(connection));
            }
            // The expected set holds exactly the two slaves, so none of the 40 random reads may
            // reach the master.
            assertEquals(new HashSet<>(Arrays.asList("dc1-s1", "dc1-s2")), seen);
        }
    }

    @Test
    void aTransactionStaysOnItsNodeAndWithItsWriteableSnapshot() throws Exception {
        try (ClusterDataSource dataSource = create("dc1", null); Connection connection = dataSource.getConnection()) {
            // With auto-commit off, the first insert binds the transaction to dc1, and even the
            // following read goes to the master instead of a slave.
            connection.setAutoCommit(false);
            insert(connection, 1, "tx");
            assertEquals("dc1", marker(connection));
            // Neither a new active node nor clearing dc1's writeable flag may disturb the open
            // transaction; the second insert must still reach ds_dc1, as the counts check.
            dataSource.setActive("dc2");
            ((NodeDataSource) dataSource.getDataSources().get("dc1")).setWriteable(false);
            insert(connection, 2, "tx");
            connection.commit();
        }
        assertEquals(2, countItems(MARIADB + "ds_dc1", "root", "tx"));
        assertEquals(0, countItems(MARIADB + "ds_dc2", "root", "tx"));
    }

    @Test
    void aWriteToANodeThatIsNotWriteableFails() throws Exception {
        try (ClusterDataSource dataSource = create("dc2", null); Connection connection = dataSource.getConnection()) {
            ((NodeDataSource) dataSource.getDataSources().get("dc2")).setWriteable(false);
            // Both a plain INSERT and a SELECT ... FOR UPDATE count as writes and throw
            // NoPermissionException, while an ordinary read still succeeds.
            assertThrows(NoPermissionException.class, () -> insert(connection, 1, "refused"));
            assertThrows(NoPermissionException.class, () -> query(connection, "SELECT name FROM ds_marker FOR UPDATE"));
            assertEquals("dc2", marker(connection));
        }
        // The refused insert must leave no row behind.
        assertEquals(0, countItems(MARIADB + "ds_dc2", "root", "refused"));
    }
}
