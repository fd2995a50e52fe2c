package com.huawei.devspore.mas.etcd.config;

import lombok.Data;

/**
 * Connection settings of an etcd cluster; address holds comma-separated host:port pairs.
 */
@Data
public class EtcdConfiguration implements Configuration {

    private String address;

    private boolean httpsEnable;

    private String username;

    private String password;

    private String certificatePath;

    /**
     * Boxed, so it may be left null; the tests set 5000.
     */
    private Long timeout;

    private boolean debugMode;
}
