/*
 * Builds a Cluster client wrapper straight from a cluster configuration. The static method only
 * delegates to the Cluster constructor, so any setup work or failure comes from there.
 */
package com.huawei.devspore.mas.mongo.core.factory;

import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.client.Cluster;

import lombok.extern.slf4j.Slf4j;

/**
 * MongoClientFactory
 */
@Slf4j
public class MongoClientFactory {

    /**
     * create com.mongodb.client.MongoClient.
     *
     * @param clusterConfiguration clusterConfiguration
     * @return Cluster
     */
    public static Cluster createMongoClient(final ClusterConfiguration clusterConfiguration) {
        return new Cluster(clusterConfiguration);
    }
}
