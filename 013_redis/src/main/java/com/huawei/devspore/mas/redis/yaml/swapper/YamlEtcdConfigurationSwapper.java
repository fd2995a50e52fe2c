/*
 * Converts the YAML-bound etcd settings into an EtcdConfiguration by copying each field one to one
 * onto a fresh instance.
 */
package com.huawei.devspore.mas.redis.yaml.swapper;

import com.huawei.devspore.mas.redis.config.EtcdConfiguration;
import com.huawei.devspore.mas.redis.yaml.YamlEtcdConfiguration;

public final class YamlEtcdConfigurationSwapper implements YamlSwapper<EtcdConfiguration, YamlEtcdConfiguration> {

    @Override
    public EtcdConfiguration swap(final YamlEtcdConfiguration yamlConfiguration) {
        // A missing etcd section maps to null, not to an empty configuration, so the root swapper
        // passes that absence on unchanged.
        if (yamlConfiguration == null) {
            return null;
        }
        EtcdConfiguration configuration = new EtcdConfiguration();
        configuration.setAddress(yamlConfiguration.getAddress());
        // Values, including username and password, are copied as they are, with no defaults or
        // validation applied here.
        configuration.setHttpsEnable(yamlConfiguration.isHttpsEnable());
        configuration.setUsername(yamlConfiguration.getUsername());
        configuration.setPassword(yamlConfiguration.getPassword());
        configuration.setApiVersion(yamlConfiguration.getApiVersion());
        configuration.setCertificatePath(yamlConfiguration.getCertificatePath());
        configuration.setTimeout(yamlConfiguration.getTimeout());
        configuration.setDebugMode(yamlConfiguration.isDebugMode());
        return configuration;
    }
}
