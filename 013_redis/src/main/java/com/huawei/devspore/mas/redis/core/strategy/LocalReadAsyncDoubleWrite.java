/*
 * Reads stay on the local site, as in LocalReadSingleWrite, while writes and pipelines run
 * synchronously on the local site and are then copied to the other site in the background. The
 * caller gets only the local result, and a failure in the background copy does not affect it.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;

import java.util.Map;
import java.util.function.Function;

import redis.clients.jedis.Pipeline;

public class LocalReadAsyncDoubleWrite extends LocalReadSingleWrite {
    public static final String LOCAL_READ_ASYNC_DOUBLE_WRITE = "local-read-async-double-write";

    @Override
    public String getName() {
        return LOCAL_READ_ASYNC_DOUBLE_WRITE;
    }

    @Override
    public <T> T executeWrite(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients, String method, String key) {
        T result = executeOnLocalClient(command, clients);
        // The remote copy is keyed, so copies of the same key go to the same executor and run in
        // order when executors are configured.
        executeRemoteWrite(key, () -> executeOnRemoteClient(command, clients));
        return result;
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> command, Map<String, RedisAdapter> clients) {
        R result = getExecuteClient(state.getLocal(), clients).executePipeline(command);
        // Pipeline copies always use multiWritePool; the remote site name is read from state when
        // the task runs.
        multiWritePool.execute(() -> getExecuteClient(theOther(state.getLocal()), clients).executePipeline(command));
        return result;
    }
}
