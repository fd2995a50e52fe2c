/*
 * Container the compiler fills when a field carries @DatabasePolicy more than once; it is kept at
 * runtime so reflection can read it.
 */
package com.huawei.devspore.metadata.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabasePolicies {
    DatabasePolicy[] value();
}
