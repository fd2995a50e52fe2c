/*
 * Holds the root of a cluster YAML document as bound by YamlEngine: global props, etcd settings,
 * named client sources, chaos injection settings, the active source name, a converter class name
 * and a route strategy.
 */
package com.huawei.devspore.mas.mongo.yaml;

import com.huawei.devspore.mas.injection.properties.InjectionProperties;
import com.huawei.devspore.mas.mongo.core.router.RouteStrategy;

import lombok.Data;

import java.util.Map;

@Data
public class YamlClusterConfiguration implements YamlConfiguration {
    private YamlPropertiesConfiguration props;
    private YamlEtcdConfiguration etcd;
    private Map<String, YamlClientConfiguration> sources;
    private InjectionProperties chaos;
    private String active;
    private String mappingConverterClassName;
    /**
     * Preset to the single-read-write value, so a document with no route-strategy key keeps this
     * default.
     */
    private String routeStrategy = RouteStrategy.SINGLE_READ_WRITE.value();

    @Override
    public String toString(){
        return String.format("props : %s, etcd : %s, sources : %s, active : %s, mappingConverterClassName :  %s, routeStrategy : %s",
                this.props == null ? null : this.props.toString(),
                this.etcd == null ? null : this.etcd.toString(),
                this.sources == null ? null : this.sources.toString(),
                this.active,
                this.mappingConverterClassName,
                this.routeStrategy
        );
    }

}
