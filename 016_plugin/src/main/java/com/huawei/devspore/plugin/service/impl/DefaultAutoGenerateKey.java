/*
 * Produces each key as a random UUID string, ignoring the strategy argument.
 */
package com.huawei.devspore.plugin.service.impl;

import java.util.UUID;

/**
 * DefaultAutoGenerateKey
 */
public class DefaultAutoGenerateKey extends BaseAutoGenerateKey {
    @Override
    public String generateStringKey(final String strategy) {
        return UUID.randomUUID().toString();
    }
}
