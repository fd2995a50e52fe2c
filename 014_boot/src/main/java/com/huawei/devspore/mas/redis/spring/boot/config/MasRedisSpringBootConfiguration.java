package com.huawei.devspore.mas.redis.spring.boot.config;

import com.huawei.devspore.mas.redis.yaml.YamlMasRedisConfiguration;

/** 保存mas redis配置参数. */
public class MasRedisSpringBootConfiguration extends YamlMasRedisConfiguration {}
