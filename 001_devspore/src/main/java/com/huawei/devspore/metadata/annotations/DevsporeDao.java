/*
 * Runtime annotation for types that names an entity and its EntityType; neither element has a
 * default, so each use must set both.
 */
package com.huawei.devspore.metadata.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DevsporeDao {
    EntityType type();

    String entity();
}
