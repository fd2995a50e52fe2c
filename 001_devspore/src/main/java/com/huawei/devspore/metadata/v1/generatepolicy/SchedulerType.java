/*
 * Three scheduler choices, MEMORY, DB or DCS; the constants carry no attached data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum SchedulerType {
    MEMORY,
    DB,
    DCS
}
