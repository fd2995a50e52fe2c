/*
 * Runtime annotation on fields, readable by reflection. It carries the required business object
 * name and field name, plus type, size, column and flag settings. Without overrides these default
 * to a string of length 400 with no decimals that is not nullable.
 */
package com.huawei.devspore.core.model.annotation;

import com.huawei.devspore.metadata.v1.model.FieldType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes how a data object field maps to its business object field and column.
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DOField {
	String boName();

	String fieldName();

	FieldType type() default FieldType.STRING;

	int length() default 400;

	int decimals() default 0;

	String remark() default "";
	
	String defaultValue() default "";

	String columnName() default "";

	boolean nullable() default false;

	boolean searchable() default false;

	boolean fullIndexed() default false;
	
	boolean encrypted() default false;

	boolean createOnly() default false;
}
