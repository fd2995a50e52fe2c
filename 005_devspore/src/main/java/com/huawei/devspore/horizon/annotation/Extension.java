package com.huawei.devspore.horizon.annotation;

import com.huawei.devspore.horizon.Operation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功  能：Extension定义 <br>
 */

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Extension {

    /**
     * Extension名称
     */
    String name();

    /**
     * 操作类型
     */
    Operation operation();

    /**
     * 如果为CUSTOM类型，此处必须给出自定义method
     */
    String customMethod() default "";
}
