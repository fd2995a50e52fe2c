/*
 * Keeps single writes to the active site, but moves reads to the active site whenever State marks
 * the local site as not readable. Otherwise reads stay local, as in LocalReadSingleWrite.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;

import java.util.Map;
import java.util.function.Function;

public class LocalReadSingleWriteSupportReadable extends LocalReadSingleWrite {
    public static final String LOCAL_READ_SINGLE_WRITE_SUPPORT_READABLE = "local-read-single-write-support-readable";

    @Override
    public String getName() {
        return LOCAL_READ_SINGLE_WRITE_SUPPORT_READABLE;
    }

    @Override
    public <T> T executeRead(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients) {
        // Readability is checked on every call, so a change in State takes effect on the next
        // read.
        if (!state.getReadable(state.getLocal())) {
            return executeOnActiveClient(command, clients);
        } else {
            return super.executeRead(command, clients);
        }
    }
}
