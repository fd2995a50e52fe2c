/*
 * Implements RedissonClient by forwarding each operation declared here to the Redisson instance
 * that the inherited getActiveRedisson() returns at the moment of the call. Nothing is cached in
 * this class. Consecutive calls may therefore reach different instances if the base class switches
 * its active one.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;

import org.redisson.api.LockOptions;
import org.redisson.api.MapCacheOptions;
import org.redisson.api.RFencedLock;
import org.redisson.api.RFunction;
import org.redisson.api.RJsonBucket;
import org.redisson.api.RLock;
import org.redisson.api.RMapCache;
import org.redisson.api.RSearch;
import org.redisson.api.RShardedTopic;
import org.redisson.api.RTimeSeries;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.Codec;
import org.redisson.codec.JsonCodec;
import org.redisson.config.Config;

public class DcsRedisson extends BaseDcsRedisson implements RedissonClient {
    /**
     * Protected, so instances come from subclasses or this package; all three arguments go
     * straight to BaseDcsRedisson.
     */
    protected DcsRedisson(MultiZoneClient client, MasRedisConfiguration masRedisConfiguration, Config config) {
        super(client, masRedisConfiguration, config);
    }

    @Override
    public <K, V> RMapCache<K, V> getMapCache(String name, MapCacheOptions<K, V> mapCacheOptions) {
        // The lookup happens per call, so the map cache comes from whichever instance is active at
        // that moment.
        return getActiveRedisson().getMapCache(name, mapCacheOptions);
    }

    @Override
    public <K, V> RMapCache<K, V> getMapCache(String name, Codec codec, MapCacheOptions<K, V> mapCacheOptions) {
        return getActiveRedisson().getMapCache(name, codec, mapCacheOptions);
    }

    @Override
    public RLock getSpinLock(String name, LockOptions.BackOff backOff) {
        // The spin lock's backoff policy is passed through untouched.
        return getActiveRedisson().getSpinLock(name, backOff);
    }

    @Override
    public <V, L> RTimeSeries<V, L> getTimeSeries(String name) {
        return getActiveRedisson().getTimeSeries(name);
    }

    @Override
    public <V, L> RTimeSeries<V, L> getTimeSeries(String name, Codec codec) {
        return getActiveRedisson().getTimeSeries(name, codec);
    }

    @Override
    public RFunction getFunction() {
        return getActiveRedisson().getFunction();
    }

    @Override
    public RFunction getFunction(Codec codec) {
        return getActiveRedisson().getFunction(codec);
    }

    /**
     * Like every method here, this adds no logic of its own beyond choosing the instance.
     */
    @Override
    public RFencedLock getFencedLock(String name) {
        return getActiveRedisson().getFencedLock(name);
    }

    @Override
    public <V> RJsonBucket<V> getJsonBucket(String name, JsonCodec<V> jsonCodec) {
        return getActiveRedisson().getJsonBucket(name, jsonCodec);
    }

    @Override
    public RSearch getSearch() {
        return getActiveRedisson().getSearch();
    }

    @Override
    public RSearch getSearch(Codec codec) {
        return getActiveRedisson().getSearch(codec);
    }

    @Override
    public RShardedTopic getShardedTopic(String name) {
        // Sharded topics are forwarded with the default codec; the overload below passes the
        // caller's codec.
        return getActiveRedisson().getShardedTopic(name);
    }

    @Override
    public RShardedTopic getShardedTopic(String name, Codec codec) {
        return getActiveRedisson().getShardedTopic(name, codec);
    }
}
