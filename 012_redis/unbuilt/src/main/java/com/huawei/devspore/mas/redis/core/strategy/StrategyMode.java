package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;

import java.util.Collection;
import java.util.function.Function;

import redis.clients.jedis.Pipeline;

/**
 * 策略接口
 */
public interface StrategyMode {
    
    /**
     * 策略名称
     *
     * @return 策略名称
     */
    String getName();
    
    /**
     * 写入策略
     */
    <T> T executeWrite(Function<AbstractClient, T> operation,
        Collection<AbstractClient> clients,
        String commandName,
        String key);
    
    /**
     * 读取策略
     */
    <T> T executeRead(Function<AbstractClient, T> operation, Collection<AbstractClient> clients);
    
    /**
     * 管道操作策略
     * 
     * @param operation 管道操作
     * @param clients 客户端列表
     * @return 管道操作结果
     */
    <R> R executePipeline(Function<Pipeline, R> operation, Collection<AbstractClient> clients);
    
    /**
     * 在激活客户端上执行操作
     */
    <T> T executeOnActiveClient(Collection<AbstractClient> clients, Function<AbstractClient, T> operation);
    
    /**
     * 在未激活客户端上执行操作
     */
    <T> T executeOnNotActiveClient(Collection<AbstractClient> clients, Function<AbstractClient, T> operation);
    
    /**
     * 在最近的客户端上执行操作
     */
    <T> T executeOnNearestClient(Collection<AbstractClient> clients, Function<AbstractClient, T> operation);
    
    /**
     * 在远端客户端上执行操作
     */
    <T> T executeOnRemoteClient(Collection<AbstractClient> clients, Function<AbstractClient, T> operation);
}
