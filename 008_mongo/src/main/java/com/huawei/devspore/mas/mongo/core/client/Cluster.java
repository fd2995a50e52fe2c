/*
 * Implements the MongoDB MongoClient interface as a facade over several named clients, sending
 * each call to the client registered under the router's active name. Setup happens once, either
 * from the constructor or from @PostConstruct. It validates the configuration, merges it into an
 * IntegrationClusterConfiguration, builds the Router, and then has ClusterConverter create one
 * AbstractMongoClient per configured name, all driven through that router. When a chaos section is
 * configured, an InjectionManagement is loaded with factories for MongoDB exception types. Every
 * interface method here calls inject() on it before delegating. When no ClusterConfiguration is
 * supplied, the yaml setters must be called before init so that the configuration can be assembled
 * from them.
 */
package com.huawei.devspore.mas.mongo.core.client;

import com.huawei.devspore.mas.injection.ExceptionFactory;
import com.huawei.devspore.mas.injection.InjectionManagement;
import com.huawei.devspore.mas.mongo.config.IntegrationClusterConfiguration;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.factory.RouterFactory;
import com.huawei.devspore.mas.mongo.core.model.AbstractMongoClient;
import com.huawei.devspore.mas.mongo.core.operaitonexecutor.SyncOperationExecutor;
import com.huawei.devspore.mas.mongo.core.router.Router;
import com.huawei.devspore.mas.mongo.yaml.YamlClientConfiguration;
import com.huawei.devspore.mas.mongo.yaml.YamlClusterConfiguration;
import com.huawei.devspore.mas.mongo.yaml.YamlEtcdConfiguration;
import com.huawei.devspore.mas.mongo.yaml.YamlPropertiesConfiguration;
import com.huawei.devspore.mas.mongo.yaml.swapper.YamlClusterConfigurationSwapper;
import com.mongodb.ClientSessionOptions;
import com.mongodb.MongoChangeStreamException;
import com.mongodb.MongoClientException;
import com.mongodb.MongoException;
import com.mongodb.MongoExecutionTimeoutException;
import com.mongodb.MongoGridFSException;
import com.mongodb.MongoIncompatibleDriverException;
import com.mongodb.MongoInternalException;
import com.mongodb.MongoInterruptedException;
import com.mongodb.MongoQueryException;
import com.mongodb.MongoSocketException;
import com.mongodb.ServerAddress;
import com.mongodb.client.ChangeStreamIterable;
import com.mongodb.client.ClientSession;
import com.mongodb.client.ListDatabasesIterable;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.MongoIterable;
import com.mongodb.client.internal.MongoClientImpl;
import com.mongodb.connection.ClusterConnectionMode;
import com.mongodb.connection.ClusterDescription;
import com.mongodb.connection.ClusterType;
import com.mongodb.internal.connection.MongoWriteConcernWithResponseException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.PostConstruct;

