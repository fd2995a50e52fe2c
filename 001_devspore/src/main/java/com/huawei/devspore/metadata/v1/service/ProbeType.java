package com.huawei.devspore.metadata.v1.service;

/**
 * 平台可观测性类型。
 * AOM --云平台AOM
 * PROM_PUSH --自定义Prometheus Push模式采集
 */
public enum ProbeType {
    /**
     * Exactly two probe kinds; code that switches on ProbeType must cover both.
     */
    AOM,

    PROM_PUSH
}
