/*
 * Bean of etcd connection settings with Lombok getters and setters; the boxed timeout stays null
 * when it is not set.
 */
package com.huawei.devspore.mas.redis.config;

import lombok.Getter;
import lombok.Setter;

/**
 * etcd 配置
 *
 */
@Getter
@Setter
public class EtcdConfiguration implements Configuration {

    private String address;
    private String apiVersion;
    private String username;
    private String password;
    private boolean httpsEnable;
    private String certificatePath;
    private Long timeout;
    private boolean debugMode;
}
