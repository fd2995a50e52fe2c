/*
 * Groups commands for a Redis cluster into one Jedis pipeline per node pool. The constructor uses
 * reflection to reach the cluster's private connection handler and its slot cache.
 * getPipeline(byte[]) hashes a key to a slot, looks up the pool that serves that slot and hands
 * back the pipeline cached for that pool, opening one on first use. Borrowed Jedis connections and
 * their pipelines are kept until close(), which releases them and empties both collections so the
 * object can collect a new batch.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import com.huawei.devspore.mas.redis.exception.DcsException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.BinaryJedisCluster;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisClusterConnectionHandler;
import redis.clients.jedis.JedisClusterInfoCache;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.exceptions.JedisNoReachableClusterNodeException;
import redis.clients.jedis.util.JedisClusterCRC16;

public class DcsClusterPipeline {
    private static final Logger log = LoggerFactory.getLogger(DcsClusterPipeline.class);

    private final JedisClusterConnectionHandler clusterConnectionHandler;
    private final JedisClusterInfoCache jedisClusterInfoCache;
    /**
     * One pipeline per pool, so keys on different slots that are served by the same node share one
     * pipeline.
     */
    private final Map<JedisPool, Pipeline> pipelines;
    /**
     * Connections borrowed to open the pipelines, kept so close() can return them.
     */
    private final List<Jedis> jedisList;
    private final Map<String, JedisPool> clusterNodes;

    public DcsClusterPipeline(JedisCluster jedisCluster) {
        try {
            // If either private field cannot be found or read, the error is logged and rethrown as
            // DcsException.
            Field connectionHandler = BinaryJedisCluster.class.getDeclaredField("connectionHandler");
            connectionHandler.setAccessible(true);
            this.clusterConnectionHandler = (JedisClusterConnectionHandler) connectionHandler.get(jedisCluster);

            Field cache = JedisClusterConnectionHandler.class.getDeclaredField("cache");
            cache.setAccessible(true);
            this.jedisClusterInfoCache = (JedisClusterInfoCache) cache.get(this.clusterConnectionHandler);

            this.pipelines = new HashMap<>();
            this.jedisList = new ArrayList<>();
            // The node map is captured once here, so getRandomPipeline picks only from these
            // nodes.
            this.clusterNodes = jedisCluster.getClusterNodes();
        } catch (NoSuchFieldException | IllegalAccessException exception) {
            log.error("open pipeline failed", exception);
            throw new DcsException("open pipeline failed", exception);
        }
    }

    private JedisPool getJedisPool(byte[] key) {
        // Slot comes from CRC16 of the key; keys with the same {tag} share a slot and therefore a
        // pool.
        int slot = JedisClusterCRC16.getSlot(key);
        JedisPool jedisPool = this.jedisClusterInfoCache.getSlotPool(slot);
        if (null != jedisPool) {
            return jedisPool;
        }
        else {
            // On a cache miss the slot map is refreshed once and the lookup retried; a second miss
            // throws.
            this.clusterConnectionHandler.renewSlotCache();
            jedisPool = this.jedisClusterInfoCache.getSlotPool(slot);
            if (jedisPool != null) {
                return jedisPool;
            }
        }
        throw new JedisNoReachableClusterNodeException("No reachable node in cluster for slot " + slot);
    }

    public Pipeline getPipeline(byte[] key) {
        JedisPool jedisPool = getJedisPool(key);
        return getPipeline(jedisPool);
    }

    public Pipeline getPipeline(JedisPool jedisPool) {
        Pipeline pipeline = pipelines.get(jedisPool);
        if (null == pipeline) {
            Jedis jedis = jedisPool.getResource();
            pipeline = jedis.pipelined();
            jedisList.add(jedis);
            pipelines.put(jedisPool, pipeline);
        }
        return pipeline;
    }

    public Pipeline getRandomPipeline() {
        String[] nodeNames = clusterNodes.keySet().toArray(new String[0]);
        // nextInt throws IllegalArgumentException when the node map is empty.
        final String randomNodeName = nodeNames[ThreadLocalRandom.current().nextInt(clusterNodes.size())];
        return getPipeline(clusterNodes.get(randomNodeName));
    }

    public void close() {
        jedisList.forEach(Jedis::close);
        pipelines.values().forEach(Pipeline::close);
        jedisList.clear();
        pipelines.clear();
    }
}
