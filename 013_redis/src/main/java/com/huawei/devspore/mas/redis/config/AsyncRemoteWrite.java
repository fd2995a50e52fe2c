package com.huawei.devspore.mas.redis.config;

import lombok.Data;

/**
 * 异步补偿配置
 *
 */
@Data
public class AsyncRemoteWrite {
    /**
     * 补偿重试次数
     */
    private int retryTimes = 3;
}
