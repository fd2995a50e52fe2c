package com.huawei.devspore.mas.redis.config;

/**
 * 配置标识接口
 *
 */
public interface Configuration {

}
