/*
 * Copies the etcd connection settings from their YAML form into an EtcdConfiguration, field by
 * field; the cluster swapper uses it for the etcd section.
 */
package com.huawei.devspore.mas.mongo.yaml.swapper;

import com.huawei.devspore.mas.mongo.config.local.EtcdConfiguration;
import com.huawei.devspore.mas.mongo.yaml.YamlEtcdConfiguration;

public class YamlEtcdConfigurationSwapper
    implements YamlSwapper<EtcdConfiguration, YamlEtcdConfiguration> {

  @Override
  public EtcdConfiguration swap(YamlEtcdConfiguration yamlConfiguration) {
    // Returns null for a missing etcd section, so the cluster configuration simply has no etcd
    // settings.
    if (yamlConfiguration == null) {
      return null;
    }
    final EtcdConfiguration configuration = new EtcdConfiguration();

    configuration.setAddress(yamlConfiguration.getAddress());
    configuration.setHttpsEnable(yamlConfiguration.getHttpsEnable());
    configuration.setUsername(yamlConfiguration.getUsername());
    configuration.setPassword(yamlConfiguration.getPassword());
    configuration.setApiVersion(yamlConfiguration.getApiVersion());
    configuration.setCertificatePath(yamlConfiguration.getCertificatePath());
    configuration.setTimeout(yamlConfiguration.getTimeout());
    configuration.setDebugMode(yamlConfiguration.isDebugMode());
    return configuration;
  }
}
