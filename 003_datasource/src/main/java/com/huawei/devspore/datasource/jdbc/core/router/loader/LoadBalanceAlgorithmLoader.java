package com.huawei.devspore.datasource.jdbc.core.router.loader;

import com.huawei.devspore.datasource.jdbc.core.router.algorithm.LoadBalanceAlgorithm;
import com.huawei.devspore.datasource.spi.NewInstanceServiceLoader;
import com.huawei.devspore.datasource.spi.TypeBasedSPIRegistry;

/**
 * Loads a new load balance algorithm of the given type through the service loader.
 */
public final class LoadBalanceAlgorithmLoader {

    static {
        // Runs once when the class is loaded, so the service type is registered before the first
        // load call.
        NewInstanceServiceLoader.register(LoadBalanceAlgorithm.class);
    }

    /**
     * Load a new algorithm instance.
     *
     * @param type algorithm type, ROUND_ROBIN or RANDOM
     * @return algorithm
     */
    public LoadBalanceAlgorithm load(String type) {
        // The type must match the getType value of an implementation: ROUND_ROBIN or RANDOM.
        return TypeBasedSPIRegistry.getRegisteredService(LoadBalanceAlgorithm.class, type);
    }
}
