package com.huawei.devspore.mas.mongo.config.local;

import com.huawei.devspore.mas.mongo.config.Configuration;

import lombok.Getter;
import lombok.Setter;

/**
 * etcd connection settings of mas-mongo: the shared etcd settings plus the api version.
 */
@Getter
@Setter
public class EtcdConfiguration extends com.huawei.devspore.mas.etcd.config.EtcdConfiguration
    implements Configuration {

    /**
     * Adds the etcd API version to the shared etcd settings.
     */
    private String apiVersion;
}
