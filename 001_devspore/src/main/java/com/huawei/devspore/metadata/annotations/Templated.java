/*
 * Runtime field annotation that chooses a TemplatePolicy for the field; leaving policy unset
 * yields TemplatePolicy.IGNORE.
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
public @interface Templated {
    TemplatePolicy policy() default TemplatePolicy.IGNORE;
}
