package com.huawei.devspore.metadata.v1.model;

/**
 * 事务特征配置
 *
 */
public enum DistributedTransactionType {
    /**
     * A global transaction spans the branch-level ones.
     */
    GLOBAL,//全局事务
    BRANCH; //局部事务
}
