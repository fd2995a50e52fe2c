/*
 * Converts YAML router settings into a RouterConfiguration by copying only the route algorithm.
 */
package com.huawei.devspore.mas.redis.yaml.swapper;

import com.huawei.devspore.mas.redis.config.RouterConfiguration;
import com.huawei.devspore.mas.redis.yaml.YamlRouterConfiguration;

public class YamlRouterConfigurationSwapper implements
        YamlSwapper<RouterConfiguration, YamlRouterConfiguration> {
    @Override
    public RouterConfiguration swap(YamlRouterConfiguration yamlConfiguration) {
        RouterConfiguration configuration = new RouterConfiguration();
        // The active value is not carried over, and a null argument throws NullPointerException on
        // this call.
        configuration.setRouteAlgorithm(yamlConfiguration.getRouteAlgorithm());
        return configuration;
    }
}
