/*
 * Builds a MongoClient from a cluster YAML file: the loader turns the file into a
 * ClusterConfiguration, which MongoClientFactory then turns into the client.
 */
package com.huawei.devspore.mas.mongo.yaml.factory;

import com.huawei.devspore.mas.mongo.config.loader.MasClusterConfigurationLoader;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.factory.MongoClientFactory;
import com.mongodb.client.MongoClient;

import java.io.File;
import java.io.IOException;

public class YamlMongoClientFactory {
    public static MongoClient createMongoClient(final String yamlPath) throws IllegalAccessException, IOException {
        // Canonicalising resolves a relative path against the working directory and drops dot
        // segments. It can throw IOException, which is why this overload declares it.
        File yamlFile = new File(yamlPath).getCanonicalFile();
        return createMongoClient(yamlFile);
    }

    public static MongoClient createMongoClient(final File yamlFile) throws IllegalAccessException {
        ClusterConfiguration clusterConfiguration = MasClusterConfigurationLoader.load(yamlFile);
        return MongoClientFactory.createMongoClient(clusterConfiguration);
    }
}
