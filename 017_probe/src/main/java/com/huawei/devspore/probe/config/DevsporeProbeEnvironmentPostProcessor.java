/*
 * Runs before the application context is built and rewrites pushgateway settings into the
 * Prometheus export namespace. It scans only OriginTrackedMapPropertySource sources, such as those
 * loaded from application property or YAML files, collects each matching name with its resolved
 * value, and publishes the results as one source.
 */
package com.huawei.devspore.probe.config;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.boot.env.OriginTrackedMapPropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.env.PropertySource;

/**
 * Copies devspore.probe.pushgateway settings into management.prometheus.metrics.export names so
 * the standard Prometheus push gateway configuration picks them up.
 */
public class DevsporeProbeEnvironmentPostProcessor implements EnvironmentPostProcessor {
    /**
     * Matching is by substring, so a nested name such as
     * devspore.probe.pushgateway.grouping-key.instance also matches and map entries under
     * grouping-key are copied too.
     */
    private static final Set<String> configSet = new HashSet<>();

    static {
        configSet.add("devspore.probe.pushgateway.enabled");
        configSet.add("devspore.probe.pushgateway.base-url");
        configSet.add("devspore.probe.pushgateway.username");
        configSet.add("devspore.probe.pushgateway.password");
        configSet.add("devspore.probe.pushgateway.job");
        configSet.add("devspore.probe.pushgateway.grouping-key");
        configSet.add("devspore.probe.pushgateway.push-rate");
        configSet.add("devspore.probe.pushgateway.shutdown-operation");
    }

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        MutablePropertySources propertySources = environment.getPropertySources();
        List<PropertySource<?>> collect = propertySources.stream().filter(propertySource -> propertySource instanceof OriginTrackedMapPropertySource).collect(Collectors.toList());
        // When several files define the same name, later puts overwrite earlier ones with the same
        // value, because each value is read from the whole environment.
        Map<String, Object> devsporeProperties = new HashMap<>();
        for (PropertySource<?> propertySource : collect) {
            OriginTrackedMapPropertySource source = (OriginTrackedMapPropertySource) propertySource;
            for (String propertyName : source.getPropertyNames()) {
                if (configSet.stream().anyMatch(propertyName::contains)) {
                    // The value is resolved through the environment, not this source, so the
                    // winning value across all sources is used and placeholders are resolved;
                    // requireNonNull throws if it resolves to null. NFKC folds compatibility
                    // forms, such as fullwidth digits into ASCII digits.
                    String normalizedProperty = Normalizer.normalize(Objects.requireNonNull(environment.getProperty(propertyName)), Normalizer.Form.NFKC);
                    // Example: devspore.probe.pushgateway.job becomes
                    // management.prometheus.metrics.export.pushgateway.job.
                    devsporeProperties.put(propertyName.replace("devspore.probe", "management.prometheus.metrics.export"), normalizedProperty);
                }
            }
        }
        // Added first so the remapped values override any management.prometheus.metrics.export
        // settings given elsewhere.
        environment.getPropertySources().addFirst(new MapPropertySource("DEVSPORE_PROPERTIES", devsporeProperties));
    }
}
