package com.huawei.devspore.datasource.jdbc.core.router;

/**
 * Route algorithms of the cluster.
 */
public enum RouteType {
    /**
     * Reads and writes go to the active node.
     */
    SINGLE_READ_WRITE,

    /**
     * Reads go to the node of the local zone, writes to the active node.
     */
    LOCAL_READ_SINGLE_WRITE
}
