/*
 * Two policy versions, V1 and V2; by ordinal order V1 comes before V2, and neither carries data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum PolicyVersion {

    V1,
    V2
    ;
}
