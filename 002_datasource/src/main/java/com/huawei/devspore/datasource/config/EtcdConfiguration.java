package com.huawei.devspore.datasource.config;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Connection settings of the etcd cluster; address holds comma-separated host:port pairs.
 */
@Getter
@Setter
@ToString(exclude = "password")
public class EtcdConfiguration implements Configuration {

    private String address;

    private boolean httpsEnable;

    private String userName;

    /**
     * Excluded from the generated toString, so logging this object does not print the password.
     */
    private String password;

    private String certificatePath;
}
