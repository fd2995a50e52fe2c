package com.huawei.devspore.mas.redis.annotation;

import com.huawei.devspore.mas.redis.aspect.RedisSource;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Pins the reads made inside the annotated method (or every method of the annotated type) to the
 * zone named by {@link #from()}; {@code ReadRouteAspect} applies it.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ReadRoute {
    // Without from, reads go to RedisSource.ACTIVE.
    RedisSource from() default RedisSource.ACTIVE;
}
