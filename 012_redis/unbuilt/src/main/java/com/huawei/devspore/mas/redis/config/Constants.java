/*
 * Shared string constants: the host and port separator, the deploy types the client factory
 * matches exactly, client library names, the OK reply, location names and a URI scheme prefix.
 */
package com.huawei.devspore.mas.redis.config;

public class Constants {
    public static final String COLON = ":";
    public static final String CLUSTER = "cluster";
    public static final String MASTER_SLAVE = "master-slave";
    public static final String NORMAL = "normal";
    public static final String JEDIS = "jedis";
    public static final String LETTUCE = "lettuce";
    public static final String REPLY_OK_CODE = "OK";
    public static final String DC_1 = "dc1";
    public static final String DC_2 = "dc2";

    public static final String REDISSON_URI_PREFIX = "redis://";
}
