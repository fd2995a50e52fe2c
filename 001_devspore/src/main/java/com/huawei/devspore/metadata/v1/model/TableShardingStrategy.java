/*
 * Names the strategies available for sharding a table.
 */
package com.huawei.devspore.metadata.v1.model;

public enum TableShardingStrategy {
    DB_SHARDING,
    MOD,
    HASH_MOD,
    INTERVAL,
}
