/*
 * Looks up a constant of an enum that also implements IEnum, either by the string form of its
 * getValue() or by its declared name. Both methods scan the constants in declaration order, return
 * the first match, and return null when none matches.
 */
package com.huawei.devspore.core.model.enums;

/**
 * 枚举类工具类
 *
 *
 */
public class EnumUtil
{
    @SuppressWarnings("unchecked")
    public static <E extends Enum<?> & IEnum<?>> E valueOf(Class<E> clazz, String value)
    {
        for (Enum<?> e : clazz.getEnumConstants())
        {
            // A null value argument throws NullPointerException here, and matching is
            // case-sensitive.
            if (value.equals(String.valueOf(((IEnum<?>) e).getValue())))
            {
                return (E) e;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <E extends Enum<?> & IEnum<?>> E nameOf(Class<E> clazz, String name)
    {
        for (Enum<?> e : clazz.getEnumConstants())
        {
            if (name.equals(e.name()))
            {
                return (E) e;
            }
        }
        return null;
    }

}
