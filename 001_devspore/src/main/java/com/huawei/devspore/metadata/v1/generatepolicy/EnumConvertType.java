package com.huawei.devspore.metadata.v1.generatepolicy;

/**
 * 枚举值转换类型
 */
public enum EnumConvertType {
    /**
     * NAME converts by the constant's name, and VALUE converts by its value.
     */
    NAME, // 枚举名称
    VALUE // 枚举值
}
