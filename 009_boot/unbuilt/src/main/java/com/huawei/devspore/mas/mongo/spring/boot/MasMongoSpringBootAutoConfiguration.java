/*
 * Auto-configuration that, when Cluster and MongoTemplate are on the classpath, turns the
 * devspore.dds properties into a Cluster client and a MongoTemplate, and registers a read-route
 * aspect. The YAML swapper converts the bound properties into a ClusterConfiguration. The Cluster
 * bean is built with Micrometer listeners attached to each client. The template bean then takes
 * that Cluster along with a second conversion of the same properties. Both beans back off if the
 * application defines its own of the same type.
 */
package com.huawei.devspore.mas.mongo.spring.boot;

import com.huawei.devspore.mas.mongo.aspect.DynamicReadRouteAspect;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.client.Cluster;
import com.huawei.devspore.mas.mongo.core.factory.MongoClientFactory;
import com.huawei.devspore.mas.mongo.core.factory.MongoTemplateFactory;
import com.huawei.devspore.mas.mongo.spring.boot.config.MongoSpringBootConfiguration;
import com.huawei.devspore.mas.mongo.yaml.swapper.YamlClusterConfigurationSwapper;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.mongodb.MongoMetricsCommandListener;
import io.micrometer.core.instrument.binder.mongodb.MongoMetricsConnectionPoolListener;

import java.util.Objects;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;

@Slf4j
@Configuration
@ConditionalOnClass({Cluster.class, MongoTemplate.class})
@EnableConfigurationProperties(MongoSpringBootConfiguration.class)
public class MasMongoSpringBootAutoConfiguration {
    private static final Logger LOGGER = LoggerFactory.getLogger(MasMongoSpringBootAutoConfiguration.class);

    // Logs each bound setting, then converts them; requireNonNull makes a missing properties bean
    // fail at startup here rather than inside the swapper.
    @Bean
    @ConditionalOnMissingBean
    public Cluster createCluster(@Nonnull MongoSpringBootConfiguration masMongoSpringBootConfigurations,
                                 @Nonnull MeterRegistry meterRegistry) {
        LOGGER.info("init complete, props = {}", masMongoSpringBootConfigurations.getProps());
        LOGGER.info("init complete, etcd = {}", masMongoSpringBootConfigurations.getEtcd());
        LOGGER.info("init complete, sources = {}", masMongoSpringBootConfigurations.getSources());
        LOGGER.info("init complete, active = {}", masMongoSpringBootConfigurations.getActive());
        LOGGER.info("init complete, mappingConverterClassName = {}",
            masMongoSpringBootConfigurations.getMappingConverterClassName());
        LOGGER.info("init complete, routeStrategy = {}", masMongoSpringBootConfigurations.getRouteStrategy());

        ClusterConfiguration configuration = new YamlClusterConfigurationSwapper()
            .swap(Objects.requireNonNull(masMongoSpringBootConfigurations));

        // Every client entry gets a command listener and a connection-pool listener bound to the
        // shared registry, so driver command and pool metrics are recorded in meterRegistry. They
        // are added before the factory call, so they are in place when it builds the clients.
        configuration.getClients().forEach((name, mongoConfig) -> {
            mongoConfig.getCommandListeners().add(new MongoMetricsCommandListener(meterRegistry));
            mongoConfig.getConnectionPoolListeners().add(new MongoMetricsConnectionPoolListener(meterRegistry));
        });

        return MongoClientFactory.createMongoClient(configuration);
    }

    @Bean
    @ConditionalOnMissingBean
    public MongoTemplate createMongoTemplate(@Nonnull Cluster cluster,
                                             @Nonnull MongoSpringBootConfiguration masMongoSpringBootConfigurations) {
        // The properties are swapped again here, and the factory receives this configuration
        // together with the Cluster bean, which Spring creates first because it is a parameter.
        ClusterConfiguration clusterConfiguration = new YamlClusterConfigurationSwapper()
                                                              .swap(Objects.requireNonNull(masMongoSpringBootConfigurations));
        return MongoTemplateFactory.createMongoTemplate(cluster, clusterConfiguration);
    }

    // Registered without @ConditionalOnMissingBean, unlike the two beans above, so an
    // application-defined aspect of this type does not replace it.
    @Bean
    public DynamicReadRouteAspect mongoAspect() {
        return new DynamicReadRouteAspect();
    }
}
