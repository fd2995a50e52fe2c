/*
 * Three BO class kinds, each a plain constant with no extra data.
 */
package com.huawei.devspore.metadata.v1.model;

public enum BOClass {
    ABSTRACT,
    FINAL,
    VALUE_OBJECT
}
