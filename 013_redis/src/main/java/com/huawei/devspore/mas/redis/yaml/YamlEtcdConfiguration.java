package com.huawei.devspore.mas.redis.yaml;

import lombok.Data;

/**
 * The {@code etcd} block of the YAML file.
 */
@Data
public class YamlEtcdConfiguration implements YamlConfiguration {
    private String address;
    private String apiVersion;
    private String username;
    private String password;
    private boolean httpsEnable;
    private String certificatePath;
    /**
     * Boxed, so an absent timeout stays null instead of becoming 0.
     */
    private Long timeout;
    private boolean debugMode;
}
