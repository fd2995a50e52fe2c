/*
 * YAML model of general cluster properties, including the decipher class name used when decoding
 * passwords.
 */
package com.huawei.devspore.datasource.yaml;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YamlPropertiesConfiguration implements YamlConfiguration {
    private String version;

    private String appId;

    private String monitorId;

    private String tag;

    private String databaseName;

    private String decipherClassName;

    private String region;

    private String azs;

    /**
     * Replaces the Lombok getter so that a non-null tag takes precedence over databaseName.
     */
    public String getDatabaseName() {
        if (this.tag != null) {
            return this.tag;
        }
        return this.databaseName;
    }
}
