/*
 * Cycles through the candidates using one counter for each algorithm instance.
 */
package com.huawei.devspore.datasource.jdbc.core.router.algorithm;

import com.huawei.devspore.datasource.jdbc.core.datasource.ActualDataSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes the candidates in turn.
 */
public final class RoundRobinLoadBalanceAlgorithm implements LoadBalanceAlgorithm {

    /**
     * All threads using this instance share the counter; getAndIncrement gives concurrent calls
     * distinct values.
     */
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public ActualDataSource choose(List<ActualDataSource> dataSources) {
        // floorMod keeps the index in range after the counter wraps past Integer.MAX_VALUE to a
        // negative value, e.g. -1 with 3 candidates gives 2; an empty list makes it throw
        // ArithmeticException.
        return dataSources.get(Math.floorMod(count.getAndIncrement(), dataSources.size()));
    }

    @Override
    public String getType() {
        return "ROUND_ROBIN";
    }
}
