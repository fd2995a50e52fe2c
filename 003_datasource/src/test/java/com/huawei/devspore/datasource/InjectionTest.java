/*
 * Checks that fault injection set on a cluster data source takes effect. An exception injection
 * makes getConnection throw InjectionException. A 400 ms delay injection makes one marker query
 * take at least that long. create switches the injection properties on, sets percentage 100 and
 * duration 3600, and builds the usual cluster with dc2 active. dc2 has no slaves, so the marker
 * read is expected to return dc2.
 */
package com.huawei.devspore.datasource;

import static com.huawei.devspore.datasource.TestDatabases.cluster;
import static com.huawei.devspore.datasource.TestDatabases.marker;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.datasource.config.ClusterConfiguration;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSourceFactory;
import com.huawei.devspore.datasource.jdbc.core.router.RouteType;
import com.huawei.devspore.mas.injection.InjectionException;
import com.huawei.devspore.mas.injection.properties.DelayInjection;
import com.huawei.devspore.mas.injection.properties.ExceptionInjection;
import com.huawei.devspore.mas.injection.properties.InjectionProperties;

import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InjectionTest {

    @BeforeAll
    static void prepare() throws SQLException {
        TestDatabases.prepare();
    }

    private static ClusterDataSource create(InjectionProperties injection) throws Exception {
        // The outer properties are switched on here, and each test also activates its own
        // exception or delay injection.
        injection.setActive(true);
        injection.setDuration(3600);
        injection.setPercentage(100);
        ClusterConfiguration configuration = cluster("dc2", RouteType.SINGLE_READ_WRITE, null);
        configuration.setInjectionProperties(injection);
        return (ClusterDataSource) ClusterDataSourceFactory.createDataSource(configuration);
    }

    @Test
    void injectedExceptionsMakeConnectionsFail() throws Exception {
        InjectionProperties injection = new InjectionProperties();
        ExceptionInjection exception = new ExceptionInjection();
        exception.setActive(true);
        injection.setExceptionInjection(exception);
        try (ClusterDataSource dataSource = create(injection)) {
            // The failure is expected at getConnection itself, before any statement runs.
            assertThrows(InjectionException.class, dataSource::getConnection);
        }
    }

    @Test
    void injectedDelaysMakeStatementsSlow() throws Exception {
        InjectionProperties injection = new InjectionProperties();
        DelayInjection delay = new DelayInjection();
        delay.setActive(true);
        delay.setTimeMs(400);
        injection.setDelayInjection(delay);
        try (ClusterDataSource dataSource = create(injection)) {
            // Wall-clock time around one marker read must cover the 400 ms delay; only a lower
            // bound is checked.
            long start = System.currentTimeMillis();
            assertEquals("dc2", marker(dataSource));
            assertTrue(System.currentTimeMillis() - start >= 400);
        }
    }
}
