/*
 * Shared MyBatis tests for the plugin's type handlers against a real database. Each subclass
 * supplies the data source, the table DDL and the stored text it expects for an integer array,
 * while this base class builds a MyBatis configuration with the sensitive-value handler, the
 * key-generating interceptor and the row mapper. Every test inserts a row through the mapper and
 * reads it back, and where it matters checks the raw column with plain JDBC to see what was
 * actually stored.
 */
package com.huawei.devspore.plugin.mybatis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.devspore.plugin.service.impl.BaseSensitiveService;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the type handlers through MyBatis against one database of this machine (database plugin_test).
 */
abstract class MybatisPluginTestBase {
    /** Test cipher: Base64 behind the service's prefix. */
    static class Base64SensitiveService extends BaseSensitiveService {
        @Override
        public String encryptData(String data) {
            // UTF-8 on both sides so any text round-trips; this class returns bare Base64 and the
            // stored prefix comes from the base service.
            return Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String decryptData(String data) {
            return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
        }
    }

    /**
     * Rebuilt before each test together with the data source.
     */
    protected SqlSessionFactory factory;

    protected UnpooledDataSource dataSource;

    protected abstract UnpooledDataSource createDataSource() throws SQLException;

    protected abstract String tableDdl();

    /** The ints column [1, 2, 3] as the database's own text gives it. */
    protected abstract String storedIntsText();

    @BeforeEach
    void setUp() throws SQLException {
        // A fresh data source and a dropped and recreated table each time, so no test sees rows
        // left by another.
        dataSource = createDataSource();
        try (Connection connection = dataSource.getConnection(); Statement st = connection.createStatement()) {
            st.execute("DROP TABLE IF EXISTS plugin_rows");
            st.execute(tableDdl());
        }
        Configuration configuration = new Configuration(
            new Environment("test", new JdbcTransactionFactory(), dataSource));
        SensitiveTypeHandler sensitiveTypeHandler = new SensitiveTypeHandler();
        sensitiveTypeHandler.setSensitiveService(new Base64SensitiveService());
        // Registers this configured instance, cipher included, so MyBatis uses it for the types it
        // handles.
        configuration.getTypeHandlerRegistry().register(sensitiveTypeHandler);
        configuration.addInterceptor(new AutoGenerateKeyInterceptor());
        // Handlers are registered before the mapper is added, so its statements are built with
        // them in place.
        configuration.addMapper(PluginRowMapper.class);
        factory = new SqlSessionFactoryBuilder().build(configuration);
    }

    /**
     * Reads one column of one row with plain JDBC, past all type handlers, so the test sees the
     * raw stored text. The column name is joined into the SQL, so callers pass literal names; the
     * result of next() is ignored, so a missing id fails at getString.
     */
    protected String storedText(String column, String id) throws SQLException {
        try (Connection connection = dataSource.getConnection();
            PreparedStatement ps = connection.prepareStatement("SELECT " + column + " FROM plugin_rows WHERE id = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getString(1);
            }
        }
    }

    private PluginRow insertAndFind(PluginRow row) {
        // openSession(true) autocommits, so the insert is visible to find and to the JDBC read on
        // another connection.
        try (SqlSession session = factory.openSession(true)) {
            PluginRowMapper mapper = session.getMapper(PluginRowMapper.class);
            mapper.insert(row);
            return mapper.find(row.getId());
        }
    }

    @Test
    void arrayHandlersStoreAndReadArrays() throws SQLException {
        PluginRow row = new PluginRow();
        row.setId("arrays");
        row.setInts(new Integer[] {1, 2, 3});
        // 10000000000 is beyond int range, so the handler must keep 64-bit values; -1 checks the
        // sign.
        row.setLongs(new Long[] {10000000000L, -1L});
        // A space, a comma and a backslash inside elements check that the handler's encoding keeps
        // elements apart and restores them unchanged.
        row.setStrs(new String[] {"a", "b c", "d,e\\"});
        row.setBools(new Boolean[] {true, false});

        PluginRow read = insertAndFind(row);

        // Compared as Object[], so element values decide rather than the declared array type.
        assertArrayEquals(row.getInts(), (Object[]) read.getInts());
        assertArrayEquals(row.getLongs(), read.getLongs());
        assertArrayEquals(row.getStrs(), read.getStrs());
        assertArrayEquals(row.getBools(), read.getBools());
        // The raw column must match the subclass's text for [1, 2, 3], which differs by database.
        assertEquals(storedIntsText(), storedText("ints", "arrays"));
        // No doc was set, so the JSON handler must give back null for the null column.
        assertNull(read.getDoc());
    }

    @Test
    void jsonHandlerStoresJsonAndReadsMapsBack() throws SQLException {
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("name", "pen");
        doc.put("sizes", List.of(1, 2));
        PluginRow row = new PluginRow();
        row.setId("json");
        row.setDoc(doc);

        PluginRow read = insertAndFind(row);

        // The map read back must equal the one written, with sizes as a list of 1 and 2.
        assertEquals(doc, read.getDoc());
        assertEquals("pen", ((Map<?, ?>) read.getDoc()).get("name"));
    }

    @Test
    void sensitiveHandlerStoresCipherAndReadsPlainValue() throws SQLException {
        PluginRow row = new PluginRow();
        row.setId("secret");
        row.setSecret("13812345678");

        PluginRow read = insertAndFind(row);

        assertEquals("13812345678", read.getSecret());
        // The mapper returns the plain value, while the raw column holds the $encrypt$ prefix
        // followed by the Base64 text the test cipher produced.
        assertEquals("$encrypt$MTM4MTIzNDU2Nzg=", storedText("secret", "secret"));
    }
}
