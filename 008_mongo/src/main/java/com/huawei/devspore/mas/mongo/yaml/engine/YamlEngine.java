/*
 * Parses YAML into Java objects with Jackson, with one overload each for a file, raw bytes or a
 * string. Every call builds a fresh mapper whose kebab-case naming maps a key such as
 * mapping-converter-class-name onto the field mappingConverterClassName.
 */
package com.huawei.devspore.mas.mongo.yaml.engine;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.huawei.devspore.mas.mongo.yaml.YamlConfiguration;

import lombok.SneakyThrows;

import java.io.File;
import java.io.IOException;

public final class YamlEngine {

    public static <T extends YamlConfiguration> T unmarshal(final File yamlFile, final Class<T> classType) throws IOException {
        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
        mapper.setPropertyNamingStrategy(PropertyNamingStrategies.KEBAB_CASE);
        return mapper.readValue(yamlFile, classType);
    }

    public static <T extends YamlConfiguration> T unmarshal(final byte[] yamlBytes, final Class<T> classType) throws IOException {
        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
        mapper.setPropertyNamingStrategy(PropertyNamingStrategies.KEBAB_CASE);
        return mapper.readValue(yamlBytes, classType);
    }

    /**
     * Unlike the other two overloads, this one accepts any target type and rethrows Jackson's
     * IOException unchecked through SneakyThrows, so callers see no throws clause.
     */
    @SneakyThrows
    public static <T> T unmarshal(final String yamlContent, final Class<T> classType) {
        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
        mapper.setPropertyNamingStrategy(PropertyNamingStrategies.KEBAB_CASE);
        return mapper.readValue(yamlContent, classType);
    }

    private YamlEngine() {
    }
}
