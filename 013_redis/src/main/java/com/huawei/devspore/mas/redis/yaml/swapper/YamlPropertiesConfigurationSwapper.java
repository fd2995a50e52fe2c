/*
 * Copies the YAML props section onto a new PropertiesConfiguration: application, monitor, version,
 * cloud, region, zones and the decipher class name.
 */
package com.huawei.devspore.mas.redis.yaml.swapper;

import com.huawei.devspore.mas.redis.config.PropertiesConfiguration;
import com.huawei.devspore.mas.redis.yaml.YamlPropertiesConfiguration;

public final class YamlPropertiesConfigurationSwapper implements YamlSwapper<PropertiesConfiguration, YamlPropertiesConfiguration> {

    @Override
    public PropertiesConfiguration swap(final YamlPropertiesConfiguration yamlConfiguration) {
        // An absent props section yields null, so the root configuration simply carries no
        // properties.
        if (yamlConfiguration == null) {
            return null;
        }
        PropertiesConfiguration configuration = new PropertiesConfiguration();
        configuration.setAppId(yamlConfiguration.getAppId());
        configuration.setMonitorId(yamlConfiguration.getMonitorId());
        configuration.setVersion(yamlConfiguration.getVersion());
        configuration.setCloud(yamlConfiguration.getCloud());
        configuration.setRegion(yamlConfiguration.getRegion());
        configuration.setAzs(yamlConfiguration.getAzs());
        // Only the class name is carried over; nothing here loads or instantiates that class.
        configuration.setDecipherClassName(yamlConfiguration.getDecipherClassName());
        return configuration;
    }
}
