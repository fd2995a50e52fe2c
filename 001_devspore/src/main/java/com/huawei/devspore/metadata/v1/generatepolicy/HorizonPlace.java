/*
 * Enum with a single constant, so CONTROLLER is the only value any setting of this type can hold.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum HorizonPlace {

    CONTROLLER // 横切逻辑在controller中

}
