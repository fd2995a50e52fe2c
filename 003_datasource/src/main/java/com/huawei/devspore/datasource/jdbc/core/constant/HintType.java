package com.huawei.devspore.datasource.jdbc.core.constant;

/**
 * This enumeration defines the distribution of data routing hints.
 *
 */
public enum HintType {
    /**
     * Force routing to the master node
     */
    READMASTER,

    /**
     * Force routing to slave
     */
    READSLAVE,

    /**
     * Automatic routing to Master/Slave
     */
    NONE
}
