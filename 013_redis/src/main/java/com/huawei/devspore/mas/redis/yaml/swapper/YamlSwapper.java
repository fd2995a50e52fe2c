package com.huawei.devspore.mas.redis.yaml.swapper;

import com.huawei.devspore.mas.redis.config.Configuration;
import com.huawei.devspore.mas.redis.yaml.YamlConfiguration;

/**
 * Converts a parsed YAML section into its runtime configuration; implementations here return null
 * for a null section.
 */
public interface YamlSwapper<T extends Configuration, Y extends YamlConfiguration> {
    /**
     * Swap configuration.
     *
     * @param yamlConfiguration YAML configuration
     * @return swapped configuration
     */
    T swap(Y yamlConfiguration);
}
