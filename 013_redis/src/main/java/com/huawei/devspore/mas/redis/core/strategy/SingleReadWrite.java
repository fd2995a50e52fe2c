/*
 * Sends every read, write and pipeline to whichever site State names as active, with no copy to
 * the other site. The method and key arguments are not used here.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;

import java.util.Map;
import java.util.function.Function;

public class SingleReadWrite extends AbstractStrategyMode {
    public static final String SINGLE_READ_WRITE = "single-read-write";

    @Override
    public String getName() {
        return SINGLE_READ_WRITE;
    }

    @Override
    public <T> T executeWrite(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients, String method, String key) {
        return executeOnActiveClient(command, clients);
    }

    @Override
    public <T> T executeRead(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients) {
        return executeOnActiveClient(command, clients);
    }
}
