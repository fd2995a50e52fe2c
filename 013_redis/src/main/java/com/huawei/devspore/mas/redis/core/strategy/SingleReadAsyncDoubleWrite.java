/*
 * Reads and writes go to the active site, and each write and pipeline is then repeated in the
 * background on the other site. The caller receives only the active site's result, so a failed or
 * delayed copy is not reported back.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;

import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Pipeline;

public final class SingleReadAsyncDoubleWrite extends SingleReadWrite {
    private static final Logger log = LoggerFactory.getLogger(SingleReadAsyncDoubleWrite.class);
    public static final String SINGLE_READ_ASYNC_DOUBLE_WRITE = "single-read-async-double-write";

    @Override
    public String getName() {
        return SINGLE_READ_ASYNC_DOUBLE_WRITE;
    }


    @Override
    public <T> T executeWrite(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients, String method, String key) {
        T result = executeOnActiveClient(command, clients);
        // Keyed dispatch sends copies of one key to one executor, keeping them ordered when
        // per-key executors are configured.
        executeRemoteWrite(key, () -> executeOnNotActiveClient(command, clients));
        return result;
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> command, Map<String, RedisAdapter> clients) {
        // The parent runs the pipeline on the active site first; its result is returned before the
        // copy has run.
        R result = super.executePipeline(command, clients);
        multiWritePool.execute(() -> getExecuteClient(theOther(state.getActive()), clients).executePipeline(command));
        return result;
    }
}
