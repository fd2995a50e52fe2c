package com.huawei.devspore.mas.redis.spring.boot.util;

import org.springframework.boot.context.properties.source.ConfigurationPropertyName;
import org.springframework.boot.context.properties.source.ConfigurationPropertySource;
import org.springframework.boot.context.properties.source.ConfigurationPropertySources;
import org.springframework.boot.context.properties.source.ConfigurationPropertyState;
import org.springframework.core.env.Environment;

/**
 * 配置参数工具类
 */
public final class PropertyUtil {
    private PropertyUtil() {
    }

    /**
     * Whether any property below the prefix is set, in any of the environment's property sources
     * and in any of Spring Boot's relaxed forms (devspore.dcs.x, DEVSPORE_DCS_X, ...).
     *
     * @param environment environment
     * @param prefix      property prefix, such as devspore.dcs
     * @return true when at least one property lies below the prefix
     */
    public static boolean containPropertyPrefix(Environment environment, String prefix) {
        // The prefix must be a canonical property name (lowercase and dot-separated); of() throws
        // on any other form.
        ConfigurationPropertyName name = ConfigurationPropertyName.of(prefix);
        for (ConfigurationPropertySource source : ConfigurationPropertySources.get(environment)) {
            // Only PRESENT counts. A source that cannot list its names answers UNKNOWN and never
            // makes this true.
            if (source.containsDescendantOf(name) == ConfigurationPropertyState.PRESENT) {
                return true;
            }
        }
        return false;
    }
}
