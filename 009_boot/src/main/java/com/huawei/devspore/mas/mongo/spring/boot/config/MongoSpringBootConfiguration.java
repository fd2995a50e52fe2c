/*
 * Binds the properties under devspore.dds onto the YAML cluster configuration fields it inherits,
 * and logs once when built; @Primary makes it the preferred bean of its type.
 */
package com.huawei.devspore.mas.mongo.spring.boot.config;

import com.huawei.devspore.mas.mongo.yaml.YamlClusterConfiguration;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Primary;

/**
 * 加载mongo配置
 */
@Slf4j
@ConfigurationProperties(prefix = "devspore.dds")
@Primary
public class MongoSpringBootConfiguration extends YamlClusterConfiguration {
     public MongoSpringBootConfiguration() {
          log.info("mongoSpringBootConfiguration init.");
     }
}
