/*
 * Flow engines; value() returns the stored string, which equals the constant's own name.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 流程编排引擎。
 */
public enum FlowEngine {
    ASTRO_FLOW("ASTRO_FLOW");

    private final String value;

    FlowEngine(final String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
