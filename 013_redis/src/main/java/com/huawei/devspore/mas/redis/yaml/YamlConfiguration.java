package com.huawei.devspore.mas.redis.yaml;

/**
 * Marker of the YAML models that a {@code YamlSwapper} turns into runtime configurations.
 */
public interface YamlConfiguration {
}
