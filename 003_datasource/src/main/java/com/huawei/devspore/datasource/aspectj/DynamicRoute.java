package com.huawei.devspore.datasource.aspectj;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Pins the statements of the annotated method, or of every method of the annotated type, to the
 * node it names (for example "dc2"); "active" names the active node.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface DynamicRoute {

    /**
     * Node name.
     *
     * @return node name
     */
    String value();
}
