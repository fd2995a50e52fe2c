/*
 * Supplies Spring Data Redis connections backed by a MultiZoneClient, returning a cluster
 * connection or a plain DcsConnection depending on the isCluster flag.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import com.huawei.devspore.mas.redis.adapter.jedis.JedisClusterAdapter;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;

import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisClusterConnection;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.connection.RedisSentinelConnection;

public class DcsConnectionFactory implements RedisConnectionFactory {
    private final MultiZoneClient client;
    private boolean isCluster;

    public DcsConnectionFactory(MultiZoneClient client) {
        this.client = client;
        if (client != null && !client.getClients().isEmpty()) {
            // Cluster mode is inferred from the client stored under "dc1"; with a null client or
            // an empty client map the flag stays false.
            isCluster = client.getClients().get("dc1") instanceof JedisClusterAdapter;
        }
    }

    public DcsConnectionFactory(MultiZoneClient client, boolean isCluster) {
        this.client = client;
        this.isCluster = isCluster;
    }

    @Override
    public RedisConnection getConnection() {
        // When cluster mode is set, getConnection hands back the same kind of object as
        // getClusterConnection.
        if (isCluster) {
            return getClusterConnection();
        }
        return new DcsConnection(client);
    }

    @Override
    public RedisClusterConnection getClusterConnection() {
        return new DcsClusterConnection(client);
    }

    @Override
    public boolean getConvertPipelineAndTxResults() {
        return false;
    }

    @Override
    public RedisSentinelConnection getSentinelConnection() {
        return null;
    }

    @Override
    public DataAccessException translateExceptionIfPossible(RuntimeException e) {
        // Returning null tells Spring no translation is available, so the original exception
        // propagates unchanged.
        return null;
    }
}
