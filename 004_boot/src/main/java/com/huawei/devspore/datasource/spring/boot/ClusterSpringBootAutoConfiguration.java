/*
 * Auto-configuration that, when devspore.datasource properties are present, builds one cluster
 * DataSource bean from those bound properties and registers a routing aspect. Two bean methods
 * split on whether the client-control cache class is on the classpath. Both delegate to one
 * private builder, which converts the properties, creates the data source through the factory and
 * hands it to each user customizer.
 */
package com.huawei.devspore.datasource.spring.boot;

import com.huawei.devspore.datasource.aspectj.DynamicRouteAspect;
import com.huawei.devspore.datasource.config.ClusterConfiguration;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSource;
import com.huawei.devspore.datasource.jdbc.core.datasource.ClusterDataSourceFactory;
import com.huawei.devspore.datasource.spring.boot.condition.ClusterSpringBootCondition;
import com.huawei.devspore.datasource.spring.boot.config.ClusterSpringBootConfiguration;
import com.huawei.devspore.datasource.spring.boot.config.UserDataSourceCustomizer;
import com.huawei.devspore.datasource.yaml.swapper.YamlClusterConfigurationSwapper;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.core.env.Environment;

/**
 * Applies only when ClusterSpringBootCondition matches. It runs ahead of Spring Boot's default
 * DataSource auto-configuration, which backs off when a DataSource bean already exists.
 */
@Configuration
@EnableConfigurationProperties(ClusterSpringBootConfiguration.class)
@Conditional(ClusterSpringBootCondition.class)
@AutoConfigureBefore(DataSourceAutoConfiguration.class)
public class ClusterSpringBootAutoConfiguration implements EnvironmentAware {

    /**
     * Stays null when no UserDataSourceCustomizer bean exists, which is why the builder checks it
     * before looping.
     */
    @Autowired(required = false)
    private List<UserDataSourceCustomizer> customizers;

    @Override
    public void setEnvironment(final Environment environment) {
    }

    /**
     * Defined only when the client-control cache class is present; DependsOn makes the
     * clientControlRegistryComponent bean initialize first.
     */
    @Bean
    @ConditionalOnClass(name = "com.huaweicloud.devspore.clientcontrol.core.ClientControlCacheComponent")
    @DependsOn("clientControlRegistryComponent")
    public DataSource fallbackClusterDataSource(ObjectProvider<ClusterSpringBootConfiguration> clusterSpringBootConfiguration) throws Exception {
        return createClusterDataSource(clusterSpringBootConfiguration);
    }

    /**
     * Defined only when that class is absent and no fallbackClusterDataSource bean exists, so the
     * two bean methods never both produce a data source.
     */
    @Bean
    @ConditionalOnMissingClass("com.huaweicloud.devspore.clientcontrol.core.ClientControlCacheComponent")
    @ConditionalOnMissingBean(name = "fallbackClusterDataSource")
    public DataSource clusterDataSource(final ObjectProvider<ClusterSpringBootConfiguration> clusterSpringBootConfiguration) throws Exception {
        return createClusterDataSource(clusterSpringBootConfiguration);
    }

    private DataSource createClusterDataSource(final ObjectProvider<ClusterSpringBootConfiguration> clusterSpringBootConfiguration) throws Exception {
        // getIfAvailable yields null when no bound configuration bean exists; the swapper turns
        // the property-bound YAML model into the ClusterConfiguration the factory takes.
        ClusterConfiguration clusterConfiguration = new YamlClusterConfigurationSwapper().swap(clusterSpringBootConfiguration.getIfAvailable());
        ClusterDataSource clusterDataSource = (ClusterDataSource) ClusterDataSourceFactory.createDataSource(clusterConfiguration);

        // Customizers run in list order on the same instance, so their changes are in place before
        // it is returned as the bean.
        if (customizers != null) {
            for (UserDataSourceCustomizer customizer : customizers) {
                customizer.customizer(clusterDataSource);
            }
        }
        return clusterDataSource;
    }

    /**
     * Registered whenever this configuration applies, whichever data source bean was chosen.
     */
    @Bean
    public DynamicRouteAspect datasourceAspect() {
        return new DynamicRouteAspect();
    }

}
