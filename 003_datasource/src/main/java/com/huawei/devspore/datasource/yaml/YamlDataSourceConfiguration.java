package com.huawei.devspore.datasource.yaml;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * One data source in YAML: the pool class name, the ShardingSphere YAML file for ShardingSphere
 * types, and the pool settings.
 */
@Getter
@Setter
public class YamlDataSourceConfiguration implements YamlConfiguration {
    private String type;

    private String ymlFile;

    /**
     * Starts empty, but YAML can still set it to null, so the swapper checks for null.
     */
    private Map<String, Object> props = new LinkedHashMap<>();
}
