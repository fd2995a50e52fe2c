/*
 * Fixed set of three SDK type constants, declared in this order.
 */
package com.huawei.devspore.mas.util;

public enum SdkType {
    RDS,
    DCS,
    DDS
}
