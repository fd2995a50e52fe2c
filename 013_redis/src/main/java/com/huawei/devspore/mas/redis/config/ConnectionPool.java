package com.huawei.devspore.mas.redis.config;

import lombok.Data;

/**
 * Cluster-wide connection pool switch ({@code redis.connection-pool.enable}).
 */
@Data
public class ConnectionPool {
    /**
     * Primitive, so an unset value reads as false.
     */
    private boolean enable;
}
