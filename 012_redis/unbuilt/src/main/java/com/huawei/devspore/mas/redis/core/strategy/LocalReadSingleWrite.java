/*
 * Reads go to the first nearby client, meaning one with negative distance. Writes and pipelines go
 * only to the first active client, and only JedisAdapter clients can take pipelines. Each
 * operation throws ConfigException when no client qualifies, rather than falling back to another
 * client.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisAdapter;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.util.Collection;
import java.util.function.Function;

import redis.clients.jedis.Pipeline;

/**
 * 本机读、active集群单写策略
 *
 */
public class LocalReadSingleWrite extends AbstractStrategyMode {
    public static final String LOCAL_READ_REMOTE_WRITE = "local-read-single-write";

    @Override
    public String getName() {
        return LOCAL_READ_REMOTE_WRITE;
    }

    @Override
    public <T> T executeWrite(Function<AbstractClient, T> command, Collection<AbstractClient> clients, String method,
                              String key) {
        for (AbstractClient client : clients) {
            // When more than one client is active, the collection's iteration order decides which
            // one is written.
            if (client.getLocationConfiguration().isActive()) {
                return command.apply(client);
            }
        }
        throw new ConfigException("executeWrite fail: there is not active client in clients");
    }

    @Override
    public <T> T executeRead(Function<AbstractClient, T> command, Collection<AbstractClient> clients) {
        // 本机读
        for (AbstractClient client : clients) {
            // The active flag plays no part in reads: only distance is checked, so a client with
            // distance 0 or more is never read here.
            if (client.getLocationConfiguration().getDistance() < 0) {
                return command.apply(client);
            }
        }
        throw new ConfigException("executeWrite fail: there is not active client in clients");
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> command, Collection<AbstractClient> clients) {
        for (AbstractClient client : clients) {
            // An active client that is not a JedisAdapter is skipped, so the exception also fires
            // when only such clients are active.
            if (client instanceof JedisAdapter && client.getLocationConfiguration().isActive()) {
                return ((JedisAdapter) client).executePipeline(command);
            }
        }
        throw new ConfigException("executeWrite fail: there is not active normal mode client");
    }
}
