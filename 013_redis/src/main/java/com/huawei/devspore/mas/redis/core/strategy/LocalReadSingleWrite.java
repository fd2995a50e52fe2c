/*
 * Sends each write only to the active site and each read to the local site, with no copy to the
 * other site. Pipelines use the base behaviour and run on the active site alone. When the local
 * site is not active, a read may not yet see a write the caller just made.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;

import java.util.Map;
import java.util.function.Function;

public class LocalReadSingleWrite extends AbstractStrategyMode {
    public static final String LOCAL_READ_SINGLE_WRITE = "local-read-single-write";

    @Override
    public String getName() {
        return LOCAL_READ_SINGLE_WRITE;
    }

    @Override
    public <T> T executeWrite(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients, String method, String key) {
        // method and key are not used, since there is no keyed remote copy in this strategy.
        return executeOnActiveClient(command, clients);
    }

    @Override
    public <T> T executeRead(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients) {
        return executeOnLocalClient(command, clients);
    }
}
