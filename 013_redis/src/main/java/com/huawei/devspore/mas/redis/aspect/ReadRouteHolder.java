/*
 * Keeps the RedisSource for the current thread, which ReadRouteAspect sets before an annotated
 * call and restores afterwards; getSource returns null until a source is set.
 */
package com.huawei.devspore.mas.redis.aspect;

import com.alibaba.ttl.TransmittableThreadLocal;

/**
 * Redis 动态数据源容器
 *
 */
public class ReadRouteHolder {

    private ReadRouteHolder() {
    }

    private static final TransmittableThreadLocal<RedisSource> SOURCE = new TransmittableThreadLocal<>();

    public static RedisSource getSource() {
        return SOURCE.get();
    }

    public static void setSource(RedisSource source) {
        SOURCE.set(source);
    }
}
