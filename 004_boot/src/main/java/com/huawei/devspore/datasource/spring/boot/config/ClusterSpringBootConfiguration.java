package com.huawei.devspore.datasource.spring.boot.config;

import com.huawei.devspore.datasource.yaml.YamlClusterConfiguration;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Cluster configuration for spring boot.
 *
 */
@Data

@ConfigurationProperties(prefix = "devspore.datasource")
public class ClusterSpringBootConfiguration extends YamlClusterConfiguration {
}
