/*
 * Extends Spring Boot's metrics properties, bound under devspore.probe.metrics, so the common tags
 * also include selected environment variables.
 */
package com.huawei.devspore.probe.config;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.actuate.autoconfigure.metrics.MetricsProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("devspore.probe.metrics")
public class DevsporeMetricsProperties extends MetricsProperties {

    @Value("${devspore.probe.metrics.env-variables:}")
    private Set<String> envVarNames;

    @Override
    public Map<String, String> getTags() {
        // Runs on every call: each listed variable found with a non-empty value is added under its
        // own name, but putIfAbsent keeps any tag already configured under that key.
        envVarNames.forEach(envVarName -> {
            String envValue = java.lang.System.getenv(envVarName);
            if(StringUtils.isNotEmpty(envValue)) {
                super.getTags().putIfAbsent(envVarName, envValue);
            }
        });
        return super.getTags();
    }
}
