/*
 * Plain Lombok data holder for fault-injection duration, interval and percentage; it applies no
 * range checks.
 */
package com.huawei.devspore.mas.injection.properties;

import lombok.Data;

@Data
public class DurationProperties {

    /**
     * 故障注入持续时长
     */
    private int duration;

    /**
     * 故障注入间隔
     */
    private int interval;

    /**
     * 故障注入百分比
     */
    private int percentage;

}
