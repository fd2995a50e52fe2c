/*
 * Single-cluster strategy in which reads, writes and pipelines all go to active clients and
 * nothing is replicated. When no active client exists, reads and writes return null instead of
 * throwing.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisAdapter;

import java.util.Collection;
import java.util.function.Function;

import redis.clients.jedis.Pipeline;

/**
 * 单机读写
 *
 */
public class SingleReadWrite extends AbstractStrategyMode {
    public static final String SINGLE_READ_WRITE = "single-read-write";

    @Override
    public String getName() {
        return SINGLE_READ_WRITE;
    }

    @Override
    public <T> T executeWrite(Function<AbstractClient, T> command, Collection<AbstractClient> clients, String method,
                              String key) {
        for (AbstractClient client : clients) {
            // Stops at the first active client; method and key are not used.
            if (client.getLocationConfiguration().isActive()) {
                return command.apply(client);
            }
        }
        return null;
    }

    @Override
    public <T> T executeRead(Function<AbstractClient, T> command, Collection<AbstractClient> clients) {
        for (AbstractClient client : clients) {
            if (client.getLocationConfiguration().isActive()) {
                return command.apply(client);
            }
        }
        return null;
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> command, Collection<AbstractClient> clients) {
        R result = null;
        // Unlike executeWrite, this loop runs the pipeline on every active JedisAdapter client and
        // returns the last result, or null when none qualifies.
        for (AbstractClient client : clients) {
            if (client instanceof JedisAdapter && client.getLocationConfiguration().isActive()) {
                result =  ((JedisAdapter) client).executePipeline(command);
            }
        }
        return result;
    }
}
