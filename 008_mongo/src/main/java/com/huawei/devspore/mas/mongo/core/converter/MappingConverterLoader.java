package com.huawei.devspore.mas.mongo.core.converter;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * MappingConverterLoader
 */
public class MappingConverterLoader {
    /**
     * One instance is created per class name on first request and reused by every later call with
     * that name.
     */
    private static Map<String, MappingConverter> mappingConverters = new HashMap<>();

    /**
     * Get a mapping converter instance from the class name.
     *
     * @param className mapping converter className
     * @return MappingConverter
     */
    @SneakyThrows
    public static MappingConverter getInstance(final String className) {
        if (mappingConverters.containsKey(className)) {
            return mappingConverters.get(className);
        } else {
            // The class needs an accessible no-arg constructor; a missing class or a failed
            // construction is rethrown unchecked through @SneakyThrows.
            MappingConverter instance = (MappingConverter) Class.forName(className).newInstance();
            mappingConverters.put(className, instance);
            return instance;
        }
    }
}
