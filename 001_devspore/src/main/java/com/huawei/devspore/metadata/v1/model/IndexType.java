package com.huawei.devspore.metadata.v1.model;

/**
 * Kind of a business object index.
 */
public enum IndexType {
    NORMAL,
    /**
     * A UNIQUE index also requires distinct values over its fields.
     */
    UNIQUE
}
