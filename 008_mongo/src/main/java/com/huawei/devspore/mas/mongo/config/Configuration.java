package com.huawei.devspore.mas.mongo.config;

/**
 * Marker of the runtime configurations that {@link com.huawei.devspore.mas.mongo.yaml.swapper.YamlSwapper}
 * produces.
 */
public interface Configuration {
}
