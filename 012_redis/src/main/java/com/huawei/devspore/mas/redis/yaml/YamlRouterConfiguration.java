/*
 * Carries router settings from YAML: the active name and the route algorithm.
 */
package com.huawei.devspore.mas.redis.yaml;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YamlRouterConfiguration implements YamlConfiguration {
    private String active;

    private String routeAlgorithm;

}
