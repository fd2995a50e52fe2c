/*
 * Finds StrategyMode implementations once, through ServiceLoader when the class initializes, and
 * indexes them by their getName value. Lookups throw ConfigException for names with no match.
 */
package com.huawei.devspore.mas.redis.config;

import com.huawei.devspore.mas.redis.core.strategy.StrategyMode;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;

public class StrategyModeLoader {
    private static final Map<String, StrategyMode> STRATEGY_MODE_MAP = new HashMap<>();
    static {
        // If two providers report the same name, the one loaded later replaces the earlier entry.
        ServiceLoader.<StrategyMode>load(StrategyMode.class).forEach(mode -> STRATEGY_MODE_MAP.put(mode.getName(), mode));
    }

    /**
     * get strategy mode by name.
     * @param name strategy mode name
     * @return strategy mode
     */
    public static StrategyMode getStrategyMode(String name) {
        StrategyMode strategyMode = STRATEGY_MODE_MAP.get(name);
        // A null name also ends up here, unless some provider reported a null name.
        if (strategyMode == null) {
            throw new ConfigException(String.format(Locale.ROOT, "unknown strategyMode: %s", name));
        }
        return STRATEGY_MODE_MAP.get(name);
    }

}
