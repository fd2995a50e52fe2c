/*
 * Connects to etcd and reads the route algorithm, active value and server list stored for one
 * appId and monitorId pair, then pushes later changes to registered RouterConfigurationListener
 * instances. The constructors build every key and create a client only when an etcd address is
 * configured; init then starts watches on a shared pool plus a polling ActiveKeyWatcher. Watch
 * callbacks and the poller both feed onChanged, which turns active-key events into onActiveChanged
 * and readable-key events into onReadableChanged. onException flags an etcd error, which makes the
 * poller re-read the keys until one returns a value. close stops the poller and drops the client
 * and listeners.
 */
package com.huawei.devspore.mas.redis.config.loader;

import com.huawei.devspore.mas.etcd.ClientFactory;
import com.huawei.devspore.mas.etcd.ClientProperties;
import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.etcd.EtcdEvent;
import com.huawei.devspore.mas.etcd.KeyValue;
import com.huawei.devspore.mas.password.DecipherLoader;
import com.huawei.devspore.mas.redis.config.EtcdConfiguration;
import com.huawei.devspore.mas.redis.config.PropertiesConfiguration;
import com.huawei.devspore.mas.redis.config.RemoteMasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.RouterConfigurationListener;
import com.huawei.devspore.mas.redis.core.State;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * remote configuration loader.
 */
public final class RemoteConfigurationLoader implements AutoCloseable {

    private static final Logger log = LoggerFactory.getLogger(RemoteConfigurationLoader.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteConfigurationLoader.class);

    /**
     * Keys are filled with appId then monitorId; appId "app" and monitorId "m1" give
     * "/mas-monitor/conf/dcs/services/app/m1/route-algorithm".
     */
    private static final String ALGORITHM = "/mas-monitor/conf/dcs/services/%s/%s/route-algorithm";

    private static final String ACTIVE = "/mas-monitor/status/dcs/services/%s/%s/active";

    private static final String SERVERS = "/mas-monitor/conf/dcs/services/%s/%s/servers";

    /**
     * Both DC prefixes end with a slash, so appending READABLE gives keys such as
     * ".../dc1/readable"; the bare prefixes are what init watches.
     */
    private static final String DC1_PREFIX = "/mas-monitor/status/dcs/services/%s/%s/dc1/";

    private static final String DC2_PREFIX = "/mas-monitor/status/dcs/services/%s/%s/dc2/";

    private static final String READABLE = "readable";

    /**
     * Called in registration order from watch threads and the poller thread.
     */
    private final List<RouterConfigurationListener> listeners;

    /**
     * Static and shared by every loader; each init submits two tasks, or four for the
     * readable-aware algorithms.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    /**
     * Looked up by reflection; when ClientProperties has no such setter, debug mode is simply not
     * set.
     */
    private static final String DEBUG_MODE_SETTER_METHOD = "setDebugMode";

    private final String serversKey;

    private final String algorithmKey;

    private final String activeKey;

    private final String routeAlgorithm;

    private EtcdClient etcdClient;

    private String dc1Key;

    private String dc2Key;

    /**
     * Set by onException and cleared by the poller after a non-null read; the poller only reads
     * etcd while this is true.
     */
    private volatile boolean etcdErrored = false;

    /**
     * Set by close so this loader's poller stops on its next pass.
     */
    private volatile boolean closed = false;

    /**
     * Kept only when an etcd address is configured.
     */
    private PropertiesConfiguration props;

