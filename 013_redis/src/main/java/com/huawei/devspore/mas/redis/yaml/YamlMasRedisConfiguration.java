/*
 * Holds the whole parsed YAML file as one object: the etcd, props and redis blocks, the route
 * algorithm, the active zone (dc1 unless the file names another) and the chaos settings.
 */
package com.huawei.devspore.mas.redis.yaml;

import com.huawei.devspore.mas.injection.properties.InjectionProperties;

import lombok.Data;

/**
 * The whole YAML file; keys are kebab-case ({@code route-algorithm}).
 */
@Data
public class YamlMasRedisConfiguration implements YamlConfiguration {
    private YamlEtcdConfiguration etcd;
    private YamlPropertiesConfiguration props;
    private YamlRedisClusterConfiguration redis;
    private String routeAlgorithm;
    private String active = "dc1";
    private InjectionProperties chaos;
}
