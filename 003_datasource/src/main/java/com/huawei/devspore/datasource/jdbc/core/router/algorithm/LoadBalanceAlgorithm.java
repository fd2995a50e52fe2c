package com.huawei.devspore.datasource.jdbc.core.router.algorithm;

import com.huawei.devspore.datasource.jdbc.core.datasource.ActualDataSource;
import com.huawei.devspore.datasource.spi.TypeBasedSPI;

import java.util.List;

/**
 * Chooses one of a node's slaves for a read.
 */
public interface LoadBalanceAlgorithm extends TypeBasedSPI {

    /**
     * Choose a data source.
     *
     * @param dataSources candidates, not empty
     * @return chosen data source
     */
    ActualDataSource choose(List<ActualDataSource> dataSources);
}
