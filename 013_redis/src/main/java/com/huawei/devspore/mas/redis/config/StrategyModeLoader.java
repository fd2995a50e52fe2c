/*
 * Discovers every AbstractStrategyMode implementation registered for ServiceLoader once, when the
 * class is first used, and indexes them by getName. Lookups then return the matching instance or
 * fail with ConfigException naming the unknown mode.
 */
package com.huawei.devspore.mas.redis.config;

import com.huawei.devspore.mas.redis.core.strategy.AbstractStrategyMode;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * strategyMode loader. (serviceLoader)
 */
public class StrategyModeLoader {

    /**
     * Filled only by the static block below; the same instance is returned for every lookup of a
     * name.
     */
    private static final Map<String, AbstractStrategyMode> STRATEGY_MODE_MAP = new HashMap<>();

    static {
        ServiceLoader<AbstractStrategyMode> strategyMode = ServiceLoader.load(AbstractStrategyMode.class);
        // When two providers report the same name, the one iterated later replaces the earlier
        // one.
        strategyMode.forEach(mode -> STRATEGY_MODE_MAP.put(mode.getName(), mode));
    }

    /**
     * get strategy mode.
     *
     * @param modeName mode name
     * @return AbstractStrategyMode
     */
    public static AbstractStrategyMode getStrategyMode(String modeName) {
        AbstractStrategyMode strategyMode = STRATEGY_MODE_MAP.get(modeName);
        if (strategyMode == null) {
            throw new ConfigException(String.format(Locale.ROOT, "unknown strategyMode: %s", modeName));
        }
        return STRATEGY_MODE_MAP.get(modeName);
    }
}
