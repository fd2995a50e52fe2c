/*
 * Builds a Spring MongoTemplate from a cluster YAML file by handing the loaded
 * ClusterConfiguration to MongoTemplateFactory. The path overload only canonicalises the path and
 * delegates to the File overload.
 */
package com.huawei.devspore.mas.mongo.yaml.factory;

import com.huawei.devspore.mas.mongo.config.loader.MasClusterConfigurationLoader;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.factory.MongoTemplateFactory;

import java.io.File;
import java.io.IOException;

import org.springframework.data.mongodb.core.MongoTemplate;

public class YamlMongoTemplateFactory {
    public static MongoTemplate createMongoTemplate(final String yamlPath) throws IOException {
        // Relative paths resolve against the working directory. IOException from canonicalising is
        // the only checked exception this overload declares.
        File yamlFile = new File(yamlPath).getCanonicalFile();
        return createMongoTemplate(yamlFile);
    }

    public static MongoTemplate createMongoTemplate(final File yamlFile) {
        ClusterConfiguration clusterConfiguration = MasClusterConfigurationLoader.load(yamlFile);
        return MongoTemplateFactory.createMongoTemplate(clusterConfiguration);
    }
}
