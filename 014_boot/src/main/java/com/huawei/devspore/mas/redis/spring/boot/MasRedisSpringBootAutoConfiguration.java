/*
 * Registers the Spring beans that bring the multi-zone Redis client into a Spring Boot context,
 * and only when MasRedisSpringBootCondition matches. Settings bound from devspore.dcs go to the
 * client factory. Before that, an optional DcsCustomizer bean may change them. The resulting
 * client then backs a connection factory for Spring Data Redis, unless the context already has
 * one.
 */
package com.huawei.devspore.mas.redis.spring.boot;

import com.huawei.devspore.mas.redis.aspect.ReadRouteAspect;
import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.MultiZoneRedisFactory;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;
import com.huawei.devspore.mas.redis.spring.boot.cache.DcsConnectionFactory;
import com.huawei.devspore.mas.redis.spring.boot.condition.MasRedisSpringBootCondition;
import com.huawei.devspore.mas.redis.spring.boot.config.DcsCustomizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/**
 * MAS Redis SpringBoot autoconfiguration
 */
@Configuration
@Conditional(MasRedisSpringBootCondition.class)
@AutoConfigureBefore(RedisAutoConfiguration.class)
public class MasRedisSpringBootAutoConfiguration {
    /**
     * This dependency is optional. When no DcsCustomizer bean exists, the field stays null and the
     * bound settings are used unchanged.
     */
    @Autowired(required = false)
    private DcsCustomizer dcsCustomizer;

    /**
     * Primary, so this bound instance wins injection by type if other MasRedisConfiguration beans
     * exist. Its fields are filled from devspore.dcs.* properties after construction.
     */
    @Primary
    @Bean("mas-dcs-default")
    @ConfigurationProperties(prefix = "devspore.dcs")
    public MasRedisConfiguration masRedisSpringBootConfiguration() {
        return new MasRedisConfiguration();
    }

    @Primary
    @Bean
    public MultiZoneClient createMultiZoneClient(MasRedisConfiguration masRedisConfiguration) {
        // The customizer edits the same configuration instance in place, before the factory reads
        // it, so its changes reach the client.
        if (dcsCustomizer != null) {
            dcsCustomizer.process(masRedisConfiguration);
        }

        // The returned client is primary, so it is the one injected by type, including into
        // dcsConnectionFactory below.
        return MultiZoneRedisFactory.createMultiZoneRedis(masRedisConfiguration);
    }

    @Bean
    public ReadRouteAspect readRouteAspect() {
        return new ReadRouteAspect();
    }

    /**
     * Spring Data Redis (RedisTemplate, listener containers) runs on the multi-zone client; Boot's
     * own Redis auto-configuration, ordered after this one, then creates no connection factory.
     */
    @Bean
    @ConditionalOnMissingBean(RedisConnectionFactory.class)
    public DcsConnectionFactory dcsConnectionFactory(MultiZoneClient multiZoneClient) {
        return new DcsConnectionFactory(multiZoneClient);
    }
}
