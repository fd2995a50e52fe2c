package com.huawei.devspore.mas.redis.yaml;

import lombok.Data;

/**
 * The {@code props} block of the YAML file.
 */
@Data
public class YamlPropertiesConfiguration implements YamlConfiguration {
    /**
     * Mirrors PropertiesConfiguration field for field, so a rename must be made in both.
     */
    private String appId;
    private String monitorId;
    private String version;
    private String cloud;
    private String region;
    private String azs;
    private String decipherClassName;
}
