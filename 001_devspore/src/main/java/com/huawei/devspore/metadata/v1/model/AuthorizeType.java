/*
 * Lists the four authorization levels, each with a lowercase string code that value() returns,
 * from root down to single instances.
 */
package com.huawei.devspore.metadata.v1.model;

public enum AuthorizeType {
    ROOT("root"),// root节点
    TYPE_LEVEL("type_level"),// 类级别
    FIELDS_LEVEL("field_level"),// 字段级别
    INSTANCE_LEVEL("instance_level");  // 实例级别 对单个对象实例进行授权
    private final String value;

    AuthorizeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

}
