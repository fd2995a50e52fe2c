/*
 * Repeatable runtime field annotation tying a PolicyType and a string value to listed database
 * versions; repeated uses are gathered into DatabasePolicies.
 */
package com.huawei.devspore.metadata.annotations;

import com.huawei.devspore.metadata.perspective.PolicyType;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(DatabasePolicies.class)
public @interface DatabasePolicy {
    PolicyType policy();

    String value() default "";

    // Has no default, so each use must name the databases explicitly, even as an empty array.
    DatabaseVersion[] databases();
}
