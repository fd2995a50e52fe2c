/*
 * Binds the etcd block of the YAML; Lombok generates accessors, equals, hashCode and toString.
 */
package com.huawei.devspore.mas.mongo.yaml;

import lombok.Data;
import lombok.ToString;

/**
 * The etcd block of the YAML.
 */
@Data
public class YamlEtcdConfiguration implements YamlConfiguration {
    private String address;
    private Boolean httpsEnable = false;
    private String username;
    /**
     * Left out of the generated toString.
     */
    @ToString.Exclude
    private String password;
    private String apiVersion;
    private String certificatePath;
    private Long timeout;
    private boolean debugMode;
}
