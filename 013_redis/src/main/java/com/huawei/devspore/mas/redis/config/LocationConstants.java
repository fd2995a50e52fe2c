/*
 * Data center names; DC1 and DC2 hold the same values as Constants.DC_1 and DC_2.
 */
package com.huawei.devspore.mas.redis.config;

/**
 * 表示环境的常量
 *
 */

public class LocationConstants {
    private LocationConstants() {

    }
    /**
     * 主机房
     */
    public static final String DC1 = "dc1";
    /**
     * 备机房
     */
    public static final String DC2 = "dc2";
}
