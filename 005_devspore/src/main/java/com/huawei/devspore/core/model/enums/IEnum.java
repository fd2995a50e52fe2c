/*
 * Exposes a value for each constant, which EnumUtil.valueOf matches as a string.
 */
package com.huawei.devspore.core.model.enums;

/**
 * 枚举标准接口
 *
 *
 */
public interface IEnum<T>
{
    T getValue();

}
