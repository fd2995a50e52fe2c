/*
 * Shared base for routers: builds one driver client per configured key, tracks which key is active
 * and which keys are readable, and picks a local key by matching azs values. Watcher events update
 * the active key and the readable flags at run time through onChanged. A timer logs
 * connection-pool info after 10 seconds and then every 30 seconds. Construction order matters:
 * pool listeners are attached to each configuration before its client is created, and local is
 * computed only after the clients and props exist. close stops the timer, the watcher if any, and
 * every client in the map.
 */
package com.huawei.devspore.mas.mongo.core.router;

import com.huawei.devspore.mas.mongo.config.EtcdListener;
import com.huawei.devspore.mas.mongo.config.EventType;
import com.huawei.devspore.mas.mongo.config.MasDdsConnectionPoolListener;
import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.config.local.PropertiesConfiguration;
import com.huawei.devspore.mas.mongo.config.remote.RemoteConfigurationWatcher;
import com.huawei.devspore.mas.mongo.core.client.ClusterConverter;
import com.mongodb.ConnectionString;
import com.mongodb.MongoDriverInformation;
import com.mongodb.client.MongoClient;
import com.mongodb.client.internal.MongoClientImpl;
import com.mongodb.event.ConnectionPoolListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public abstract class AbstractRouter implements EtcdListener {

    private static final Logger log = LoggerFactory.getLogger(AbstractRouter.class);

    /**
     * Written by setActive or by the watcher through onChanged, and read on every route, hence
     * volatile. Its value is used as a key into mongoClientMap.
     */
    private volatile String active;

    // mongo in the same az as the service
    private final String local;

    private final PropertiesConfiguration props;

    /**
     * Filled in the constructor with one client per configuration key; the routers return clients
     * from it by route key.
     */
    protected Map<String, MongoClientImpl> mongoClientMap = new HashMap<>();

    protected final Map<String, ClientConfiguration> clientConfigurations;

    /**
     * Readable flag per key, seeded from each configuration's isAvailable and updated by
     * READABLE_CHANGED events. It is a ConcurrentHashMap because watcher updates and routing
     * lookups can overlap.
     */
    protected Map<String, Boolean> mongoSourceStatus;

    /**
     * The values are milliseconds for Timer.schedule: the first pool log comes after 10 s, then
     * one every 30 s.
     */
    private static final Long DELAY_TIME = 10000L;

    private static final Long PERIOD_TIME = 30000L;

    private Timer timer;

    private RemoteConfigurationWatcher watcher;

    protected AbstractRouter(@Nonnull final ClusterConfiguration clusterConfiguration, @Nonnull final String active) {
        this.active = active;
        this.clientConfigurations = clusterConfiguration.getClients();
        this.mongoSourceStatus = new ConcurrentHashMap<>();
        addConnectionPoolListener(clientConfigurations);
        for (Map.Entry<String, ClientConfiguration> clientConfigurationEntry : clientConfigurations.entrySet()) {
            ConnectionString connectionString = ClusterConverter.getConnectionString(clientConfigurationEntry.getValue());
            mongoClientMap.put(clientConfigurationEntry.getKey(),
                    new MongoClientImpl(ClusterConverter.settings(connectionString, clientConfigurationEntry.getValue()),
                            MongoDriverInformation.builder().build()));
            mongoSourceStatus.put(clientConfigurationEntry.getKey(), clientConfigurationEntry.getValue().isAvailable());
        }
        this.props = clusterConfiguration.getProps();
        this.local = initLocal();
        watch(clusterConfiguration);
        createTimerTask();
    }

    private void watch(@Nonnull final ClusterConfiguration clusterConfiguration) {
        // Without props or etcd settings no watcher is created, so the active key and the readable
        // flags stay as constructed unless setActive is called.
        if (clusterConfiguration.getProps() == null || clusterConfiguration.getEtcd() == null) {
            return;
        }
        watcher = new RemoteConfigurationWatcher(clusterConfiguration.getProps(), clusterConfiguration.getEtcd());
        watcher.addActiveListener(this);
        watcher.init();
    }

    @Override
    public void onChanged(@Nonnull EventType eventType, @Nullable String source, @Nonnull String value) {
        // ACTIVE_CHANGED stores the value as the new key without checking that it names a
        // configured client. READABLE_CHANGED is ignored when source is empty.
        if (eventType.equals(EventType.ACTIVE_CHANGED)) {
            active = value;
        } else if (eventType.equals(EventType.READABLE_CHANGED) && StringUtils.hasLength(source)) {
            onReadableChanged(source, value);
        }
    }

    public MongoClient getActiveMongoClient() {
        return mongoClientMap.get(active);
    }

    public MongoClient getMongoClient(String name) {
        return mongoClientMap.get(name);
    }

    public void close() {
        // timer is always set by the constructor; the watcher exists only if watch created one.
        timer.cancel();
        if (watcher != null) {
            watcher.close();
        }
        for (Map.Entry<String, MongoClientImpl> entry : mongoClientMap.entrySet()) {
            entry.getValue().close();
        }
    }

    protected void onReadableChanged(@Nonnull String source, @Nonnull String value) {
        log.info("{} read status changed to {}!", source, value);
        // Any value other than a case-insensitive "true" marks the source unreadable.
        mongoSourceStatus.put(source, Boolean.parseBoolean(value));
    }

    @Nullable
    private String initLocal() {
        String localMongo = null;
        // The last matching configuration in map iteration order wins, because the loop keeps
        // overwriting. With no match, or no azs in props, local becomes the active key at
        // construction time and does not follow later active changes.
        if (props != null && StringUtils.hasLength(props.getAzs())) {
            for (Map.Entry<String, ClientConfiguration> entry : clientConfigurations.entrySet()) {
                if (!StringUtils.hasLength(entry.getValue().getAzs())) {
                    continue;
                }
                if (entry.getValue().getAzs().equals(props.getAzs())) {
                    localMongo = entry.getKey();
                }
            }
            if (!StringUtils.hasLength(localMongo)) {
                log.warn("get local mongo failed, there is no mongodb in az : {}, return active mongo : {}", props.getAzs(), getActive());
                localMongo = getActive();
            }
        } else {
            log.warn("props is null or props azs is null, return active mongo : {} as local mongo", getActive());
            localMongo = getActive();
        }
        return localMongo;
    }

    protected String getLocal() {
        // A key missing from the status map counts as readable. Only an explicit false falls back
        // to the current active key; for example, local=b with status {b=false} returns active.
        if (mongoSourceStatus.get(local) != null && !mongoSourceStatus.get(local)) {
            log.warn("local mongo {} is not available, return active mongo : {}", local, getActive());
            return getActive();
        }
        return local;
    }

    private void addConnectionPoolListener(@Nonnull final Map<String, ClientConfiguration> clients) {
        for (Map.Entry<String, ClientConfiguration> entry : clients.entrySet()) {
            // Each configuration gets a listener constructed with its own key, and the pool
            // printout later collects these listeners.
            entry.getValue().getConnectionPoolListeners().add(new MasDdsConnectionPoolListener(entry.getKey()));
        }
    }

    private void createTimerTask() {
        timer = new Timer();
        // The timer thread is not a daemon; close cancels it.
        timer.schedule(new PoolPrintTimerTask(), DELAY_TIME, PERIOD_TIME);
    }

    public void setActive(final String active) {
        this.active = active;
    }

    public String getActive() {
        return active;
    }

    /**
     * Runs on the timer thread. It joins getPoolInfo from every MasDdsConnectionPoolListener
     * across all configurations and skips any other listener type.
     */
    class PoolPrintTimerTask extends TimerTask {

        @Override
        public void run() {
            log.debug(getConnectionPoolStatus());
        }

        private String getConnectionPoolStatus() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, ClientConfiguration> entry : clientConfigurations.entrySet()) {
                for (ConnectionPoolListener connectionPoolListener : entry.getValue().getConnectionPoolListeners()) {
                    if (connectionPoolListener instanceof MasDdsConnectionPoolListener) {
                        sb.append(((MasDdsConnectionPoolListener) connectionPoolListener).getPoolInfo());
                    }
                }
            }
            return sb.toString();
        }
    }

    public Map<String, ClientConfiguration> getClientConfigurations() {
        return clientConfigurations;
    }
}
