/*
 * Maps YAML etcd settings onto a new EtcdConfiguration field by field. It copies the address,
 * HTTPS flag, credentials, API version and certificate path unchanged.
 */
package com.huawei.devspore.mas.redis.yaml.swapper;

import com.huawei.devspore.mas.redis.config.EtcdConfiguration;
import com.huawei.devspore.mas.redis.yaml.YamlEtcdConfiguration;

public final class YamlEtcdConfigurationSwapper implements YamlSwapper<EtcdConfiguration, YamlEtcdConfiguration> {

    @Override
    public EtcdConfiguration swap(final YamlEtcdConfiguration yamlConfiguration) {
        // A missing etcd section yields null rather than an empty configuration, so callers must
        // check the result.
        if (yamlConfiguration == null) {
            return null;
        }

        // Each value is copied as-is, including nulls, with no defaults applied here.
        EtcdConfiguration etcdConfiguration = new EtcdConfiguration();
        etcdConfiguration.setAddress(yamlConfiguration.getAddress());
        etcdConfiguration.setHttpsEnable(yamlConfiguration.getHttpsEnable());
        etcdConfiguration.setUsername(yamlConfiguration.getUsername());
        etcdConfiguration.setPassword(yamlConfiguration.getPassword());
        etcdConfiguration.setApiVersion(yamlConfiguration.getApiVersion());
        etcdConfiguration.setCertificatePath(yamlConfiguration.getCertificatePath());
        return etcdConfiguration;
    }
}
