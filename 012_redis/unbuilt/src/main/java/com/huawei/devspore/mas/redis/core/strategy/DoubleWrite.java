/*
 * Local-read strategy that writes synchronously to nearby clients and replicates to remote ones in
 * the background. A client counts as nearby when its distance is negative and as remote when it is
 * positive; writes and pipelines skip clients with distance 0. Remote writes go to the per-key
 * executor list when one is configured, and otherwise to the location's persistence file. Remote
 * pipelines go through multiWritePool, and reads pick the client with the smallest distance.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisAdapter;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.function.Function;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Pipeline;

/**
 * 本机读本机异步写异地
 *
 */
public final class DoubleWrite extends AbstractStrategyMode {
    private static final Logger log = LoggerFactory.getLogger(DoubleWrite.class);
    public static final String DOUBLE_WRITE = "local-read-async-double-write";

    @Override
    public String getName() {
        return DOUBLE_WRITE;
    }

    @Override
    @SneakyThrows
    public <T> T executeWrite(Function<AbstractClient, T> command,
            Collection<AbstractClient> clients, String method, String key) {
        T result = null;
        // Every nearby client receives the write. The returned value comes from the last nearby
        // client iterated, or is null when there is none.
        for (AbstractClient client : clients) {
            if (client.getLocationConfiguration().getDistance() < 0) {
                result = command.apply(client);
            }
        }
        for (AbstractClient client : clients) {
            if (client.getLocationConfiguration().getDistance() > 0) {
                if (!asyncRemoteWriteExecutor.isEmpty()) {
                    // Hashing the key over the executor count keeps all remote writes for one key
                    // on the same executor, which preserves their order.
                    executeAsyncNotPersist(hashKey(asyncRemoteWriteExecutor.size(), key),
                            () -> executeSingleCommand(command, client));
                } else {
                    // 落盘
                    executeAsyncPersist(method, key, command, client);
                }
            }
        }
        return result;
    }

    @Override
    public <T> T executeRead(Function<AbstractClient, T> command, Collection<AbstractClient> clients) {
        // An empty collection is the only case with no minimum, and it leads to the
        // ConfigException below.
        Optional<AbstractClient> optional = clients.stream()
                .min(Comparator.comparingInt(client -> client.getLocationConfiguration().getDistance()));
        if (optional.isPresent()) {
            return command.apply(optional.get());
        }
        throw new ConfigException("executeRead fail: there is not min client in clients");
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> command, Collection<AbstractClient> clients) {
        R result = null;
        for (AbstractClient client : clients) {
            if (client instanceof JedisAdapter && client.getLocationConfiguration().getDistance() < 0) {
                result = ((JedisAdapter) client).executePipeline(command);
            }
        }
        // multiWritePool has one thread, so remote pipelines run one at a time in submission
        // order, while this method returns the local result without waiting.
        for (AbstractClient client : clients) {
            if (client instanceof JedisAdapter && client.getLocationConfiguration().getDistance() > 0) {
                multiWritePool.execute(() -> executePipelinedCommand(command, (JedisAdapter) client));
            }
        }
        return result;
    }
}
