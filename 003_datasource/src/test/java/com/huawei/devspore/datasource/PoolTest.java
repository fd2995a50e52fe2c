/*
 * Covers how single data sources get built: three connection pools take their URL from a remote
 * server, schema and user description, passwords pass through a configured decipher class before
 * pools are created, and a ShardingSphere data source is built from a YAML file. Each test asks
 * marker which database answered, so a wrong URL or route shows up as a different marker value.
 */
package com.huawei.devspore.datasource;

import static com.huawei.devspore.datasource.TestDatabases.MARIADB;
import static com.huawei.devspore.datasource.TestDatabases.cluster;
import static com.huawei.devspore.datasource.TestDatabases.marker;
import static com.huawei.devspore.datasource.TestDatabases.pool;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.devspore.datasource.config.ClusterConfiguration;
import com.huawei.devspore.datasource.config.DataSourceConfiguration;
import com.huawei.devspore.datasource.config.PropertiesConfiguration;
import com.huawei.devspore.datasource.config.RemoteDataSourceConfiguration;
import com.huawei.devspore.datasource.config.datasource.ShardingDatasourceBuilder;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSourceFactory;
import com.huawei.devspore.datasource.jdbc.core.datasource.NodeDataSource;
import com.huawei.devspore.datasource.jdbc.core.router.RouteType;

import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PoolTest {

    @BeforeAll
    static void prepare() throws SQLException {
        TestDatabases.prepare();
    }

    @Test
    void hikariDbcp2AndDruidGetTheRemoteServerSchemaAndUserThroughTheirAmendAndDecorator() throws Exception {
        // Each row pairs a pool class with the property key that holds its URL: Hikari reads
        // jdbc-url, DBCP2 and Druid read url.
        String[][] pools = {
            {"com.zaxxer.hikari.HikariDataSource", "jdbc-url"},
            {"org.apache.commons.dbcp2.BasicDataSource", "url"},
            {"com.alibaba.druid.pool.DruidDataSource", "url"}};
        RemoteDataSourceConfiguration remote = new RemoteDataSourceConfiguration();
        remote.setServer("127.0.0.1:3306");
        remote.setSchema("ds_dc2");
        remote.setUsername("root");
        for (String[] each : pools) {
            // The starting URL names schema ds_none and user nobody, so only the assign step below
            // can make the pool reach ds_dc2.
            DataSourceConfiguration configuration = pool(each[0], each[1], MARIADB + "ds_none?connectTimeout=5000", "nobody");
            // assign swaps host and schema but keeps the query: ds_none?connectTimeout=5000
            // becomes ds_dc2?connectTimeout=5000, checked next under each pool's own key.
            configuration.assign(remote);
            assertEquals(MARIADB + "ds_dc2?connectTimeout=5000", configuration.getProps().get(each[1]));
            DataSource dataSource = configuration.createDataSource().get();
            // The built object must be the pool class itself, not a wrapper around it.
            assertEquals(each[0], dataSource.getClass().getName());
            // The read must come from dc2, proving the pool connected with the assigned schema
            // rather than ds_none.
            assertEquals("dc2", marker(dataSource));
            ((AutoCloseable) dataSource).close();
        }
    }

    @Test
    void passwordsAreDecipheredThroughTheConfiguredDecipher() throws Exception {
        // A single-read-write cluster on dc1 whose slave s1 has its password stored in ciphered
        // form.
        ClusterConfiguration configuration = cluster("dc1", RouteType.SINGLE_READ_WRITE, null);
        configuration.getDataSources().get("s1").getProps().put("password", "terces");
        // dc2 also lists s1, so one slave configuration is shared by two nodes; the checks below
        // expect the plain value from both.
        configuration.getRouterConfig().getNodes().get("dc2").setSlaves(List.of("s1"));
        PropertiesConfiguration props = new PropertiesConfiguration();
        // The decipher is chosen by class name in the cluster properties.
        props.setDecipherClassName(ReversingDecipher.class.getName());
        configuration.setProps(props);
        try (ClusterDataSource dataSource = (ClusterDataSource) ClusterDataSourceFactory.createDataSource(configuration)) {
            NodeDataSource node = (NodeDataSource) dataSource.getDataSources().get("dc1");
            // After creation the slave's props hold the deciphered value, while the input held the
            // ciphered one.
            assertEquals("secret", node.getSlaves().get(0).getConfiguration().getProps().get("password"));
            NodeDataSource dc2 = (NodeDataSource) dataSource.getDataSources().get("dc2");
            assertEquals("secret", dc2.getSlaves().get(0).getConfiguration().getProps().get("password"));
            // The test expects the read to reach dc1's slave s1, marker dc1-s1.
            assertEquals("dc1-s1", marker(dataSource));
        }
    }

    @Test
    void aShardingSphereNodeIsBuiltFromItsYamlFile() throws Exception {
        // The second argument is the YAML file name; the data source built from it is expected to
        // answer reads from dc1-s2.
        DataSourceConfiguration configuration =
            new DataSourceConfiguration(ShardingDatasourceBuilder.SHARDING_DATA_SOURCE_V4, "sharding-test.yaml");
        DataSource dataSource = configuration.createDataSource().get();
        assertEquals(ShardingDatasourceBuilder.SHARDING_DATA_SOURCE_V4, dataSource.getClass().getName());
        assertEquals("dc1-s2", marker(dataSource));
        ((AutoCloseable) dataSource).close();
    }
}
