/*
 * Two controller choices, SPRING_WEBMVC or SPRING_WEBFLUX, for generation policy settings; no
 * data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum ControllerType {
    SPRING_WEBMVC,
    SPRING_WEBFLUX
}
