/*
 * Container the compiler builds when @ProgramLanguagePolicy appears more than once on a field; it
 * is kept at runtime for reflection.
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
public @interface ProgramLanguagePolicies {
    ProgramLanguagePolicy[] value();
}
