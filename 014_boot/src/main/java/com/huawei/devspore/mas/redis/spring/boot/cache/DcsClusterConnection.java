package com.huawei.devspore.mas.redis.spring.boot.cache;

import com.huawei.devspore.mas.redis.adapter.jedis.JedisClusterAdapter;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;

import java.util.List;
import java.util.function.Function;

import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisClusterConnection;
import org.springframework.data.redis.connection.RedisPipelineException;

import redis.clients.jedis.Pipeline;

/**
 * The RedisClusterConnection of a MultiZoneClient whose zones are Redis Clusters. Commands go
 * through the client like those of DcsConnection; a pipeline opens one Jedis pipeline per cluster
 * node of the active zone through DcsClusterPipeline, and the results come back in the order the
 * commands were given.
 */
public class DcsClusterConnection extends DcsConnection implements RedisClusterConnection {
    /**
     * Null while no pipeline is open; isPipelined() reports pipelined mode only by this field
     * being set.
     */
    private DcsClusterPipeline clusterPipeline;

    public DcsClusterConnection(MultiZoneClient client) {
        super(client);
    }

    @Override
    public boolean isPipelined() {
        return clusterPipeline != null;
    }

    @Override
    public void openPipeline() {
        // A second openPipeline() keeps the pipeline already open, so commands queued on it are
        // not dropped.
        if (clusterPipeline == null) {
            // Bound to the cluster of the zone active now, like DcsConnection's pipeline.
            JedisClusterAdapter adapter = (JedisClusterAdapter) client.getClients()
                    .get(client.getStrategyMode().getState().getActive());
            // The pipeline gets the zone's JedisCluster and opens node pipelines on it; a zone
            // switch later does not move it.
            clusterPipeline = new DcsClusterPipeline(adapter.executeSync(Function.identity()));
        }
    }

    @Override
    public List<Object> closePipeline() throws RedisPipelineException {
        // Closing reads every node's replies and returns the borrowed connections.
        clusterPipeline.close();
        // Cleared before the results are read, so isPipelined() is already false and a later
        // openPipeline() starts a fresh pipeline.
        clusterPipeline = null;
        return getPipelineResults();
    }

    @Override
    public void close() throws DataAccessException {
        // A pipeline left open is closed here, so its node connections go back before the
        // connection itself closes; its results are dropped.
        if (clusterPipeline != null) {
            clusterPipeline.close();
            clusterPipeline = null;
        }
        super.close();
    }

    /**
     * A command without a key (ping, info) goes to the pipeline of any node.
     */
    @Override
    protected Pipeline getPipeline(byte[] key) {
        // A null key and an empty key are both treated as keyless.
        if (key == null || key.length == 0) {
            return clusterPipeline.getRandomPipeline();
        }
        return clusterPipeline.getPipeline(key);
    }
}
