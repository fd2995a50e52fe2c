package com.huawei.devspore.datasource.config;

/**
 * Marker type of the cluster configuration parts.
 */
public interface Configuration {
}
