/*
 * String constants for deployment modes, client library names, the OK reply code, data center
 * names and the Redisson URI prefix.
 */
package com.huawei.devspore.mas.redis.config;

/**
 * 常量池
 *
 */
public class Constants {

    public static final String COLON = ":";
    public static final String CLUSTER = "cluster";
    public static final String SENTINEL = "sentinel";
    public static final String MASTER_SLAVE = "master-slave";
    public static final String NORMAL = "normal";
    public static final String JEDIS = "jedis";
    public static final String LETTUCE = "lettuce";
    public static final String REPLY_OK_CODE = "OK";
    public static final String DC_1 = "dc1";
    public static final String DC_2 = "dc2";

    /**
     * Placed in front of a host and port joined by COLON to form a Redisson address.
     */
    public static final String REDISSON_URI_PREFIX = "redis://";
}
