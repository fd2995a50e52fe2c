package com.huawei.devspore.mas.redis.config;

import lombok.Data;

/**
 * Application properties: the ids that name this client's etcd keys, and the password decipher.
 */
@Data
public class PropertiesConfiguration implements Configuration {
    /**
     * Together with monitorId, a path segment of the etcd status keys this client reads.
     */
    private String appId;
    private String monitorId;
    private String version;
    private String cloud;
    private String region;
    private String azs;
    private String decipherClassName;
}
