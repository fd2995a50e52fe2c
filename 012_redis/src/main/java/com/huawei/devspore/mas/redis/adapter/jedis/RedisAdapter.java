/*
 * Base for Redis adapters: it holds the server configuration that subclasses read whenever they
 * connect, and it declares restart and close. Pipelines are refused unless a subclass overrides
 * executePipeline.
 */
package com.huawei.devspore.mas.redis.adapter.jedis;

import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;
import com.huawei.devspore.mas.redis.core.operation.DevsporeDataOperation;
import com.huawei.devspore.mas.redis.exception.DcsException;

import java.io.Closeable;
import java.util.function.Function;

import redis.clients.jedis.Pipeline;

public abstract class RedisAdapter implements DevsporeDataOperation, Closeable {

    protected final RedisServerConfiguration redisServerConfiguration;

    protected RedisAdapter(RedisServerConfiguration redisServerConfiguration) {
        this.redisServerConfiguration = redisServerConfiguration;
    }

    /**
     * 重启适配器 不需要考虑当前正在使用的client 客户端断开连接，直接创建一个新链接
     *
     */
    public abstract void restart();

    @Override
    public abstract void close();

    /**
     * Runs the function on a pipeline of this zone's server; a cluster has no single pipeline.
     */
    public <R> R executePipeline(Function<Pipeline, R> pipelineFunction) {
        throw new DcsException(String.format("pipeline is not supported by %s", getClass().getSimpleName()));
    }

    /**
     * Copies only non-null hosts and password into the held configuration object, changing it in
     * place; adapters read it only when they connect, so the new values apply on the next restart.
     * Being final, subclasses cannot change this merge.
     */
    public final void updateRedisServerConfiguration(RedisServerConfiguration redisServerConfiguration) {
        if (redisServerConfiguration.getHosts() != null) {
            this.redisServerConfiguration.setHosts(redisServerConfiguration.getHosts());
        }

        if (redisServerConfiguration.getPassword() != null) {
            this.redisServerConfiguration.setPassword(redisServerConfiguration.getPassword());
        }
    }
}
