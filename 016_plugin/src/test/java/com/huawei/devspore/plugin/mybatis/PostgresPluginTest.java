/*
 * Runs the shared plugin tests against PostgreSQL on localhost. The table uses native INTEGER[],
 * BIGINT[], VARCHAR[] and BOOLEAN[] columns and JSONB, so the adaptive array handlers meet real
 * array types.
 */
package com.huawei.devspore.plugin.mybatis;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;

class PostgresPluginTest extends MybatisPluginTestBase {
    private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";

    @Override
    protected UnpooledDataSource createDataSource() throws SQLException {
        // PostgreSQL has no CREATE DATABASE IF NOT EXISTS. The code therefore connects to the test
        // database, looks plugin_test up in pg_database and creates it only when no row comes
        // back.
        try (Connection connection = DriverManager.getConnection(SERVER + "test", "postgres", "");
            PreparedStatement ps = connection.prepareStatement("SELECT 1 FROM pg_database WHERE datname = ?")) {
            ps.setString(1, "plugin_test");
            try (ResultSet rs = ps.executeQuery(); Statement st = connection.createStatement()) {
                if (!rs.next()) {
                    st.execute("CREATE DATABASE plugin_test");
                }
            }
        }
        return new UnpooledDataSource("org.postgresql.Driver", SERVER + "plugin_test", "postgres", "");
    }

    @Override
    protected String tableDdl() {
        return "CREATE TABLE plugin_rows (id VARCHAR(64) PRIMARY KEY, seq BIGINT, ints INTEGER[],"
            + " longs BIGINT[], strs VARCHAR[], bools BOOLEAN[], doc JSONB, secret VARCHAR(200))";
    }

    @Override
    protected String storedIntsText() {
        // PostgreSQL's text form of the integer array 1, 2, 3.
        return "{1,2,3}";
    }
}
