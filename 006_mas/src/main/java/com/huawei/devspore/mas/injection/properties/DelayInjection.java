/*
 * Lombok-generated accessors hold the on switch, sleep time and jitter for a delay fault.
 */
package com.huawei.devspore.mas.injection.properties;

import lombok.Data;

@Data
public class DelayInjection {
    private boolean active;
    /**
     * 休眠时间，单位毫秒
     */
    private int timeMs;

    /**
     * 抖动时间，单位毫秒
     */
    private int jitterMs;
}
