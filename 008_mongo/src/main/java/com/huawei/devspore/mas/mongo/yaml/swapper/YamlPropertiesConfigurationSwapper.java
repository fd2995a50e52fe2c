/*
 * Copies application-level properties, such as app and monitor identifiers, database name, cloud,
 * region and decipher class name, from YAML into a PropertiesConfiguration unchanged.
 */
package com.huawei.devspore.mas.mongo.yaml.swapper;

import com.huawei.devspore.mas.mongo.config.local.PropertiesConfiguration;
import com.huawei.devspore.mas.mongo.yaml.YamlPropertiesConfiguration;

public class YamlPropertiesConfigurationSwapper
    implements YamlSwapper<PropertiesConfiguration, YamlPropertiesConfiguration> {

  @Override
  public PropertiesConfiguration swap(YamlPropertiesConfiguration yamlConfiguration) {
    // A missing props section gives null rather than an empty PropertiesConfiguration, and the
    // cluster swapper stores it as is.
    if (yamlConfiguration == null) {
      return null;
    }
    final PropertiesConfiguration configuration = new PropertiesConfiguration();
    configuration.setAppId(yamlConfiguration.getAppId());
    configuration.setMonitorId(yamlConfiguration.getMonitorId());
    configuration.setDatabaseName(yamlConfiguration.getDatabaseName());
    configuration.setVersion(yamlConfiguration.getVersion());
    configuration.setCloud(yamlConfiguration.getCloud());
    configuration.setRegion(yamlConfiguration.getRegion());
    configuration.setAzs(yamlConfiguration.getAzs());
    // Only the class name is carried over; nothing here loads or checks that class.
    configuration.setDecipherClassName(yamlConfiguration.getDecipherClassName());
    return configuration;
  }
}
