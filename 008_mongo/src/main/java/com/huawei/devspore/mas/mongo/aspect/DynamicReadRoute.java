package com.huawei.devspore.mas.mongo.aspect;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sends the reads of the annotated method, or of every method of the annotated type, to the
 * given source.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DynamicReadRoute {
    // ACTIVE when left out. A method's annotation overrides its type's annotation.
    MongoSource from() default MongoSource.ACTIVE;
}
