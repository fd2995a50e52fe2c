/*
 * Holds the etcd connection settings read from YAML; the cluster swapper copies each field into an
 * EtcdConfiguration.
 */
package com.huawei.devspore.datasource.yaml;

import lombok.Getter;
import lombok.Setter;

/**
 * The etcd block in YAML.
 */
@Getter
@Setter
public class YamlEtcdConfiguration implements YamlConfiguration {
    private String address;

    private boolean httpsEnable;

    private String userName;

    private String password;

    private String certificatePath;
}
