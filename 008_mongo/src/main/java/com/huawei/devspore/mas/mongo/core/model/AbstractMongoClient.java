package com.huawei.devspore.mas.mongo.core.model;

import com.mongodb.client.MongoClient;

import lombok.Data;

/**
 * A driver client with the database that its URL names.
 */
@Data
public class AbstractMongoClient {

    private MongoClient client;

    /**
     * Taken from the URL path, e.g. ".../r2?connectTimeoutMS=5000" gives r2.
     */
    private String databaseName;
}
