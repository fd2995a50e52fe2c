/*
 * Repeatable runtime field annotation linking a PolicyType and a string value to listed
 * frameworks; repeated uses are collected into FrameworkPolicies.
 */
package com.huawei.devspore.metadata.annotations;

import com.huawei.devspore.metadata.perspective.PolicyType;
import com.huawei.devspore.metadata.v1.service.Framework;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(FrameworkPolicies.class)
public @interface FrameworkPolicy {
    PolicyType policy();

    String value() default "";

    // Has no default, so every use must list frameworks, even as an empty array.
    Framework[] frameworks();
}
