/*
 * Publishes the bound DevsporeMetricsProperties as the primary MetricsProperties bean, so code
 * injecting MetricsProperties receives the subclass whose getTags adds environment-variable tags.
 */
package com.huawei.devspore.probe.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.actuate.autoconfigure.metrics.MetricsProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Component
@EnableConfigurationProperties(DevsporeMetricsProperties.class)
public class DevsporeMetricsPropertiesConfig {

    @Autowired
    DevsporeMetricsProperties properties;

    @Bean
    @Primary
    public MetricsProperties newMetricsProperties() {
        // The bound instance itself is returned, so its settings and tag map are what consumers
        // see.
        return properties;
    }

}
