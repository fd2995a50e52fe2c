/*
 * Creates Decipher implementations by class name through reflection and caches one instance per
 * name in a static map, so repeated lookups return the same object.
 */
package com.huawei.devspore.mas.password;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态加载类
 *
 */
public class DecipherLoader {
    /**
     * 解码对象缓存
     */
    private static Map<String, Decipher> passwordCoderCache = new HashMap<>();

    /**
     * 单例加载
     *
     * @param className 类名
     * @return object
     */
    public static Decipher getInstance(String className) {
        if (passwordCoderCache.containsKey(className)) {
            return passwordCoderCache.get(className);
        }
        try {
            // The class needs an accessible no-argument constructor, and a class that does not
            // implement Decipher fails here with ClassCastException.
            Decipher obj = (Decipher) Class.forName(className).newInstance();
            passwordCoderCache.put(className, obj);
            return obj;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked generic cast lets checked exceptions escape unchanged without a throws
        // clause.
        throw (T) thrown;
    }
}
