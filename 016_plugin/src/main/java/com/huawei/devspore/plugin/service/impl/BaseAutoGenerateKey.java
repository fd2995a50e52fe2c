/*
 * Answers whether a class, given by its fully qualified name, declares any field annotated with
 * AutoGenerate, and hands key generation to a subclass's generateStringKey. isNeedAutoGenerate
 * reads the cache first and falls back to a reflective check that stores its answer, so the next
 * call for the same name is served from the map.
 */
package com.huawei.devspore.plugin.service.impl;

import com.huawei.devspore.plugin.annotation.AutoGenerate;
import com.huawei.devspore.plugin.service.AutoGenerateKey;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BaseAutoGenerateKey
 */
public abstract class BaseAutoGenerateKey implements AutoGenerateKey {
    /**
     * Remembers both positive and negative answers per class name, so reflection runs at most once
     * per name. A ConcurrentHashMap, with no locking around the check-then-put.
     */
    private final Map<String, Boolean> autoGenerateClassCache = new ConcurrentHashMap<>();

    @Override
    public boolean isNeedAutoGenerate(final String clazzFqn) {
        // Entries are never removed, so once containsKey is true the following get finds a value;
        // a null name makes the map throw NullPointerException.
        if (autoGenerateClassCache.containsKey(clazzFqn)) {
            return autoGenerateClassCache.get(clazzFqn);
        } else {
            return checkIsNeedAutoGenerateKey(clazzFqn);
        }
    }

    private boolean checkIsNeedAutoGenerateKey(final String clazzFqn) {
        Class clazz = null;
        try {
            clazz = Class.forName(clazzFqn);
        } catch (ClassNotFoundException e) {
        }
        // A name that cannot be loaded is cached as false, so the lookup is not retried.
        if (clazz == null) {
            autoGenerateClassCache.put(clazzFqn, false);
            return false;
        }
        // Only fields declared on the class itself are counted; annotated fields inherited from a
        // superclass give false.
        final long autoGenerateNum = Arrays.stream(clazz.getDeclaredFields())
            .filter(field -> Objects.nonNull(field.getAnnotation(AutoGenerate.class))).count();
        if (autoGenerateNum > 0) {
            autoGenerateClassCache.put(clazzFqn, true);
            return true;
        }

        autoGenerateClassCache.put(clazzFqn, false);
        return false;
    }

    @Override
    public String generateKey(final String strategy) {
        return generateStringKey(strategy);
    }

    /**
     * 产生String类型的主键
     *
     * @param strategy 生成策略
     * @return String
     */
    public abstract String generateStringKey(String strategy);
}
