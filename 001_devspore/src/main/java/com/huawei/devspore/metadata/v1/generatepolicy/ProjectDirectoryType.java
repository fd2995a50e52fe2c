/*
 * Three project layout choices; each constant notes its own style, and none carries data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum ProjectDirectoryType {
    BASE_SERVICE,   //工程样式风格：业务层能力样式
    SINGLE_MODULE,  //工程样式风格：单模块样式
    DDD  //工程样式风格：DDD样式
}
