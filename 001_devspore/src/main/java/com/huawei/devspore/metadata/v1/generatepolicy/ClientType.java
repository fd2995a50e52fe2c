/*
 * Two client choices, OPEN_FEIGN or FEIGN_REACTIVE, for generation policy settings; no attached
 * data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum ClientType {
    OPEN_FEIGN,
    FEIGN_REACTIVE
}
