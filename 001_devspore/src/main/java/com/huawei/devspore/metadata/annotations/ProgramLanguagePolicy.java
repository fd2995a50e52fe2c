/*
 * Repeatable runtime field annotation tying a PolicyType and a string value to listed program
 * languages; repeated uses are gathered into ProgramLanguagePolicies.
 */
package com.huawei.devspore.metadata.annotations;

import com.huawei.devspore.metadata.perspective.PolicyType;
import com.huawei.devspore.metadata.v1.service.ProgramLanguage;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(ProgramLanguagePolicies.class)
public @interface ProgramLanguagePolicy {
    PolicyType policy();

    String value() default "";

    // Has no default, so each use must list languages, possibly as an empty array.
    ProgramLanguage[] languages();
}
