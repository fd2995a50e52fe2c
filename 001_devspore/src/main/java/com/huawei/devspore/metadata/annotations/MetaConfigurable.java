/*
 * Runtime field annotation holding per-field settings: nullable and skip flags, a default value,
 * an unsupported-values list and a PerspectiveType. Every element has a default, so a bare
 * @MetaConfigurable gives false for both flags, no unsupported values and PerspectiveType.NONE.
 */
package com.huawei.devspore.metadata.annotations;

import com.huawei.devspore.metadata.perspective.PerspectiveType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MetaConfigurable {
  boolean nullable() default false;

  boolean skip() default false;

  String defaultValue() default "";

  String[] unsupportedValues() default {};

  PerspectiveType perspectiveType() default PerspectiveType.NONE;
}
