package com.huawei.devspore.metadata.v1.components;

/**
 * 环境配置项类型
 */
public enum EnvConfTypeEnum {
    /**
     * 数字
     */
    NUMBER,
    /**
     * 字符串
     */
    STRING,
    /**
     * 布尔
     */
    BOOLEAN,
    /**
     * 数组
     */
    ARRAY,
    /**
     * 对象
     */
    OBJECT,
}
