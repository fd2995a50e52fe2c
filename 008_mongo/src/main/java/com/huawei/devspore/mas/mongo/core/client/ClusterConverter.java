/*
 * Builds the named MongoClient instances that the cluster facade uses. For each configured client
 * it rewrites the URL into a driver connection string with merged options and URL-encoded
 * credentials, then derives MongoClientSettings with any configured listeners. From those settings
 * it creates a driver-internal cluster with DefaultClusterFactory and wraps it in a
 * MongoClientImpl. That MongoClientImpl is given one SyncOperationExecutor shared by every client
 * and built around the given router, so operations run through the router.
 */
package com.huawei.devspore.mas.mongo.core.client;

import com.huawei.devspore.mas.mongo.config.IntegrationClusterConfiguration;
import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.core.model.AbstractMongoClient;
import com.huawei.devspore.mas.mongo.core.model.MongoOptions;
import com.huawei.devspore.mas.mongo.core.operaitonexecutor.SyncOperationExecutor;
import com.huawei.devspore.mas.mongo.core.router.Router;
import com.huawei.devspore.mas.mongo.exception.DdsException;
import com.mongodb.ConnectionString;
import com.mongodb.MongoClientSettings;
import com.mongodb.MongoDriverInformation;
import com.mongodb.client.internal.MongoClientImpl;
import com.mongodb.connection.SocketSettings;
import com.mongodb.connection.SocketStreamFactory;
import com.mongodb.connection.StreamFactory;
import com.mongodb.connection.StreamFactoryFactory;
import com.mongodb.internal.connection.DefaultClusterFactory;
import com.mongodb.internal.connection.InternalConnectionPoolSettings;
import com.mongodb.internal.event.EventListenerHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * this class contains multiple methods that used to convert.
 */
public class ClusterConverter {

    private static final Logger log = LoggerFactory.getLogger(ClusterConverter.class);

    /**
     * convert to clients.
     *
     * @param configuration configuration
     * @param router router shared by the clients.
     * @return Map(String, AbstractMongoClient).
     */
    public static Map<String, AbstractMongoClient> createClusterClient(
        IntegrationClusterConfiguration configuration,
        Router router) {

        // Returns a HashMap, so entry order has no meaning; keys are the same names as in the
        // configuration.
        Map<String, ClientConfiguration> clientConfigurations = configuration.getClients();
        Map<String, AbstractMongoClient> clusterClient = new HashMap<>();

        // A single executor is created here and passed to every client, so all of them share the
        // same router.
        SyncOperationExecutor operationExecutor = new SyncOperationExecutor(router);

        for (Map.Entry<String, ClientConfiguration> clientConfigurationEntry :
            clientConfigurations.entrySet()) {
            ClientConfiguration clientConf = clientConfigurationEntry.getValue();

            // create abstractMongoClient
            AbstractMongoClient client =
                ClusterConverter.createAbstractMongoClient(clientConf, operationExecutor);
            clusterClient.put(clientConfigurationEntry.getKey(), client);
        }

        return clusterClient;
    }

    /**
     * Assembles a MongoClientImpl by hand instead of through the public factory, so that the
     * shared operation executor can be passed in. The database name is taken from the connection
     * string's path and is null when the URL names none.
     */
    private static AbstractMongoClient createAbstractMongoClient(ClientConfiguration conf,
        SyncOperationExecutor operationExecutor) {
        AbstractMongoClient client = new AbstractMongoClient();
        ConnectionString connectionString = ClusterConverter.getConnectionString(conf);
        if (connectionString != null) {
            MongoClientSettings settings = settings(connectionString, conf);
            MongoDriverInformation mongoDriverInformation =
                MongoDriverInformation.builder().build();
            // Two stream factories are passed: the first for normal connections, the second for
            // heartbeat monitoring, each with its own socket settings.
            com.mongodb.internal.connection.Cluster cluster = new DefaultClusterFactory()
                .createCluster(
                    settings.getClusterSettings(),
                    settings.getServerSettings(),
                    settings.getConnectionPoolSettings(),
                    InternalConnectionPoolSettings.builder().build(),
                    getStreamFactory(settings, false),
                    getStreamFactory(settings, true),
                    settings.getCredential(),
                    EventListenerHelper.getCommandListener(settings.
                        getCommandListeners()),
                    settings.getApplicationName(),
                    mongoDriverInformation,
                    settings.getCompressorList(),
                    settings.getServerApi());
            // Supplying the executor here makes the client hand its operations to the shared
            // executor.
            client.setClient(new MongoClientImpl(cluster, mongoDriverInformation, settings,
                operationExecutor));
            client.setDatabaseName(connectionString.getDatabase());
        }
        return client;
    }

