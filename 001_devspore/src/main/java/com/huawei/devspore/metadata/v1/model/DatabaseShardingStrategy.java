package com.huawei.devspore.metadata.v1.model;

// 分片策略
public enum DatabaseShardingStrategy {
    // 一致性Hash取模
    MOD,
    // 传统Hash取模
    HASH_MOD,
    //范围分区
    RANGE,
    // 自定义算法
    CUSTOM,
    //间距
    INTERVAL
}
