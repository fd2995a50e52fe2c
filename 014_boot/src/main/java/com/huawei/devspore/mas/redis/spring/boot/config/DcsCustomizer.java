/*
 * Hook whose single void method hands implementations a MasRedisConfiguration to customize.
 */
package com.huawei.devspore.mas.redis.spring.boot.config;

import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;

/** 微服务Dcs自定义配置定制化接口. */
public interface DcsCustomizer {
  void process(MasRedisConfiguration masRedisConfiguration);
}