    /**
     * constructor.
     *
     * @param etcdConfiguration etcd configuration
     * @param props             props configuration
     * @param routeAlgorithm    local-read-single-write
     */
    public RemoteConfigurationLoader(EtcdConfiguration etcdConfiguration, PropertiesConfiguration props,
                                     String routeAlgorithm) {
        // With null props both ids are null, and String.format writes them as "null" inside every
        // key.
        String appId = props == null ? null : props.getAppId();
        String monitorId = props == null ? null : props.getMonitorId();

        listeners = new LinkedList<>();
        // Without an address no client exists: init starts nothing, getState returns null and
        // getEtcdClient returns null.
        if (etcdConfiguration == null || etcdConfiguration.getAddress() == null
                || etcdConfiguration.getAddress().isEmpty()) {
            //empty constructor for etcd watcher
        } else {
            this.props = props;
            etcdClient = createEtcdClient(etcdConfiguration, props);
        }
        // Keys are built even without a client so onChanged can still compare against them.
        this.algorithmKey = String.format(Locale.ROOT, ALGORITHM, appId, monitorId);
        this.activeKey = String.format(Locale.ROOT, ACTIVE, appId, monitorId);
        this.serversKey = String.format(Locale.ROOT, SERVERS, appId, monitorId);
        this.dc1Key = String.format(Locale.ROOT, DC1_PREFIX, appId, monitorId);
        this.dc2Key = String.format(Locale.ROOT, DC2_PREFIX, appId, monitorId);

        this.routeAlgorithm = routeAlgorithm;
    }

    /**
     * constructor.
     * @param etcdConfiguration etcd configuration
     * @param props props configuration
     * @param etcdClient etcdClient
     * @param routeAlgorithm routeAlgorithm
     */
    public RemoteConfigurationLoader(EtcdConfiguration etcdConfiguration, PropertiesConfiguration props,
                                     EtcdClient etcdClient, String routeAlgorithm) {
        String appId = props == null ? null : props.getAppId();
        String monitorId = props == null ? null : props.getMonitorId();

        listeners = new LinkedList<>();
        if (etcdConfiguration == null || etcdConfiguration.getAddress() == null
                || etcdConfiguration.getAddress().isEmpty()) {
            //empty constructor for etcd watcher
        } else {
            this.props = props;
            // The injected client is kept only when an address is configured; otherwise it is
            // ignored and the field stays null.
            this.etcdClient = etcdClient;
        }
        this.algorithmKey = String.format(Locale.ROOT, ALGORITHM, appId, monitorId);
        this.activeKey = String.format(Locale.ROOT, ACTIVE, appId, monitorId);
        this.serversKey = String.format(Locale.ROOT, SERVERS, appId, monitorId);
        this.dc1Key = String.format(Locale.ROOT, DC1_PREFIX, appId, monitorId);
        this.dc2Key = String.format(Locale.ROOT, DC2_PREFIX, appId, monitorId);

        this.routeAlgorithm = routeAlgorithm;
    }

    private EtcdClient createEtcdClient(EtcdConfiguration etcdConfiguration, PropertiesConfiguration props) {
        ClientProperties properties = new ClientProperties();
        Boolean httpsEnable = etcdConfiguration.isHttpsEnable();
        LOGGER.info("httpsEnable = {}", httpsEnable);
        List<String> endpoints = Arrays.stream(etcdConfiguration.getAddress().split(","))
                .map(e -> etcdConfiguration.isHttpsEnable() ? "https://".concat(e) : "http://".concat(e))
                .collect(Collectors.toList());
        properties.setEndpoints(endpoints);
        // Credentials are sent only when a username is set; the password is decoded by the named
        // decipher class when props name one, otherwise used as given.
        if (etcdConfiguration.getUsername() != null) {
            properties.setUserName(etcdConfiguration.getUsername());
            if (props != null && props.getDecipherClassName() != null) {
                properties.setPassword(
                        DecipherLoader.getInstance(props.getDecipherClassName())
                                .decode(etcdConfiguration.getPassword()));
            } else {
                properties.setPassword(etcdConfiguration.getPassword());
            }
            properties.setNeedAuthentication(true);
        }
        // The certificate path is always passed, together with the decipher class name or null.
        properties.getSsl().setCertificatePath(etcdConfiguration.getCertificatePath(),
                props == null ? null : props.getDecipherClassName());
        properties.setTimeout(etcdConfiguration.getTimeout());
        setDebugMode(properties, etcdConfiguration.isDebugMode());
        return ClientFactory.etcdClient(properties);
    }

