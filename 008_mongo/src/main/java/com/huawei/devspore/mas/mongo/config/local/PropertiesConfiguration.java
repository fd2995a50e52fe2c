package com.huawei.devspore.mas.mongo.config.local;

import com.huawei.devspore.mas.mongo.config.Configuration;

import lombok.Data;

/**
 * mas-mongo properties configuration.
 */
@Data
public class PropertiesConfiguration implements Configuration {

    /**
     * version number of mas-mongo.
     */
    private String version;

    /**
     * app-id.
     */
    private String appId;

    /**
     * monitor id.
     */
    private String monitorId;

    /**
     * mas-mongo logic database name.
     */
    private String databaseName;

    /**
     * cloud string.
     */
    private String cloud;

    /**
     * region string.
     */
    private String region;

    /**
     * azs string,include -> dc or az.
     */
    private String azs;

    /**
     * mas-mongo decipher implement name.
     */
    private String decipherClassName;

}
