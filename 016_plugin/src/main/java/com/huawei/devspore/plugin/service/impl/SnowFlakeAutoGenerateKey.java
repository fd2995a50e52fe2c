/*
 * Treats every class as needing a generated key and returns SnowflakeIdWorker's next id, ignoring
 * both the class name and the strategy.
 */
package com.huawei.devspore.plugin.service.impl;

import com.huawei.coral.util.SnowflakeIdWorker;
import com.huawei.devspore.plugin.service.AutoGenerateKey;

/**
 * SnowFlakeAutoGenerateKey
 */
public class SnowFlakeAutoGenerateKey implements AutoGenerateKey {
    @Override
    public boolean isNeedAutoGenerate(final String clazzFqn) {
        // No annotation check or cache: any name, null included, yields true.
        return true;
    }

    @Override
    public Object generateKey(final String strategy) {
        return SnowflakeIdWorker.generateId();
    }
}
