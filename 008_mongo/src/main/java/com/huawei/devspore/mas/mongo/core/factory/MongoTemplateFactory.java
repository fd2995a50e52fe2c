/*
 * Produces Spring MongoTemplate instances over a Cluster whose database calls follow the cluster
 * router's active node. The configuration-only overload builds a fresh Cluster and hands off to
 * the two-argument overload. That overload wraps the cluster in an AbstractMongoDatabaseFactory
 * and picks either a custom mapping converter or Spring's default one.
 */
package com.huawei.devspore.mas.mongo.core.factory;

import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.client.Cluster;
import com.huawei.devspore.mas.mongo.core.converter.MappingConverterLoader;
import com.huawei.devspore.mas.mongo.core.model.AbstractMongoDatabaseFactory;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.util.StringUtils;

/**
 * MongoTemplateFactory
 */
@Slf4j
public class MongoTemplateFactory {

    /**
     * create MongoTemplate.
     *
     * @param clusterConfiguration clusterConfiguration
     * @return MongoTemplate
     */
    public static MongoTemplate createMongoTemplate(@Nonnull final ClusterConfiguration clusterConfiguration) {
        // Each call creates a new Cluster, so sharing one cluster across several templates needs
        // the two-argument overload.
        Cluster cluster = new Cluster(clusterConfiguration);
        return createMongoTemplate(cluster, clusterConfiguration);
    }

    /**
     * create MongoTemplate.
     *
     * @param cluster              cluster
     * @param clusterConfiguration clusterConfiguration
     * @return MongoTemplate
     */
    public static MongoTemplate createMongoTemplate(@Nonnull final Cluster cluster,
        @Nullable final ClusterConfiguration clusterConfiguration) {
        AbstractMongoDatabaseFactory mongoDatabaseFactory = new AbstractMongoDatabaseFactory(cluster);
        // A custom converter is used only when a configuration is given and its converter class
        // name is non-empty. The loader instantiates that class reflectively, caches it by name,
        // and hands it this same database factory.
        if (Objects.nonNull(clusterConfiguration)
            && StringUtils.hasLength(clusterConfiguration.getMappingConverterClassName())) {
            MappingMongoConverter mappingMongoConverter = MappingConverterLoader
                .getInstance(clusterConfiguration.getMappingConverterClassName()).getMappingMongoConverter(mongoDatabaseFactory);
            return new MongoTemplate(mongoDatabaseFactory, mappingMongoConverter);
        }
        log.info("start init mongoTemplate");
        return new MongoTemplate(mongoDatabaseFactory);
    }
}
