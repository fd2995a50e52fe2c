/*
 * Enumerates the kinds of fields that are added to a BO automatically. Each constant's string code
 * equals its own constant name, and value() returns that code.
 */
package com.huawei.devspore.metadata.v1.model;

public enum AutoAddedField {
    PRIMARY_KEY("PRIMARY_KEY"), // 对应所有的主键生成模板
    TENANT_ID("TENANT_ID"), // 租户id
    BO_VERSION("BO_VERSION"), // 乐观锁版本号
    SOFT_DELETE("SOFT_DELETE"), // 软删除字段
    FLOW_TOKEN("FLOW_TOKEN"),  // 流标识字段
    FLOW_STATE("FLOW_STATE"), // 流状态字段
    VALUE_OBJECT("VALUE_OBJECT"), // 值对象映射字段
    FOREIGN_KEY("FOREIGN_KEY"), // 外键字段
    FIXED_FIELD("FIXED_FIELD"); // 固定字段

    private final String value;

    AutoAddedField(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

}
