/*
 * Extends the local-read, async-double-write strategy for the case where State marks the local
 * site as not readable. Then reads, writes and pipelines run on the active site, and writes and
 * pipelines are copied in the background to the other site. When the local site is readable, each
 * method falls back to the parent's local-site behaviour.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;

import java.util.Map;
import java.util.function.Function;

import redis.clients.jedis.Pipeline;

public class LocalReadAsyncDoubleWriteSupportReadable extends LocalReadAsyncDoubleWrite {
    public static final String LOCAL_READ_ASYNC_DOUBLE_WRITE_SUPPORT_READABLE = "local-read-async-double-write-support-readable";

    @Override
    public String getName() {
        return LOCAL_READ_ASYNC_DOUBLE_WRITE_SUPPORT_READABLE;
    }

    @Override
    public <T> T executeRead(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients) {
        // An unreadable local site sends the read to the active site instead of failing over
        // elsewhere.
        if (!state.getReadable(state.getLocal())) {
            return executeOnActiveClient(command, clients);
        } else {
            return super.executeRead(command, clients);
        }
    }

    @Override
    public <T> T executeWrite(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients, String method, String key) {
        // The synchronous write goes to the active site and the keyed copy to the other one, so
        // the local site only receives it when it is not active.
        if (!state.getReadable(state.getLocal())) {
            T result = executeOnActiveClient(command, clients);
            executeRemoteWrite(key, () -> executeOnNotActiveClient(command, clients));
            return result;
        } else {
            return super.executeWrite(command, clients, method, key);
        }
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> command, Map<String, RedisAdapter> clients) {
        if (!state.getReadable(state.getLocal())) {
            R result = getExecuteClient(state.getActive(), clients).executePipeline(command);
            // The copy target is computed from the active name when the task runs, so a state
            // change in between changes where it lands.
            multiWritePool.execute(() -> getExecuteClient(theOther(state.getActive()), clients).executePipeline(command));
            return result;
        } else {
            return super.executePipeline(command, clients);
        }
    }
}
