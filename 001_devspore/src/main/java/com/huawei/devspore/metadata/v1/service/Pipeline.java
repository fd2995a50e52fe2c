package com.huawei.devspore.metadata.v1.service;

/**
 * CI/CD使用的流水线。
 */
public enum Pipeline {

    /**
     * 云龙流水线
     */
    CLOUD_DRAGON,

    /**
     * 伏羲流水线
     */
    FUXI
}
