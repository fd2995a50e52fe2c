/*
 * Double-write strategy that splits clients by the active flag rather than by distance. Every
 * active client is written and piped synchronously. Every inactive client is updated in the
 * background, through the per-key executors, the persistence file, or multiWritePool. Reads go
 * only to the first active client and throw ConfigException if none is active.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisAdapter;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.util.Collection;
import java.util.function.Function;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Pipeline;

/**
 * 单机读异步双写策略
 *
 */
public final class SingleReadAsyncDoubleWrite extends AbstractStrategyMode {
    private static final Logger log = LoggerFactory.getLogger(SingleReadAsyncDoubleWrite.class);
    public static final String SINGLE_READ_ASYNC_DOUBLE_WRITE = "single-read-async-double-write";

    @Override
    public String getName() {
        return SINGLE_READ_ASYNC_DOUBLE_WRITE;
    }

    @Override
    @SneakyThrows
    public <T> T executeWrite(Function<AbstractClient, T> command, Collection<AbstractClient> clients, String method,
                              String key) {
        T result = null;
        // Unlike the read path, this loop does not stop at the first active client. The returned
        // result is the last active client's, or null if none is active, and inactive clients are
        // still queued either way.
        for (AbstractClient client : clients) {
            if (client.getLocationConfiguration().isActive()) {
                result = command.apply(client);
            }
        }
        for (AbstractClient client : clients) {
            if (!client.getLocationConfiguration().isActive()) {
                // With no executors configured, executeAsyncPersist is invoked for each inactive
                // client on the calling thread.
                if (!asyncRemoteWriteExecutor.isEmpty()) {
                    // 异步远程写
                    executeAsyncNotPersist(hashKey(asyncRemoteWriteExecutor.size(), key),
                        () -> executeSingleCommand(command, client));
                } else  {
                    // 落盘
                    executeAsyncPersist(method, key, command, client);
                }
            }
        }
        return result;
    }

    @Override
    public <T> T executeRead(Function<AbstractClient, T> command, Collection<AbstractClient> clients) {
        for (AbstractClient client : clients) {
            if (client.getLocationConfiguration().isActive()) {
                return command.apply(client);
            }
        }
        throw new ConfigException("executeRead fail: there is not active client in clients");
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> command, Collection<AbstractClient> clients) {
        R result = null;
        for (AbstractClient client : clients) {
            if (client instanceof JedisAdapter && client.getLocationConfiguration().isActive()) {
                result =  ((JedisAdapter) client).executePipeline(command);
            }
        }
        // Only JedisAdapter clients take part. Inactive ones are queued, and their outcome is only
        // logged when a run fails.
        for (AbstractClient client : clients) {
            if (client instanceof JedisAdapter && !client.getLocationConfiguration().isActive()) {
                // 从IDC 使用多写pipeline
                multiWritePool.execute(() -> executePipelinedCommand(command, (JedisAdapter) client));
            }
        }
        return result;
    }
}
