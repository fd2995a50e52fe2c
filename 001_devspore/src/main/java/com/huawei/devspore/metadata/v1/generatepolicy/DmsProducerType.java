/*
 * Two producer choices, KAFKA or ROCKETMQ, for generation policy settings; no attached data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum DmsProducerType {
    KAFKA,
    ROCKETMQ
}
