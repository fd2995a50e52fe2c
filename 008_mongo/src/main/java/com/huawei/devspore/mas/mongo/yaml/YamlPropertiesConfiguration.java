/*
 * Flat set of string settings bound from the props section of the cluster YAML, one field per
 * kebab-case key.
 */
package com.huawei.devspore.mas.mongo.yaml;

import lombok.Data;

@Data
public class YamlPropertiesConfiguration implements YamlConfiguration {
    private String version;
    private String appId;
    private String monitorId;
    private String databaseName;
    private String cloud;
    private String region;
    private String azs;
    private String decipherClassName;
}
