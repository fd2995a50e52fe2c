/*
 * Marker interface grouping the YAML configuration model types.
 */
package com.huawei.devspore.datasource.yaml;

public interface YamlConfiguration {
}
