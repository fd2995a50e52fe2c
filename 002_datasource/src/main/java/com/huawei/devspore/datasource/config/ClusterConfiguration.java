/*
 * Holds the locally supplied cluster configuration: etcd connection, application properties, named
 * data source configurations, router configuration and injection settings. The static validate
 * method is the check to run before the configuration is used. It rejects a null configuration,
 * null data sources or a null router config. Only when an etcd config is present does it also
 * require props with appId, monitorId and databaseName set.
 */
package com.huawei.devspore.datasource.config;

import static com.google.common.base.Preconditions.checkArgument;

import com.huawei.devspore.mas.injection.properties.InjectionProperties;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class ClusterConfiguration extends AbstractClusterConfiguration implements Configuration {
    
    @Setter
    @Getter
    private EtcdConfiguration etcdConfig;
    
    @Setter
    @Getter
    private PropertiesConfiguration props;
    
    /**
     * The accessors for this field are written by hand because the getter overrides an inherited
     * declaration.
     */
    private Map<String, DataSourceConfiguration> dataSources;
    
    @Setter
    @Getter
    private RouterConfiguration routerConfig;
    
    @Setter
    @Getter
    private InjectionProperties injectionProperties;

    /**
     * Each check throws IllegalArgumentException through Guava's checkArgument, and the first
     * failure stops the method. The null check on the argument comes first, so no getter is called
     * on a null configuration.
     */
    public static void validate(ClusterConfiguration clusterConfiguration) {
        checkArgument(clusterConfiguration != null, "clusterConfiguration cannot be null.");
        checkArgument(clusterConfiguration.getDataSources() != null, "datasource config cannot be null.");
        checkArgument(clusterConfiguration.getRouterConfig() != null, "router config cannot be null.");
        // Without an etcd config, props may be null and is not inspected.
        if (clusterConfiguration.getEtcdConfig() != null) {
            checkArgument(clusterConfiguration.getProps() != null, "props cannot be null.");
            checkArgument(clusterConfiguration.getProps().getAppId() != null, "appId is required.");
            checkArgument(clusterConfiguration.getProps().getMonitorId() != null, "monitorId is required.");
            checkArgument(clusterConfiguration.getProps().getDatabaseName() != null, "tag is required.");
        }
    }

    @Override
    public String toString() {
        // injectionProperties is not printed, and unset parts appear as the text null.
        return String.format("etcdConfig : %s, props : %s, dataSources : %s, routerConfig : %s",
                etcdConfig == null ? null : etcdConfig.toString(),
                props == null ? null : props.toString(),
                dataSources == null ? null : dataSources.toString(),
                routerConfig == null ? null : routerConfig.toString());
    }

    @Override
    public Map<String, DataSourceConfiguration> getDataSources() {
        return dataSources;
    }

    public void setDataSources(Map<String, DataSourceConfiguration> dataSources) {
        this.dataSources = dataSources;
    }
}
