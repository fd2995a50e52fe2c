/*
 * Groups the fault-injection switch, timing and percentage with nested delay and exception
 * settings; each nested object stays null unless it is set.
 */
package com.huawei.devspore.mas.injection.properties;

import lombok.Data;

/**
 * 故障注入类型与概率
 */
@Data
public class InjectionProperties {

    private boolean active;

    private int duration;

    private int interval;

    /**
     * 百分比
     */
    private int percentage;

    /**
     * 延时故障注入
     */
    private DelayInjection delayInjection;

    /**
     * 异常故障注入
     */
    private ExceptionInjection exceptionInjection;
}