    /**
     * Uses the first public setDebugMode method taking one boolean or Boolean; a failed invocation
     * is logged at warn and otherwise ignored.
     */
    private void setDebugMode(ClientProperties properties, Boolean debugMode) {
        Method[] methods = properties.getClass().getMethods();
        Optional<Method> setterMethod =
                Arrays.stream(methods).filter(method -> method.getName().equals(DEBUG_MODE_SETTER_METHOD)
                        && 1 == method.getParameterTypes().length
                        && (method.getParameterTypes()[0] == boolean.class
                            || method.getParameterTypes()[0] == Boolean.class))
                .findFirst();
        if (setterMethod.isPresent()) {
            try {
                setterMethod.get().invoke(properties, debugMode);
            } catch (InvocationTargetException | IllegalAccessException e) {
                log.warn("call setDebugMode method failed, error is {}", e.getMessage());
            }
        }
    }

    /**
     * init remote configuration loader.
     */
    public void init() {
        // Does nothing when no client was created.
        if (etcdClient != null) {
            EXECUTOR.execute(() -> etcdClient.watch(activeKey, 0L, this::onChanged, this::onException));
            List<String> watchKeys = new ArrayList<>();
            watchKeys.add(activeKey);
            // Only these two algorithm names add the DC watches and readable keys; any other
            // value, including null, watches the active key alone.
            if ("local-read-single-write-support-readable".equals(routeAlgorithm)
                    || "local-read-async-double-write-support-readable".equals(routeAlgorithm)) {
                EXECUTOR.execute(() -> etcdClient.watch(dc1Key, 0L, this::onChanged, this::onException));
                EXECUTOR.execute(() -> etcdClient.watch(dc2Key, 0L, this::onChanged, this::onException));
                // The poller reads the full readable keys, while the watches above are on the bare
                // DC prefixes.
                watchKeys.add(dc1Key.concat(READABLE));
                watchKeys.add(dc2Key.concat(READABLE));
            }
            // The poller keeps its own reference to the current client, so it keeps running after
            // close nulls the field and stops only through the closed flag.
            EXECUTOR.execute(new ActiveKeyWatcher(etcdClient, watchKeys));
        }
    }

    @Override
    public void close() {
        // The shared static pool stays up for other loaders; only this loader's poller stops.
        closed = true;
        // Afterwards getState returns null, and getConfiguration's reads fail and it returns an
        // empty configuration.
        this.etcdClient = null;
        this.listeners.clear();
    }

