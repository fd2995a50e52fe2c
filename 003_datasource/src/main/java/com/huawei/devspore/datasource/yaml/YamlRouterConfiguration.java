/*
 * YAML model of the router: the active value, route algorithm, retry settings and a map of node
 * configurations keyed by string.
 */
package com.huawei.devspore.datasource.yaml;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YamlRouterConfiguration implements YamlConfiguration {
    private String active;

    private String routeAlgorithm;

    private YamlRetryConfiguration retry;

    private Map<String, YamlNodeConfiguration> nodes;
}
