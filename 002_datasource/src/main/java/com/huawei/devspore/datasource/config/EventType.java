/*
 * Kinds of status change: active, readable, writeable and slave status.
 */
package com.huawei.devspore.datasource.config;

public enum EventType {
    ACTIVE_CHANGED, READABLE_CHANGED, WRITEABLE_CHANGED, SLAVE_STATUS_CHANGED
}
