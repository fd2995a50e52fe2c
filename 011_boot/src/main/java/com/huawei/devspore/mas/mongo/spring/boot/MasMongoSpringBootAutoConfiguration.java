/*
 * Spring Boot auto-configuration that, when both Cluster and MongoTemplate are on the classpath,
 * binds MongoSpringBootConfiguration properties and builds the Mongo beans from them.
 * createCluster converts the properties into a ClusterConfiguration, attaches Micrometer listeners
 * to every client entry and asks MongoClientFactory for the Cluster. createMongoTemplate receives
 * that Cluster, converts the same properties again and wraps both in a MongoTemplate. A read-route
 * aspect bean is also registered, and DdsMonitor is imported alongside.
 */
package com.huawei.devspore.mas.mongo.spring.boot;

import com.huawei.devspore.mas.mongo.aspect.DynamicReadRouteAspect;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.client.Cluster;
import com.huawei.devspore.mas.mongo.core.factory.MongoClientFactory;
import com.huawei.devspore.mas.mongo.core.factory.MongoTemplateFactory;
import com.huawei.devspore.mas.mongo.spring.boot.actuator.DdsMonitor;
import com.huawei.devspore.mas.mongo.spring.boot.config.MongoSpringBootConfiguration;
import com.huawei.devspore.mas.mongo.yaml.swapper.YamlClusterConfigurationSwapper;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.mongodb.MongoMetricsCommandListener;
import io.micrometer.core.instrument.binder.mongodb.MongoMetricsConnectionPoolListener;

import java.util.Objects;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * Spring Boot 自动配置类
 */
@Configuration
@ConditionalOnClass(value = {Cluster.class, MongoTemplate.class})
@EnableConfigurationProperties(value = {MongoSpringBootConfiguration.class})
@Import(DdsMonitor.class)
public class MasMongoSpringBootAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(MasMongoSpringBootAutoConfiguration.class);

    // Logger used by createCluster to report each bound property group before conversion.
    private static final Logger LOGGER = LoggerFactory.getLogger(MasMongoSpringBootAutoConfiguration.class);

    /**
     * Mongo客户端
     *
     * @param masMongoSpringBootConfigurations {@link MongoSpringBootConfiguration}
     * @param meterRegistry                    {@link MeterRegistry}
     * @return {@link Cluster}
     */
    @Bean
    @ConditionalOnMissingBean
    public Cluster createCluster(@Nonnull final MongoSpringBootConfiguration masMongoSpringBootConfigurations,
                                 /* 指标 */
                                 @Nonnull final MeterRegistry meterRegistry) {
        /* 初始化完成 */
        LOGGER.info("init complete, props = {}", masMongoSpringBootConfigurations.getProps());
        LOGGER.info("init complete, etcd = {}", masMongoSpringBootConfigurations.getEtcd());
        LOGGER.info("init complete, sources = {}", masMongoSpringBootConfigurations.getSources());
        LOGGER.info("init complete, active = {}", masMongoSpringBootConfigurations.getActive());
        LOGGER.info("init complete, mappingConverterClassName = {}",
            masMongoSpringBootConfigurations.getMappingConverterClassName());
        LOGGER.info("init complete, routeStrategy = {}", masMongoSpringBootConfigurations.getRouteStrategy());
        // requireNonNull throws NullPointerException on null properties even though the parameter
        // is marked Nonnull; the swapper turns the bound properties into a ClusterConfiguration
        // whose clients map is keyed by client name.
        final ClusterConfiguration configuration = new YamlClusterConfigurationSwapper()
            .swap(Objects.requireNonNull(masMongoSpringBootConfigurations));
        // Each client configuration gets its own command listener and pool listener, but all share
        // the one injected MeterRegistry, so commands and pool events from every client land in
        // the same registry; the listeners are added before the configuration reaches the factory.
        configuration.getClients().forEach((name, mongoConfig) -> {
            // 适配Mongo的指标
            mongoConfig.getCommandListeners().add(new MongoMetricsCommandListener(meterRegistry));
            mongoConfig.getConnectionPoolListeners().add(new MongoMetricsConnectionPoolListener(meterRegistry));
        });

        // The Cluster is built only after the metrics listeners are in place on every client
        // entry.
        return MongoClientFactory.createMongoClient(configuration);
    }

    /**
     * Mongo Template
     *
     * @param cluster                          {@link Cluster}
     * @param masMongoSpringBootConfigurations {@link MongoSpringBootConfiguration}
     * @return {@link MongoTemplate}
     */
    @Bean
    @ConditionalOnMissingBean
    public MongoTemplate createMongoTemplate(@Nonnull final Cluster cluster,
                                             @Nonnull final MongoSpringBootConfiguration masMongoSpringBootConfigurations) {
        // Spring resolves the Cluster parameter first, so createCluster has run by now; the
        // properties are swapped again here into a separate ClusterConfiguration rather than
        // reusing the earlier one.
        final ClusterConfiguration clusterConfiguration = new YamlClusterConfigurationSwapper()
            .swap(Objects.requireNonNull(masMongoSpringBootConfigurations));
        return MongoTemplateFactory.createMongoTemplate(cluster, clusterConfiguration);
    }


    // Unlike the other two beans this one has no ConditionalOnMissingBean, so it is registered
    // regardless of other aspect beans.
    @Bean
    public DynamicReadRouteAspect mongoAspect() {
        return new DynamicReadRouteAspect();
    }

}
