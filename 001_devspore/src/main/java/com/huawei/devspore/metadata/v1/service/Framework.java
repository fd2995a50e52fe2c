package com.huawei.devspore.metadata.v1.service;

/**
 * 编码框架。
 */
public enum Framework {
    /**
     * 采用javax开源包
     */
    DEVSPORE,

    /**
     * 基于Spring Boot 3，采用jakarta开源包
     */
    DEVSPORE_SPRING3,

    /**
     * 基于微服务中台的私仓依赖
     */
    WUSHAN,

    /**
     * 基于微服务中台的私仓依赖，适配Spring Boot 3
     */
    WUSHAN_SPRING3
}