    /**
     * Chooses heartbeat or regular socket settings by the flag. It uses the configured
     * StreamFactoryFactory when there is one and a plain SocketStreamFactory otherwise, applying
     * the same SSL settings in both cases.
     */
    public static StreamFactory getStreamFactory(final MongoClientSettings settings,
        final boolean isHeartbeat) {
        StreamFactoryFactory streamFactoryFactory = settings.getStreamFactoryFactory();
        SocketSettings socketSettings =
            isHeartbeat ? settings.getHeartbeatSocketSettings() : settings.getSocketSettings();
        if (streamFactoryFactory == null) {
            return new SocketStreamFactory(socketSettings, settings.getSslSettings());
        } else {
            return streamFactoryFactory.create(socketSettings, settings.getSslSettings());
        }
    }

    /**
     * This method is used to create MongoClientSettings from ConnectionString.
     *
     * @param connectionString ConnectionString.
     * @param conf client configuration.
     * @return MongoClientSettings.
     */
    public static MongoClientSettings settings(final ConnectionString connectionString,
        ClientConfiguration conf) {
        // Settings come from the connection string first; listeners from the client configuration
        // are then added on top, and null or empty lists leave the defaults.
        MongoClientSettings.Builder builder =
            MongoClientSettings.builder().applyConnectionString(connectionString);
        if (conf.getCommandListeners() != null && !conf.getCommandListeners().isEmpty()) {
            builder.commandListenerList(conf.getCommandListeners());
        }

        if (conf.getConnectionPoolListeners() != null && !conf.getConnectionPoolListeners()
            .isEmpty()) {
            // Each pool listener is added through its own applyToConnectionPoolSettings call; the
            // additions accumulate rather than replace one another.
            conf.getConnectionPoolListeners().forEach(connectionPoolListener -> {
                builder.applyToConnectionPoolSettings(
                    connectionPoolBuilder -> connectionPoolBuilder.addConnectionPoolListener(
                        connectionPoolListener));
            });
        }
        return builder.build();
    }

    /**
     * This method is used to get the ConnectionString from Configuration.
     *
     * @param configuration configuration.
     * @return ConnectionString.
     */
    public static ConnectionString getConnectionString(final ClientConfiguration configuration) {
        // 解析url
        String url = configuration.getUrl();
        // Starts as the bare scheme; credentials may be appended to it later so that they sit
        // between the scheme and the hosts.
        String protocal;
        String unprocessedConnectionString;
        if (url.startsWith("mongodb://")) {
            protocal = "mongodb://";
            unprocessedConnectionString = url.substring("mongodb://".length());
        } else if (url.startsWith("mongodb+srv://")) {
            protocal = "mongodb+srv://";
            unprocessedConnectionString = url.substring("mongodb+srv://".length());
        } else {
            // Any other scheme is rejected with a DdsException before any options are parsed.
            log.error("The connection string is invalid. Connection strings must start with "
                + "either mongodb:// or mongodb+srv://");
            throw new DdsException("The connection string is invalid. Connection strings must "
                + "start with either mongodb:// or mongodb+srv://");
        }

        // Splits at the first '?'. In the example above the host part is "h1:27017,h2:27017/db"
        // and the options are "replicaSet=rs". Without a '?', the options string is empty.
        int idx = unprocessedConnectionString.indexOf("?");
        String connectionInformation;
        if (idx == -1) {
            connectionInformation = unprocessedConnectionString;
            unprocessedConnectionString = "";
        } else {
            connectionInformation = unprocessedConnectionString.substring(0, idx);
            unprocessedConnectionString = unprocessedConnectionString.substring(idx + 1);
        }

        // parse options
        Map<String, String> optionsMap =
            MongoOptions.parseOptions(unprocessedConnectionString, configuration);

        // Rejoins the merged options as key=value pairs, each followed by ';'. For example,
        // {replicaSet=rs, ssl=true} gives "replicaSet=rs;ssl=true;", with the order following the
        // map's iteration.
        StringBuilder optionStringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : optionsMap.entrySet()) {
            optionStringBuilder.append(entry.getKey()).append("=").append(entry.getValue())
                .append(";");
        }

        // Drops the trailing ';'. An empty builder gives an empty option string.
        String optionString = optionStringBuilder.length() < 2 ? "" : optionStringBuilder.
            substring(0, optionStringBuilder.length() - 1);
        log.info("connectionInformation is {}, optionString is {}", connectionInformation,
            optionString);
        // calculate username or password
        if (StringUtils.hasLength(configuration.getUsername()) && StringUtils
            .hasLength(configuration.getPassword())) {
            // Credentials are added only when both username and password are non-empty. They are
            // URL-encoded as UTF-8 so that characters such as '@', ':' or '/' cannot split the
            // URL.
            try {
                String username = URLEncoder.encode(configuration.getUsername(), "UTF-8");
                String password = URLEncoder.encode(configuration.getPassword(), "UTF-8");
                protocal = protocal.concat(username).concat(":").concat(password).concat("@");
            } catch (UnsupportedEncodingException e) {
                log.error("username or password contains unsupported characters.");
                throw new DdsException("username or password contains unsupported characters.");
            }
        }
        String connectionString = protocal.concat(connectionInformation)
            .concat(connectionInformation.contains("/") ? "" : "/").concat("?").concat(optionString);

        // The driver parses the rebuilt string here and throws IllegalArgumentException if it is
        // malformed.
        return new ConnectionString(connectionString);
    }

}
