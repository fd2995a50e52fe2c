package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;

import java.util.Map;
import java.util.function.Function;

import redis.clients.jedis.Pipeline;

/**
 * Routing policy for commands across the named clients. Each implementation decides which client
 * serves reads, writes and pipelines, and whether writes are copied.
 */
public interface StrategyMode {
    /**
     * 获取当前策略类型的名称
     *
     * @return 当前策略类型的名称
     */
    String getName();

    /**
     * 执行写命令 真正执行后端读写操作
     *
     * @param command       命令
     * @param clients       存储所有客户端的map
     * @param <T>           返回类型
     *
     * @return 按照active-standby执行时的返回结果
     */
    <T> T executeWrite(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients, String method, String args);

    /**
     * 执行读命令
     *
     * @param command       命令
     * @param clients       存储所有客户端的map
     * @param <T>           返回类型
     *
     * @return 按照active-standby执行时的返回结果
     */
    <T> T executeRead(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients);

    /**
     * 执行pipeline过程
     *
     * @param command       指令
     * @param clients       存储所有客户端的map
     * @param <R>           返回类型
     *
     * @return pipeline执行结果
     */
    <R> R executePipeline(Function<Pipeline, R> command, Map<String, RedisAdapter> clients);

    <T> T executeOnActiveClient(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients);

    <T> T executeOnNotActiveClient(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients);

    <T> T executeOnLocalClient(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients);

    <T> T executeOnRemoteClient(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients);
}
