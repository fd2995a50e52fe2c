/*
 * Contract for turning a parsed YAML configuration object into its runtime configuration
 * counterpart.
 */
package com.huawei.devspore.mas.mongo.yaml.swapper;

import com.huawei.devspore.mas.mongo.config.Configuration;
import com.huawei.devspore.mas.mongo.yaml.YamlConfiguration;

public interface YamlSwapper<T extends Configuration,Y extends YamlConfiguration> {

  T swap(Y configuration);
}
