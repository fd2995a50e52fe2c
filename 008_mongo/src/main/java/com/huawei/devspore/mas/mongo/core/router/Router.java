/*
 * The contract shared by both routing strategies: pick a client per operation, expose the active
 * key and the per-key configurations, and close everything.
 */
package com.huawei.devspore.mas.mongo.core.router;

import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.mongodb.client.MongoClient;
import com.mongodb.client.internal.MongoClientImpl;

import java.util.Map;

public interface Router {

    MongoClientImpl route(boolean isRead, boolean inTransaction, Object operation);

    MongoClient getActiveMongoClient();

    /**
     * The driver client of the named zone, or null for an unknown name.
     */
    MongoClient getMongoClient(String name);

    String getActive();

    void setActive(String active);

    void close();

    /**
     * Returns the configuration key that route would use for the same flags, so callers can read
     * that key's configuration without taking the client.
     */
    String getRouteResult(boolean isRead, boolean inTransaction);

    Map<String, ClientConfiguration> getClusterConfiguration();
}
