package com.huawei.devspore.datasource.spring.boot.util;

import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;

/**
 * Property helpers for the auto-configuration conditions.
 */
public final class PropertyUtil {

    private PropertyUtil() {
    }

    /**
     * Whether any property of the environment lies under the prefix, for example
     * "devspore.datasource.router.active" under "devspore.datasource".
     *
     * @param environment environment
     * @param prefix      property prefix
     * @return true when such a property is set
     */
    public static boolean containPropertyPrefix(final Environment environment, final String prefix) {
        // Without a ConfigurableEnvironment the sources cannot be listed, so the answer is false.
        if (!(environment instanceof ConfigurableEnvironment)) {
            return false;
        }
        // The trailing dot keeps "devspore.datasourcex" from matching "devspore.datasource"; a
        // property named exactly the prefix does not count either.
        String start = prefix + ".";
        for (PropertySource<?> each : ((ConfigurableEnvironment) environment).getPropertySources()) {
            // Sources that cannot list their names are skipped, so properties held only there are
            // never found.
            if (each instanceof EnumerablePropertySource) {
                for (String name : ((EnumerablePropertySource<?>) each).getPropertyNames()) {
                    if (name.startsWith(start)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
