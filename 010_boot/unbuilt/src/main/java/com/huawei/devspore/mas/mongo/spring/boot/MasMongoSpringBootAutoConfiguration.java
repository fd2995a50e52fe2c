/*
 * Builds the Cluster and MongoTemplate beans from the bound MongoSpringBootConfiguration, and
 * makes every Mongo client in the cluster report to Micrometer. Properties are converted into a
 * ClusterConfiguration, the factory creates the cluster, and then each client in the cluster's map
 * is rebuilt. Before each rebuild, reflection overwrites the listener lists inside that client's
 * settings with Micrometer command and connection-pool listeners. The template bean takes its
 * cluster from createCluster, so it is created only after that rewrite has run.
 */
package com.huawei.devspore.mas.mongo.spring.boot;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.client.Cluster;
import com.huawei.devspore.mas.mongo.core.factory.MongoClientFactory;
import com.huawei.devspore.mas.mongo.core.factory.MongoTemplateFactory;
import com.huawei.devspore.mas.mongo.core.model.AbstractMongoClient;
import com.huawei.devspore.mas.mongo.spring.boot.config.MongoSpringBootConfiguration;
import com.huawei.devspore.mas.mongo.yaml.swapper.YamlClusterConfigurationSwapper;
import com.mongodb.MongoClientSettings;
import com.mongodb.MongoDriverInformation;
import com.mongodb.client.internal.MongoClientImpl;
import com.mongodb.connection.ConnectionPoolSettings;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.mongodb.MongoMetricsCommandListener;
import io.micrometer.core.instrument.binder.mongodb.MongoMetricsConnectionPoolListener;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * mas-mongodb 配置类
 *
 */
@Configuration
@ConditionalOnClass({
    // Both classes must be on the classpath, or none of these beans are registered.
    Cluster.class,
    MongoTemplate.class})
@EnableConfigurationProperties({MongoSpringBootConfiguration.class})
public class MasMongoSpringBootAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(MasMongoSpringBootAutoConfiguration.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(MasMongoSpringBootAutoConfiguration.class);


    /**
     * 创建cluster bean
     */
    @Bean
    @ConditionalOnMissingBean
    public Cluster createCluster(@Nonnull MongoSpringBootConfiguration masMongoSpringBootConfigurations, @Nonnull MeterRegistry meterRegistry) throws JsonProcessingException, NoSuchFieldException, IllegalAccessException {
        // These log the bound properties before any conversion, so they are in the log even when
        // the swap or client creation below throws.
        LOGGER.info("init complete, props = {}", masMongoSpringBootConfigurations.getProps());
        LOGGER.info("init complete, etcd = {}", masMongoSpringBootConfigurations.getEtcd());
        LOGGER.info("init complete, sources = {}", masMongoSpringBootConfigurations.getSources());
        LOGGER.info("init complete, active = {}", masMongoSpringBootConfigurations.getActive());
        LOGGER.info("init complete, mappingConverterClassName = {}", masMongoSpringBootConfigurations.getMappingConverterClassName());

        //拷贝配置类到yaml配置类
        ClusterConfiguration configuration = new YamlClusterConfigurationSwapper().swap(Objects.requireNonNull(masMongoSpringBootConfigurations));

        //初始化
        //由cluster管理clients和clusters
        Cluster cluster = MongoClientFactory.createMongoClient(configuration);
        //将cluster内所有client的commandListeners和connectionPoolListeners替换为监控listener，并重建client
        Map<String, AbstractMongoClient> clients = cluster.getClients();
        // The value for each key is replaced while the entries are iterated, so the map ends up
        // holding only rebuilt clients.
        for(Map.Entry<String, AbstractMongoClient> clientEntry : clients.entrySet()){
            // This assumes the factory produced MongoClientImpl instances; any other client type
            // fails here with a ClassCastException.
            MongoClientImpl client = (MongoClientImpl) clientEntry.getValue().getClient();
            MongoClientSettings settings = client.getSettings();
            //通过反射修改私有的listener字段
            Field commandListeners = MongoClientSettings.class.getDeclaredField("commandListeners");
            // Running setAccessible inside doPrivileged lets it use this class's own permissions
            // when a security manager is active.
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                commandListeners.setAccessible(true);
                return null;
            });
            // The singleton list drops any command listeners configured earlier, leaving exactly
            // one metrics listener.
            commandListeners.set(settings, Collections.singletonList(new MongoMetricsCommandListener(meterRegistry)));
            ConnectionPoolSettings connectionPoolSettings = settings.getConnectionPoolSettings();
            // The pool listeners live in the nested ConnectionPoolSettings, so the same reflective
            // swap is repeated on that object.
            Field connectionPoolListeners = ConnectionPoolSettings.class.getDeclaredField("connectionPoolListeners");
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                connectionPoolListeners.setAccessible(true);
                return null;
            });
            connectionPoolListeners.set(connectionPoolSettings, Collections.singletonList(new MongoMetricsConnectionPoolListener(meterRegistry)));
            // The new client reads the settings changed above; the existing client already holds
            // its own listener setup, which is why a fresh instance is needed.
            MongoClientImpl mongoClient = new MongoClientImpl(settings, MongoDriverInformation.builder().build());
            AbstractMongoClient abstractMongoClient = new AbstractMongoClient();
            // The database name is copied from the entry being replaced, so only the underlying
            // driver client changes.
            abstractMongoClient.setDatabaseName(clients.get(clientEntry.getKey()).getDatabaseName());
            abstractMongoClient.setClient(mongoClient);

            clients.put(clientEntry.getKey(), abstractMongoClient);
        }

        // The returned cluster exposes the rebuilt clients because they were written back into the
        // map that getClients returned.
        return cluster;
    }

    /**
     * 创建MongoTemplate bean
     *
     * @return MongoTemplate
     */
    @Bean
    @ConditionalOnMissingBean
    public MongoTemplate createMongoTemplate(@Nonnull MongoSpringBootConfiguration masMongoSpringBootConfigurations, @Nonnull MeterRegistry meterRegistry) throws JsonProcessingException, NoSuchFieldException, IllegalAccessException {
        // A separate ClusterConfiguration is converted here because the template factory needs it
        // alongside the cluster.
        ClusterConfiguration clusterConfiguration = new YamlClusterConfigurationSwapper().swap(Objects.requireNonNull(masMongoSpringBootConfigurations));
        // The cluster comes from createCluster, so the template works with clients that already
        // carry the metrics listeners.
        return MongoTemplateFactory.createMongoTemplate(createCluster(masMongoSpringBootConfigurations, meterRegistry), clusterConfiguration);
    }

}
