/*
 * Starts the auto-configuration in two ways. The first run is a Spring Boot application given the
 * devspore.dcs properties. The second is a bare context given only an unrelated devspore property.
 * The first run checks four things: a DcsCustomizer bean edits the bound MasRedisConfiguration
 * before the MultiZoneClient is built, the read-route aspect is registered, a DcsConnectionFactory
 * is registered, and a value written through StringRedisTemplate can be read back through the
 * client. The second run checks that neither the client nor the configuration bean exists when no
 * devspore.dcs property is set.
 */
package com.huawei.devspore.mas.redis.spring.boot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.mas.redis.aspect.ReadRouteAspect;
import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;
import com.huawei.devspore.mas.redis.spring.boot.cache.DcsConnectionFactory;
import com.huawei.devspore.mas.redis.spring.boot.config.DcsCustomizer;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.util.TestPropertyValues;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

class MasRedisSpringBootAutoConfigurationTest {
    /**
     * The example application's devspore.dcs settings: dc1 on 6379, dc2 on 6380.
     */
    private static final String[] DCS_PROPERTIES = {
        "devspore.dcs.props.app-id=example",
        "devspore.dcs.props.monitor-id=example",
        "devspore.dcs.props.version=v1",
        "devspore.dcs.redis.redis-group-name=example",
        "devspore.dcs.redis.local=dc1",
        "devspore.dcs.redis.connection-pool.enable=true",
        "devspore.dcs.redis.servers.dc1.hosts=127.0.0.1:6379",
        "devspore.dcs.redis.servers.dc1.type=normal",
        "devspore.dcs.redis.servers.dc1.pool.max-total=16",
        "devspore.dcs.redis.servers.dc1.pool.min-idle=0",
        "devspore.dcs.redis.servers.dc2.hosts=127.0.0.1:6380",
        "devspore.dcs.redis.servers.dc2.type=normal",
        "devspore.dcs.redis.servers.dc2.pool.max-total=16",
        "devspore.dcs.redis.servers.dc2.pool.min-idle=0",
        "devspore.dcs.route-algorithm=single-read-write",
        "devspore.dcs.active=dc1",
    };

    @Configuration
    @EnableAutoConfiguration
    static class Application {
        /**
         * Points dc2 to dc1's server, so the client that is built afterwards shows the change.
         */
        @Bean
        DcsCustomizer dcsCustomizer() {
            // Map.get returns null for a missing zone, so this relies on DCS_PROPERTIES defining
            // dc2; without that entry the setHosts call throws a NullPointerException.
            return configuration -> configuration.getRedis().getServers().get("dc2").setHosts("127.0.0.1:6379");
        }
    }

    @Test
    void dcsPropertiesGiveTheClientThroughTheRegistrationFile() {
        // WebApplicationType.NONE keeps the context from starting a web server, and
        // try-with-resources closes the context even when an assertion fails.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(Application.class)
                .web(WebApplicationType.NONE).properties(DCS_PROPERTIES).run()) {
            MasRedisConfiguration configuration = context.getBean(MasRedisConfiguration.class);
            assertEquals("127.0.0.1:6379", configuration.getRedis().getServers().get("dc1").getHosts());
            assertEquals("127.0.0.1:6379", configuration.getRedis().getServers().get("dc2").getHosts());
            MultiZoneClient client = context.getBean(MultiZoneClient.class);
            // getBean throws when no bean of the type exists, so fetching the aspect is itself the
            // assertion.
            context.getBean(ReadRouteAspect.class);

            assertTrue(context.getBean(RedisConnectionFactory.class) instanceof DcsConnectionFactory);
            StringRedisTemplate template = context.getBean(StringRedisTemplate.class);
            template.opsForValue().set("redis-boot:auto:key", "value");
            // The template writes through the DcsConnectionFactory and the client reads with its
            // own get, so both must reach the active zone dc1 for the value to match.
            assertEquals("value", client.get("redis-boot:auto:key"));
            // dc2 reaches dc1's server only if the customizer ran before the client was built.
            assertEquals("value", client.executeOnNotActiveClient(zone -> zone.get("redis-boot:auto:key")));
            client.del("redis-boot:auto:key");
        }
    }

    @Test
    void withoutDcsPropertiesNothingIsCreated() {
        // A plain context without Spring Boot's auto-configuration lookup holds only the
        // registered class, so its own conditions alone decide which beans appear.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The property is under devspore but not under devspore.dcs, so it shows that other
            // devspore settings do not switch the configuration on.
            TestPropertyValues.of("devspore.other=1").applyTo(context);
            context.register(MasRedisSpringBootAutoConfiguration.class);
            context.refresh();
            // getBeanNamesForType returns an empty array instead of throwing when no bean matches,
            // which is why the length is compared with 0.
            assertEquals(0, context.getBeanNamesForType(MultiZoneClient.class).length);
            assertEquals(0, context.getBeanNamesForType(MasRedisConfiguration.class).length);
        }
    }
}
