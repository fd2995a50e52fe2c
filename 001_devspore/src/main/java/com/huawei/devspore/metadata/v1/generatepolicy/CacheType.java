/*
 * Two cache choices, CAFFEINE or REDIS, for generation policy settings; no attached data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum CacheType {
    CAFFEINE,
    REDIS
}
