/*
 * Reads a YAML file into YamlMasRedisConfiguration, then converts it with the swapper into the
 * MasRedisConfiguration the rest of the code uses.
 */
package com.huawei.devspore.mas.redis.config.loader;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.yaml.YamlMasRedisConfiguration;
import com.huawei.devspore.mas.redis.yaml.swapper.YamlMasRedisConfigurationSwapper;

import java.io.File;

import lombok.SneakyThrows;

/**
 * MasRedisConfigurationLoader
 */
public class MasRedisConfigurationLoader {
    /**
     * Read and parse errors, including checked IOException, propagate unchecked to the caller.
     */
    @SneakyThrows
    public static MasRedisConfiguration load(File yamlFile) {
        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
        // Kebab-case naming means a field such as routeAlgorithm is read from the YAML key
        // "route-algorithm".
        mapper.setPropertyNamingStrategy(PropertyNamingStrategies.KEBAB_CASE);
        YamlMasRedisConfiguration configuration = mapper.readValue(yamlFile, YamlMasRedisConfiguration.class);
        return new YamlMasRedisConfigurationSwapper().swap(configuration);
    }
}
