package com.huawei.devspore.mas.mongo.aspect;

/**
 * Where a read goes: the active zone or the service's local zone.
 */
public enum MongoSource {
    /**
     * Reads go to the zone that also takes writes.
     */
    ACTIVE,
    /**
     * Reads go to the zone matching the service's configured azs.
     */
    LOCAL
}
