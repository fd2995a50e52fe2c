/*
 * Runs the shared MyBatis plugin tests of MybatisPluginTestBase against a MariaDB server on
 * localhost. It supplies the data source, the table DDL and the expected stored text of the ints
 * column. It also adds three MariaDB-only tests. They check that the insert interceptor fills
 * @AutoGenerate id and seq on single and batch inserts while keeping values already set. They also
 * check that the array handlers read null elements back, and that an insert method with no
 * parameter still runs.
 */
package com.huawei.devspore.plugin.mybatis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.UUID;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.session.SqlSession;
import org.junit.jupiter.api.Test;

class MariaDbPluginTest extends MybatisPluginTestBase {
    private static final String SERVER = "jdbc:mariadb://127.0.0.1:3306/";

    @Override
    protected UnpooledDataSource createDataSource() throws SQLException {
        // Connects to the server without a database so plugin_test can be created first; IF NOT
        // EXISTS lets repeated runs reuse it.
        try (Connection connection = DriverManager.getConnection(SERVER, "root", "");
            Statement st = connection.createStatement()) {
            st.execute("CREATE DATABASE IF NOT EXISTS plugin_test");
        }
        return new UnpooledDataSource("org.mariadb.jdbc.Driver", SERVER + "plugin_test", "root", "");
    }

    @Override
    protected String tableDdl() {
        // Array columns are plain VARCHAR here, where PostgresPluginTest uses native array types,
        // and doc uses MariaDB's JSON type.
        return "CREATE TABLE plugin_rows (id VARCHAR(64) PRIMARY KEY, seq BIGINT, ints VARCHAR(200),"
            + " longs VARCHAR(200), strs VARCHAR(200), bools VARCHAR(200), doc JSON, secret VARCHAR(200))";
    }

    @Override
    protected String storedIntsText() {
        // The comma-joined text the ints column holds for the array 1, 2, 3 in this VARCHAR
        // column.
        return "1,2,3";
    }

    @Test
    void interceptorFillsMissingKeysOnInsert() {
        PluginRow single = new PluginRow();
        PluginRow kept = new PluginRow();
        kept.setId("given");
        kept.setSeq(7L);
        PluginRow other = new PluginRow();
        // openSession(true) autocommits, so each insert is visible to the find calls later in the
        // same session.
        try (SqlSession session = factory.openSession(true)) {
            PluginRowMapper mapper = session.getMapper(PluginRowMapper.class);
            mapper.insert(single);
            mapper.insertAll(Arrays.asList(kept, other));

            // UUID.fromString followed by toString gives back the same text only for a canonical
            // lowercase UUID, which checks the generated id's form.
            assertEquals(single.getId(), UUID.fromString(single.getId()).toString());
            assertNotNull(mapper.find(single.getId()));
            assertEquals(single.getSeq(), mapper.find(single.getId()).getSeq());
            assertEquals("given", kept.getId());
            assertEquals(7L, kept.getSeq());
            // kept's preset id and seq survive the batch insert, and other, generated after
            // single, must get a larger snowflake seq.
            assertTrue(other.getSeq() > single.getSeq());
            assertEquals(other.getSeq(), mapper.find(other.getId()).getSeq());
        }
    }

    @Test
    void arrayHandlersReadNullElementsBack() {
        PluginRow row = new PluginRow();
        row.setId("nulls");
        // Nulls at the end of one array and the start of the other check that both position and
        // null survive the round trip.
        row.setInts(new Integer[] {1, null});
        row.setLongs(new Long[] {null, 2L});
        try (SqlSession session = factory.openSession(true)) {
            PluginRowMapper mapper = session.getMapper(PluginRowMapper.class);
            mapper.insert(row);
            PluginRow read = mapper.find("nulls");

            assertArrayEquals(row.getInts(), read.getInts());
            assertArrayEquals(row.getLongs(), read.getLongs());
        }
    }

    @Test
    void interceptorLetsInsertWithoutParameterRun() {
        try (SqlSession session = factory.openSession(true)) {
            // The interceptor must pass a call with no parameter object through; the insert
            // reports one row.
            assertEquals(1, session.getMapper(PluginRowMapper.class).insertFixed());
        }
    }
}
