/*
 * Implements Spring's MongoDatabaseFactory by keeping one SimpleMongoClientDatabaseFactory per
 * cluster client, keyed like the cluster's client map. Each call is forwarded to the entry named
 * by router.getActive(). Because that lookup happens on every call, a change of active node in the
 * router redirects later database, session and transaction calls without rebuilding this object.
 * Most methods first call injectionManagement.inject() when one is set; getExceptionTranslator
 * does not.
 */
package com.huawei.devspore.mas.mongo.core.model;

import com.huawei.devspore.mas.injection.InjectionManagement;
import com.huawei.devspore.mas.mongo.core.client.Cluster;
import com.huawei.devspore.mas.mongo.core.operaitonexecutor.SyncOperationExecutor;
import com.huawei.devspore.mas.mongo.core.router.Router;
import com.mongodb.ClientSessionOptions;
import com.mongodb.client.ClientSession;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.internal.MongoClientImpl;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.bson.codecs.configuration.CodecRegistry;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.support.PersistenceExceptionTranslator;
import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;

/**
 * AbstractMongoDatabaseFactory
 */
@Slf4j
public class AbstractMongoDatabaseFactory implements MongoDatabaseFactory {
    /**
     * Per-node delegate factories, keyed by the same names the router returns from getActive();
     * filled once in the constructor.
     */
    private Map<String, MongoDatabaseFactory> mongoDatabaseFactoryMap;
    @Getter
    private Router router;
    /**
     * Cluster client map kept for getSession, which needs the raw driver client rather than a
     * Spring factory.
     */
    private Map<String, AbstractMongoClient> clients;
    @Getter
    @Setter
    private InjectionManagement injectionManagement;

    /**
     * constructor
     *
     * @param cluster Cluster
     **/
    public AbstractMongoDatabaseFactory(final Cluster cluster) {
        // Only clients present in the cluster at construction get a delegate factory. An active
        // key with no entry makes the later map lookups return null, and the forwarded call then
        // throws NullPointerException.
        mongoDatabaseFactoryMap = createDevsporeMongoDatabaseFactory(cluster);
        this.router = cluster.getRouter();
        this.injectionManagement = cluster.getInjectionManagement();
        this.clients = cluster.getClients();
    }

    private Map<String, MongoDatabaseFactory> createDevsporeMongoDatabaseFactory(final Cluster cluster) {
        Map<String, MongoDatabaseFactory> map = new HashMap<>();
        for (Map.Entry<String, AbstractMongoClient> clientEntry : cluster.getClients().entrySet()) {
            // Each delegate pairs the node's driver client with that node's configured database
            // name, so getMongoDatabase() without arguments returns a database of the active node.
            map.put(clientEntry.getKey(),
                    new SimpleMongoClientDatabaseFactory(clientEntry.getValue().getClient(), clientEntry.getValue().getDatabaseName()));
        }
        return map;
    }

    /**
     * Get mongoDatabase.
     *
     * @return MongoDatabase
     * @throws DataAccessException global MongoException exception types
     */
    @Override
    public MongoDatabase getMongoDatabase() throws DataAccessException {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        return mongoDatabaseFactoryMap.get(router.getActive()).getMongoDatabase();
    }

    /**
     * Get mongoDatabase of the specified dbName.
     *
     * @param dbName dbName
     * @return MongoDatabase
     * @throws DataAccessException global MongoException exception types
     */

    @Override
    public MongoDatabase getMongoDatabase(final String dbName) throws DataAccessException {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        return mongoDatabaseFactoryMap.get(router.getActive()).getMongoDatabase(dbName);
    }

    @Override
    public PersistenceExceptionTranslator getExceptionTranslator() {
        // Unlike the other forwarding methods, this one skips the injection hook and just uses the
        // active node's translator.
        return mongoDatabaseFactoryMap.get(router.getActive()).getExceptionTranslator();
    }

    /**
     * Get Codec registry.
     *
     * @return CodecRegistry.
     */
    @Override
    public CodecRegistry getCodecRegistry() {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        return mongoDatabaseFactoryMap.get(router.getActive()).getCodecRegistry();
    }

    /**
     * Get clientSession.
     *
     * @param clientSessionOptions mongo client session
     * @return ClientSession
     */
    public ClientSession getSession(final ClientSessionOptions clientSessionOptions) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        // The session is started on the router held by the active client's SyncOperationExecutor,
        // reached through the driver-internal MongoClientImpl. The casts throw ClassCastException
        // if the client was built with another client or executor type.
        return ((SyncOperationExecutor) ((MongoClientImpl) (this.clients.get(router.getActive()).getClient())).getOperationExecutor()).getRouter().getActiveMongoClient().startSession(clientSessionOptions);
    }

    @Override
    public MongoDatabaseFactory withSession(final ClientSessionOptions options) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        return mongoDatabaseFactoryMap.get(router.getActive()).withSession(options);
    }

    @Override
    public MongoDatabaseFactory withSession(final ClientSession clientSession) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        return mongoDatabaseFactoryMap.get(router.getActive()).withSession(clientSession);
    }

    /**
     * Check whether a transaction is active on the database factory of the active node.
     *
     * @return a Boolean value.
     */
    @Override
    public boolean isTransactionActive() {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        return mongoDatabaseFactoryMap.get(router.getActive()).isTransactionActive();
    }
}