    public void addRouterListener(RouterConfigurationListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Only two kinds of key reach listeners: the active key, matched case-insensitively, and any
     * other key containing "readable", which maps to "dc1" when the key contains "dc1" and to
     * "dc2" otherwise. For example ".../dc1/readable" with value "true" calls
     * onReadableChanged("dc1", true); any value other than a case-insensitive "true" gives false.
     * Other keys are ignored.
     */
    private void onChanged(EtcdEvent event) {
        if (event == null || event.getKey() == null || activeKey == null) {
            return;
        }
        if (event.getKey().equalsIgnoreCase(activeKey)) {
            for (RouterConfigurationListener listener : listeners) {
                listener.onActiveChanged(event.getValue());
            }
        } else if (event.getKey().contains(READABLE)) {
            for (RouterConfigurationListener listener : listeners) {
                String az = event.getKey().contains("dc1") ? "dc1" : "dc2";
                listener.onReadableChanged(az, Boolean.parseBoolean(event.getValue()));
            }
        }
    }

    /**
     * etcd exceptionally.
     *
     * @param t t
     */
    public void onException(Throwable t) {
        // Switching this flag on makes the ActiveKeyWatcher start re-reading its keys on its next
        // pass.
        log.error("etcd error: " + t.getMessage());
        this.etcdErrored = true;
    }

    /**
     * All three reads happen before any field is set, so if any read throws, for example with no
     * client, the returned configuration has every field null; a missing servers value still
     * becomes an empty map.
     */
    public RemoteMasRedisConfiguration getConfiguration() {
        RemoteMasRedisConfiguration configuration = new RemoteMasRedisConfiguration();
        try {
            String algorithm = etcdClient.get(this.algorithmKey);
            String active = etcdClient.get(this.activeKey);
            String servers = etcdClient.get(this.serversKey);
            configuration.setRouteAlgorithm(algorithm);
            configuration.setActive(active);
            configuration.setServers(RemoteMasRedisConfiguration.parseDataSourceConfig(servers));
            log.info("etcd get value success!");
            log.info("algorithmKey = {}, value = {}; activeKey = {}, value = {}; serversKey = {}, value = {}",
                    this.algorithmKey, algorithm, this.activeKey, active, this.serversKey, configuration.getServers());
        } catch (Exception e) {
            log.error("getConfiguration error.", e);
        }
        return configuration;
    }

    /**
     * get state.
     *
     * @param local  local
     * @param active active
     * @return State
     */
    public State getState(String local, String active) {
        if (etcdClient == null) {
            LOGGER.warn("not create etcd client, is local model.");
            return null;
        }
        // Created before the reads, so on a failed read the returned State has local and active
        // set but no readable flags.
        State state = new State(local, active);
        try {
            String dc1Readable = etcdClient.get(dc1Key.concat(READABLE));
            String dc2Readable = etcdClient.get(dc2Key.concat(READABLE));
            // A missing readable key reads as null and parses to false.
            state.setReadable("dc1", Boolean.parseBoolean(dc1Readable));
            state.setReadable("dc2", Boolean.parseBoolean(dc2Readable));
            log.info("State get value success! dc1Readable = {},dc2Readable = {}", dc1Readable, dc2Readable);
        } catch (Exception e) {
            log.error("getState error", e);
        }
        return state;
    }

    public EtcdClient getEtcdClient() {
        return etcdClient;
    }

    /**
     * watch state or route-algorithm.
     */
    class ActiveKeyWatcher implements Runnable {

        /**
         * A copy of the loader's client taken when init ran; close does not clear it.
         */
        EtcdClient etcdClient;

        /**
         * The active key and, for the readable-aware algorithms, both full readable keys.
         */
        List<String> keys;

        public ActiveKeyWatcher(EtcdClient etcdClient, List<String> keys) {
            this.etcdClient = etcdClient;
            this.keys = keys;
        }

        @Override
        public void run() {
            // Runs until the loader is closed and sleeps one second between passes, including after
            // errors.
            while (!closed) {
                // Any failure in a pass is logged at debug and the loop simply tries again after
                // the delay.
                try {
                    watch();
                } catch (Exception ignore) {
                    LOGGER.debug("key watch error.");
                } finally {
                    delay(1000);
                }
            }
        }

        private void watch() throws Exception {
            // The flag is checked once per pass, so once it is set every key is read in that pass
            // even if an earlier key clears it.
            if (etcdErrored) {
                for (String key : keys) {
                    watchKey(key);
                }
            }
        }

        /**
         * An interrupt is rethrown unchecked; since delay runs in the finally block, it leaves the
         * loop and ends the poller thread.
         */
        @SneakyThrows
        private void delay(long time) {
            Thread.sleep(time);
        }

        private void watchKey(String key) throws Exception {
            String value = etcdClient.get(key);
            // A null value leaves the error flag set so the next pass reads again.
            if (value != null) {
                etcdErrored = false;
                log.info("dcs key watcher reload success, key: {}, value: {}.", key, value);
                // Replays the current value through onChanged so listeners catch up on changes
                // missed while the watch was failing; reading the active key, for instance, calls
                // onActiveChanged with its current value.
                EtcdEvent event = new EtcdEvent(new KeyValue(key, value), EtcdEvent.EventType.UNRECOGNIZED);
                onChanged(event);
            }
        }
    }
}
