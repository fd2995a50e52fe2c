/*
 * Chooses a slave uniformly at random and keeps no state between calls.
 */
package com.huawei.devspore.datasource.jdbc.core.router.algorithm;

import com.huawei.devspore.datasource.jdbc.core.datasource.ActualDataSource;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Takes a candidate at random.
 */
public final class RandomLoadBalanceAlgorithm implements LoadBalanceAlgorithm {

    @Override
    public ActualDataSource choose(List<ActualDataSource> dataSources) {
        // nextInt(size) gives an index from 0 to size-1; an empty list makes nextInt throw
        // IllegalArgumentException, so at least one candidate is required.
        return dataSources.get(ThreadLocalRandom.current().nextInt(dataSources.size()));
    }

    @Override
    public String getType() {
        return "RANDOM";
    }
}
