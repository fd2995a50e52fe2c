/*
 * Checks ReadRoute under Spring AOP on a single-read-write client whose active zone is dc1 and
 * whose local zone is dc2. Each zone stores its own name under the same key, so the returned value
 * shows which zone served the read. Reads without the annotation follow the strategy, annotated
 * ones go to the named zone, and a method annotation overrides its type's. Beans come from the
 * context, so calls pass through the aspect's proxies.
 */
package com.huawei.devspore.mas.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.devspore.mas.redis.annotation.ReadRoute;
import com.huawei.devspore.mas.redis.aspect.ReadRouteAspect;
import com.huawei.devspore.mas.redis.aspect.RedisSource;
import com.huawei.devspore.mas.redis.config.MultiZoneRedisFactory;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

class ReadRouteTest {

    /** dc1 is active and dc2 local: annotated reads go to the zone they name, others follow the strategy. */
    @Test
    void annotatedReadsGoToTheNamedZone() {
        String p = TestServers.prefix();
        TestServers.set(TestServers.DC1, p + "r", "dc1");
        TestServers.set(TestServers.DC2, p + "r", "dc2");
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Beans.class)) {
            Reader reader = context.getBean(Reader.class);
            LocalReader localReader = context.getBean(LocalReader.class);
            // No annotation: single-read-write reads from the active dc1.
            assertEquals("dc1", reader.plain(p + "r"));
            assertEquals("dc2", reader.local(p + "r"));
            // The type-level LOCAL annotation applies to an unannotated method of that type.
            assertEquals("dc2", localReader.read(p + "r"));
            assertEquals("dc1", localReader.active(p + "r"));
            // Repeating the plain read after annotated calls shows that the chosen route does not
            // carry over to later calls.
            assertEquals("dc1", reader.plain(p + "r"));
        }
    }

    @Configuration
    @EnableAspectJAutoProxy
    static class Beans {
        /**
         * The context's close, at the end of the try block, closes the client through this destroy
         * method.
         */
        @Bean(destroyMethod = "close")
        MultiZoneClient client() {
            return MultiZoneRedisFactory.createMultiZoneRedis(TestServers.configuration("single-read-write", "dc1", "dc2"));
        }

        @Bean
        ReadRouteAspect readRouteAspect() {
            return new ReadRouteAspect();
        }

        @Bean
        Reader reader(MultiZoneClient client) {
            return new Reader(client);
        }

        @Bean
        LocalReader localReader(MultiZoneClient client) {
            return new LocalReader(client);
        }
    }

    static class Reader {
        private final MultiZoneClient client;

        Reader(MultiZoneClient client) {
            this.client = client;
        }

        public String plain(String key) {
            return client.get(key);
        }

        /**
         * Annotated on the method, so only this method reads from the local zone.
         */
        @ReadRoute(from = RedisSource.LOCAL)
        public String local(String key) {
            return client.get(key);
        }
    }

    /**
     * Annotated on the type, so every method of the class reads locally unless it names another
     * source.
     */
    @ReadRoute(from = RedisSource.LOCAL)
    static class LocalReader {
        private final MultiZoneClient client;

        LocalReader(MultiZoneClient client) {
            this.client = client;
        }

        public String read(String key) {
            return client.get(key);
        }

        /** The method's annotation wins over the type's. */
        @ReadRoute(from = RedisSource.ACTIVE)
        public String active(String key) {
            return client.get(key);
        }
    }
}