import org.bson.Document;
import org.bson.conversions.Bson;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cluster implements MongoClient {

    private static final Logger log = LoggerFactory.getLogger(Cluster.class);

    /**
     * Keyed by configured client name. Each delegating method looks up router.getActive() here on
     * every call; if that name has no entry, getClient() fails with a NullPointerException.
     */
    private Map<String, AbstractMongoClient> clients;

    /**
     * Either given to the constructor or assembled by convertClusterConfiguration from props, etcd
     * and clientConfigurationMap.
     */
    private ClusterConfiguration clusterConfiguration;

    /**
     * Read only by convertClusterConfiguration, so it matters only when no ClusterConfiguration
     * was supplied.
     */
    private YamlPropertiesConfiguration props;

    private YamlEtcdConfiguration etcd;

    private Router router;

    /**
     * Stays null unless a chaos section is configured or the setter is used. While it is non-null,
     * each MongoClient method calls inject() before delegating.
     */
    private InjectionManagement injectionManagement;

    private Map<String, YamlClientConfiguration> clientConfigurationMap;

    /**
     * Set true only as the last step of init(ClusterConfiguration), so a setup that throws part
     * way leaves it false and a later init starts over. Being volatile, the write is seen by other
     * threads that check it.
     */
    private volatile boolean inited = false;

    public Cluster(ClusterConfiguration clusterConfiguration) {
        log.info("start init cluster.");
        this.clusterConfiguration = clusterConfiguration;
        init();
    }

    /**
     * Entry point for container-managed instances. The guard makes a second call a no-op,
     * whichever of the constructor or the container ran first.
     */
    @PostConstruct
    private void init() {
        if (inited) {
            return;
        }

        // Only reached when no configuration was passed in; the setter-provided yaml fields are
        // converted instead.
        if (clusterConfiguration == null) {
            clusterConfiguration = convertClusterConfiguration();
        }
        init(clusterConfiguration);
    }

    /**
     * The steps must stay in this order. The router has to exist before the clients, because
     * ClusterConverter wraps it in the executor that all the clients share. The chaos setup comes
     * last and is independent of both.
     */
    private void init(ClusterConfiguration clusterConfiguration) {
        log.info("start check clusterConfiguration.");
        // Runs before anything is built, so no router or client is created from an unchecked
        // configuration.
        ClusterConfiguration.validate(clusterConfiguration);
        log.info("read clusterConfiguration from etcd.");

        IntegrationClusterConfiguration integrationClusterConfiguration = IntegrationClusterConfiguration.
            createIntegrationConfiguration(clusterConfiguration);
        // Merges the etcd settings into the local clients before the router builds its clients.
        integrationClusterConfiguration.getClients();
        // initialize Router
        router = RouterFactory.createMongoRouter(integrationClusterConfiguration.getClusterConfiguration(),
            integrationClusterConfiguration.getActive());
        // initialize AbstractMongoClient
        clients = ClusterConverter.
            createClusterClient(integrationClusterConfiguration, router);

        // initialize InjectionManagement
        if (clusterConfiguration.getChaos() != null) {
            log.info("init injectionManagement and add inject exception.");
            // Built from the chaos section alone; the cluster's clients play no part in it.
            InjectionManagement newInjectionManagement = new InjectionManagement(
                clusterConfiguration.getChaos());
            // Eleven factories, one per MongoDB exception type. Each call creates a fresh
            // exception whose message is the class name, and constructors that need extra
            // arguments get minimal values.
            Set<ExceptionFactory<? extends Exception>> exceptionFactories = new HashSet<>();
            exceptionFactories.add((ExceptionFactory<MongoException>)
                () -> new MongoException("MongoException"));
            exceptionFactories.add((ExceptionFactory<MongoInternalException>)
                () -> new MongoInternalException("MongoInternalException"));
            exceptionFactories.add((ExceptionFactory<MongoInterruptedException>)
                () -> new MongoInterruptedException("MongoInterruptedException",
                    new InterruptedException()));
            exceptionFactories.add((ExceptionFactory<MongoClientException>)
                () -> new MongoClientException("MongoClientException"));
            exceptionFactories.add((ExceptionFactory<MongoGridFSException>)
                () -> new MongoGridFSException("MongoGridFSException"));
            // The constructor requires a ClusterDescription, so one is made with SINGLE mode,
            // UNKNOWN type and an empty server list.
            exceptionFactories.add((ExceptionFactory<MongoIncompatibleDriverException>)
                () -> new MongoIncompatibleDriverException("MongoIncompatibleDriverException",
                    new ClusterDescription(ClusterConnectionMode.SINGLE, ClusterType.UNKNOWN,
                        Collections.emptyList())));
            exceptionFactories.add((ExceptionFactory<MongoSocketException>)
                () -> new MongoSocketException("MongoSocketException", new ServerAddress()));
            exceptionFactories.add((ExceptionFactory<MongoExecutionTimeoutException>)
                () -> new MongoExecutionTimeoutException(1, "MongoExecutionTimeoutException"));
            exceptionFactories.add((ExceptionFactory<MongoWriteConcernWithResponseException>)
                () -> new MongoWriteConcernWithResponseException(
                    new MongoException("MongoException"),
                    "MongoWriteConcernWithResponseException"));
            exceptionFactories.add((ExceptionFactory<MongoQueryException>)
                () -> new MongoQueryException(new ServerAddress(), 1, "MongoQueryException"));
            exceptionFactories.add((ExceptionFactory<MongoChangeStreamException>)
                () -> new MongoChangeStreamException("MongoChangeStreamException"));
            // The whole set is handed over in one call.
            newInjectionManagement.addExceptionFactory(exceptionFactories);
            // Assigned only once it is fully populated, so the delegating methods never see an
            // InjectionManagement without its factories.
            this.injectionManagement = newInjectionManagement;
        }
        // Marks setup complete; only reached when every step above returned normally.
        inited = true;
    }

    /**
     * Packs the setter-provided props, etcd settings and client map into a
     * YamlClusterConfiguration, takes the active name from router.getActive(), and lets
     * YamlClusterConfigurationSwapper turn that into a ClusterConfiguration.
     */
    private ClusterConfiguration convertClusterConfiguration() {
        // Returns an already present configuration as it is, without rebuilding it.
        if (clusterConfiguration != null) {
            return clusterConfiguration;
        }
        YamlClusterConfiguration yamlClusterConfiguration = new YamlClusterConfiguration();
        // set configuration's properties to yamlClusterConfiguration.
        yamlClusterConfiguration.setProps(props);
        yamlClusterConfiguration.setEtcd(etcd);
        yamlClusterConfiguration.setSources(clientConfigurationMap);
        yamlClusterConfiguration.setActive(router.getActive());

        // convert
        return (new YamlClusterConfigurationSwapper()).swap(yamlClusterConfiguration);
    }

    /**
     * This method sets the pattern that the others follow: inject if chaos is enabled, then
     * resolve the active client fresh on every call. A change of the router's active name
     * therefore affects later calls, while objects returned earlier keep the client they came
     * from.
     */
    @Override
    public MongoDatabase getDatabase(final String name) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.getDatabase(name);
    }

    /**
     * Does not call startSession on the facade client. Instead it unwraps the client's operation
     * executor and starts the session on the router's active MongoClient. The casts succeed for
     * clients built by ClusterConverter, which always installs a SyncOperationExecutor in a
     * MongoClientImpl.
     */
    @Override
    public ClientSession startSession() {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return ((SyncOperationExecutor) ((MongoClientImpl) client).getOperationExecutor()).
            getRouter().getActiveMongoClient().startSession();
    }

    /**
     * Same routing as startSession(), passing the options through to the router's active
     * MongoClient.
     */
    @Override
    public ClientSession startSession(final ClientSessionOptions clientSessionOptions) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return ((SyncOperationExecutor) ((MongoClientImpl) client).getOperationExecutor()).
            getRouter().getActiveMongoClient().startSession(clientSessionOptions);
    }

    /**
     * Closes the router first, reaching it through the active client's shared executor, then each
     * facade client. Because inject() runs first, an injected exception here skips both steps.
     */
    @Override
    public void close() {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        ((SyncOperationExecutor) ((MongoClientImpl) clients.get(
            router.getActive()).getClient()).
            getOperationExecutor()).getRouter().close();
        // close every client.
        for (AbstractMongoClient abstractMongoClient : clients.values()) {
            // Each facade client is closed in turn; an exception from one stops the loop, and the
            // rest stay open.
            abstractMongoClient.getClient().close();
        }
    }

    /**
     * Delegates to the active client; the returned iterable is bound to that client.
     */
    @Override
    public MongoIterable<String> listDatabaseNames() {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.listDatabaseNames();
    }

    @Override
    public MongoIterable<String> listDatabaseNames(final ClientSession clientSession) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.listDatabaseNames(clientSession);
    }

    /**
     * The listDatabases overloads differ only in the session and result class passed through to
     * the active client.
     */
    @Override
    public ListDatabasesIterable<Document> listDatabases() {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.listDatabases();
    }

    @Override
    public ListDatabasesIterable<Document> listDatabases(final ClientSession clientSession) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.listDatabases(clientSession);
    }

    @Override
    public <T> ListDatabasesIterable<T> listDatabases(final Class<T> aClass) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.listDatabases(aClass);
    }

    @Override
    public <T> ListDatabasesIterable<T> listDatabases(final ClientSession clientSession,
        final Class<T> aClass) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.listDatabases(clientSession, aClass);
    }

    /**
     * The watch overloads all open the change stream on whichever client is active at call time;
     * the stream stays on that client afterwards.
     */
    @Override
    public ChangeStreamIterable<Document> watch() {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.watch();
    }

    @Override
    public <T> ChangeStreamIterable<T> watch(final Class<T> aClass) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.watch(aClass);
    }

    @Override
    public ChangeStreamIterable<Document> watch(final List<? extends Bson> list) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.watch(list);
    }

    @Override
    public <T> ChangeStreamIterable<T> watch(final List<? extends Bson> list,
        final Class<T> aClass) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.watch(list, aClass);
    }

    @Override
    public ChangeStreamIterable<Document> watch(final ClientSession clientSession) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.watch(clientSession);
    }

    @Override
    public <T> ChangeStreamIterable<T> watch(final ClientSession clientSession,
        final Class<T> aClass) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.watch(clientSession, aClass);
    }

    @Override
    public ChangeStreamIterable<Document> watch(final ClientSession clientSession,
        final List<? extends Bson> list) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.watch(clientSession, list);
    }

    @Override
    public <T> ChangeStreamIterable<T> watch(final ClientSession clientSession,
        final List<? extends Bson> list,
        final Class<T> aClass) {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.watch(clientSession, list, aClass);
    }

    /**
     * Describes the active client's cluster only, not the other named clients.
     */
    @Override
    public ClusterDescription getClusterDescription() {
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        MongoClient client = clients.get(router.getActive()).getClient();
        return client.getClusterDescription();
    }

    /**
     * Skips the injection hook: the function gets the active facade client directly, and its
     * result is returned unchanged.
     */
    public <T> T executeByActive(Function<MongoClient, T> function) {
        return function.apply(clients.get(router.getActive()).getClient());
    }

    public <T> T executeByName(String mongoName, Function<MongoClient, T> function) {
        // Bypasses the router: the facade clients all route through the shared executor, so the
        // router's own client of that name is used. An unknown name yields a NullPointerException.
        return function.apply(Objects.requireNonNull(router.getMongoClient(mongoName)));
    }

    //------------------------------generate get/set-----------------------------//

    /**
     * set.
     *
     * @param clients clients.
     */
    public void setClients(final Map<String, AbstractMongoClient> clients) {
        // Replaces the map every delegating method reads; the new map must contain an entry for
        // the router's active name.
        this.clients = clients;
    }

    /**
     * get.
     *
     * @return clients.
     */
    public Map<String, AbstractMongoClient> getClients() {
        return clients;
    }

    /**
     * get.
     *
     * @return clusterConfiguration.
     */
    public ClusterConfiguration getClusterConfiguration() {
        return clusterConfiguration;
    }

    /**
     * Only used when init has to build the configuration itself, so it must be called before init
     * runs.
     */
    public void setProps(final YamlPropertiesConfiguration props) {
        this.props = props;
    }

    public void setEtcd(final YamlEtcdConfiguration etcd) {
        this.etcd = etcd;
    }

    public Router getRouter() {
        return router;
    }

    /**
     * Setting null turns injection off for later calls; setting an instance turns it on even
     * without a chaos section.
     */
    public void setInjectionManagement(final InjectionManagement injectionManagement) {
        this.injectionManagement = injectionManagement;
    }

    public InjectionManagement getInjectionManagement() {
        return injectionManagement;
    }

    /**
     * Becomes the sources of the assembled configuration in convertClusterConfiguration.
     */
    public void setClientConfigurationMap(
        final Map<String, YamlClientConfiguration> clientConfigurationMap) {
        this.clientConfigurationMap = clientConfigurationMap;
    }
}
