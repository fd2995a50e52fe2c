/*
 * Root YAML model for a cluster, holding properties, etcd, router and data source definitions;
 * Lombok generates the accessors, equals and hashCode.
 */
package com.huawei.devspore.datasource.yaml;

import com.huawei.devspore.mas.injection.properties.InjectionProperties;

import java.util.Map;

import lombok.Data;

@Data
public class YamlClusterConfiguration implements YamlConfiguration {
    private YamlPropertiesConfiguration props;

    private YamlEtcdConfiguration etcd;

    private YamlRouterConfiguration router;

    /**
     * Three alternative keys hold the same kind of data source map; getDataSourceMap chooses which
     * one counts.
     */
    private Map<String, YamlDataSourceConfiguration> datasource;

    private Map<String, YamlDataSourceConfiguration> sources;

    private Map<String, YamlDataSourceConfiguration> dataSources;

    private InjectionProperties injectionProperties;

    /**
     * Get data source map.
     *
     * @return data source map
     */
    public Map<String, YamlDataSourceConfiguration> getDataSourceMap() {
        // Precedence is sources, then dataSources, then datasource. When several are set, the
        // lower ones are ignored, and null is returned when none is set.
        if (this.sources != null) {
            return this.sources;
        }
        if (this.dataSources != null) {
            return this.dataSources;
        } else if (this.datasource != null) {
            return this.datasource;
        }
        return null;
    }
}
