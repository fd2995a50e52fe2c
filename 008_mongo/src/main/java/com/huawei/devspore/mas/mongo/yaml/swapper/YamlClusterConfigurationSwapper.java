/*
 * Assembles a whole ClusterConfiguration from its YAML form. The etcd, props and each client
 * section go to their own swappers, and the remaining fields are copied directly.
 */
package com.huawei.devspore.mas.mongo.yaml.swapper;

import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.core.router.RouteStrategy;
import com.huawei.devspore.mas.mongo.yaml.YamlClientConfiguration;
import com.huawei.devspore.mas.mongo.yaml.YamlClusterConfiguration;

import java.util.HashMap;
import java.util.Map;

public class YamlClusterConfigurationSwapper
    implements YamlSwapper<ClusterConfiguration, YamlClusterConfiguration> {

  @Override
  public ClusterConfiguration swap(YamlClusterConfiguration yamlConfiguration) {
    if (yamlConfiguration == null) {
      return null;
    }
    final ClusterConfiguration configuration = new ClusterConfiguration();

    // The etcd and props swappers return null for a missing section, so absent sections stay null
    // here instead of failing.
    configuration.setEtcd(new YamlEtcdConfigurationSwapper().swap(yamlConfiguration.getEtcd()));
    configuration.setProps(
        new YamlPropertiesConfigurationSwapper().swap(yamlConfiguration.getProps()));

    final Map<String, ClientConfiguration> clients = new HashMap<>();
    // Sources are read without a null check, so the YAML must provide a sources map, even an empty
    // one. Keys are kept as source names in a HashMap, which does not keep their order.
    for (Map.Entry<String, YamlClientConfiguration> entry : yamlConfiguration.getSources().entrySet()) {
      clients.put(entry.getKey(), new YamlClientConfigurationSwapper().swap(entry.getValue()));
    }
    configuration.setClients(clients);
    configuration.setChaos(yamlConfiguration.getChaos());
    configuration.setActive(yamlConfiguration.getActive());
    configuration.setMappingConverterClassName(yamlConfiguration.getMappingConverterClassName());
    // The route strategy is stored as text in YAML and parsed into a RouteStrategy value here.
    configuration.setRouteStrategy(RouteStrategy.parseFrom(yamlConfiguration.getRouteStrategy()));
    return configuration;
  }
}
