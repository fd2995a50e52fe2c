/*
 * Assembles a multi-zone Redis client in a fixed order. It creates a fresh strategy instance and
 * one adapter per configured server, then a routing State. The strategy then gets its retry count
 * and async-write executors, and finally the client is built. When an etcd address is set, a
 * remote loader supplies the active zone and State; after the client exists, the loader gets it as
 * router listener and is then initialised. Otherwise State comes from the local and active names
 * in the configuration.
 */
package com.huawei.devspore.mas.redis.config;

import com.huawei.devspore.mas.injection.InjectionManagement;
import com.huawei.devspore.mas.redis.adapter.RedisClientFactory;
import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;
import com.huawei.devspore.mas.redis.config.loader.RemoteConfigurationLoader;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;
import com.huawei.devspore.mas.redis.core.State;
import com.huawei.devspore.mas.redis.core.strategy.AbstractStrategyMode;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a {@link MultiZoneClient} from a {@link MasRedisConfiguration}: one adapter per zone, the
 * route strategy named by {@code route-algorithm}, its state (from etcd when etcd is configured),
 * the async-write executors and the fault injection.
 */
public class MultiZoneRedisFactory {
    private static final Logger log = LoggerFactory.getLogger(MultiZoneRedisFactory.class);

    /**
     * Shared by every factory call, so async-write thread names stay unique across clients;
     * numbers are taken as threads start, whichever client they belong to.
     */
    private static final AtomicInteger THREAD_INDEX = new AtomicInteger();

    private MultiZoneRedisFactory() {
    }

    /**
     * create the multi-zone client.
     *
     * @param configuration configuration
     * @return MultiZoneClient
     */
    public static MultiZoneClient createMultiZoneRedis(MasRedisConfiguration configuration) {
        AbstractStrategyMode strategyMode = newStrategyMode(configuration.getRouteAlgorithm());
        RedisClusterConfiguration redis = configuration.getRedis();
        Map<String, RedisAdapter> clients = new HashMap<>();
        // Only the server whose name equals the configured active zone is marked active; a server
        // map without that name leaves every adapter inactive.
        redis.getServers().forEach((name, server) -> clients.put(name, RedisClientFactory.createAbstractRedisClient(
                server, LocationConfiguration.builder().name(name).active(name.equals(configuration.getActive())).build())));

        RemoteConfigurationLoader loader = null;
        State state = null;
        EtcdConfiguration etcd = configuration.getEtcd();
        // etcd is used only with a non-empty address; a null or empty one falls through to the
        // local State below.
        if (etcd != null && etcd.getAddress() != null && !etcd.getAddress().isEmpty()) {
            loader = new RemoteConfigurationLoader(etcd, configuration.getProps(), configuration.getRouteAlgorithm());
            String remoteActive = loader.getConfiguration().getActive();
            // The active zone held in etcd wins: locally active dc1 with dc2 in etcd gives dc2,
            // and a null remote value keeps dc1.
            state = loader.getState(redis.getLocal(), remoteActive == null ? configuration.getActive() : remoteActive);
        }
        // Also reached when the loader returns no State.
        if (state == null) {
            state = new State(redis.getLocal(), configuration.getActive());
        }
        // The same State object goes to the configuration and the strategy, so both see later
        // changes made to it.
        configuration.setState(state);
        strategyMode.setState(state);
        strategyMode.setRetry(redis.getAsyncRemoteWrite().getRetryTimes());
        strategyMode.configAsyncRemoteWriteExecutor(createExecutors(
                redis.getAsyncRemotePool() == null ? new ThreadPoolConfiguration() : redis.getAsyncRemotePool()));

        MultiZoneClient client = MultiZoneClient.builder()
                .clients(clients)
                .strategyMode(strategyMode)
                .injectionManagement(configuration.getChaos() == null ? null
                        : new InjectionManagement(configuration.getChaos()))
                .build();
        if (loader != null) {
            loader.addRouterListener(client);
            loader.init();
        }
        log.info("multi-zone redis client created: route-algorithm {}, active {}, local {}",
                strategyMode.getName(), state.getActive(), state.getLocal());
        return client;
    }

    /**
     * Each client gets its own strategy instance of the registered class, so that clients do not
     * share their state.
     */
    private static AbstractStrategyMode newStrategyMode(String routeAlgorithm) {
        // The registered instance only supplies its class. That class needs a no-argument
        // constructor, and any reflective failure becomes a ConfigException naming the algorithm.
        AbstractStrategyMode registered = StrategyModeLoader.getStrategyMode(routeAlgorithm);
        try {
            return registered.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ConfigException(String.format("cannot create strategyMode: %s", routeAlgorithm), e);
        }
    }

    /**
     * One single-thread executor per core thread, so that the copies of one key's writes, which
     * always go to the same executor, keep their order.
     */
    private static List<ThreadPoolExecutor> createExecutors(ThreadPoolConfiguration pool) {
        List<ThreadPoolExecutor> executors = new ArrayList<>();
        // A threadCoreSize of 0 gives an empty executor list.
        for (int i = 0; i < pool.getThreadCoreSize(); i++) {
            // One thread per executor with a queue bounded by taskQueueSize; keepAliveTime is read
            // as seconds.
            executors.add(new ThreadPoolExecutor(1, 1, pool.getKeepAliveTime(), TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(pool.getTaskQueueSize()), runnable -> {
                        Thread thread = new Thread(runnable, "dcs-async-write-" + THREAD_INDEX.incrementAndGet());
                        // Daemon threads do not keep the JVM alive at exit.
                        thread.setDaemon(true);
                        return thread;
                    }));
        }
        return executors;
    }
}
