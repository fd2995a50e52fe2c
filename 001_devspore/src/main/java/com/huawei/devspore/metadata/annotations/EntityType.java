/*
 * Two-constant kind that DevsporeDao.type uses to classify the named entity.
 */
package com.huawei.devspore.metadata.annotations;

public enum EntityType {
    BO,
    RELATION
}
