/*
 * Holds connection pool settings with defaults of 16 connections, a 10 second wait and a 60 second
 * eviction interval, and copies them into a commons-pool2 GenericObjectPoolConfig.
 */
package com.huawei.devspore.mas.redis.config;

import java.time.Duration;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * 连接池配置
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ConnectionPoolConfiguration {
    /**
     * 连接池最大连接数
     */
    private int maxTotal = 16;
    /**
     * 连接池中最大空闲连接
     */
    private int maxIdle = 16;
    /**
     * 连接池中最小空闲连接
     */
    private int minIdle = 16;
    /**
     * 等待可用连接最大时间
     */
    private long maxWaitMillis = 10 * 1000;
    /**
     * 连接池校验空闲连接间隔时间
     */
    private long timeBetweenEvictionRunsMillis = 60 * 1000;

    /**
     * 将配置对象转换为连接池配置对象
     *
     * @return 连接池配置对象
     */
    public GenericObjectPoolConfig convert() {
        // A new config object is built on each call, and every setting not copied below keeps its
        // commons-pool2 default.
        GenericObjectPoolConfig config = new GenericObjectPoolConfig();
        config.setMaxTotal(maxTotal);
        config.setMaxIdle(maxIdle);
        config.setMinIdle(minIdle);
        config.setMaxWaitMillis(maxWaitMillis);
        // The millisecond field is wrapped in a Duration for the Duration-based setter, so the
        // default 60000 becomes 60 seconds.
        config.setTimeBetweenEvictionRuns(Duration.ofMillis(timeBetweenEvictionRunsMillis));
        return config;
    }
}
