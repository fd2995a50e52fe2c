package com.huawei.devspore.mas.redis.adapter.jedis;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.config.LocationConfiguration;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;

import java.util.concurrent.Callable;

public abstract class RedisAdapter extends AbstractClient {

    protected final RedisServerConfiguration redisServerConfiguration;

    protected RedisAdapter(RedisServerConfiguration redisServerConfiguration, LocationConfiguration locationConfiguration) {
        super(locationConfiguration);
        this.redisServerConfiguration = redisServerConfiguration;
    }

    protected abstract void heartbeat(Callable<String> redisOperation);

    /**
     * 重启适配器 不需要考虑当前正在使用的client 客户端断开连接，直接创建一个新链接
     *
     */
    public abstract void restart();

    public final void updateRedisServerConfiguration(RedisServerConfiguration redisServerConfiguration) {
        if (redisServerConfiguration.getHosts() != null) {
            this.redisServerConfiguration.setHosts(redisServerConfiguration.getHosts());
        }

        if (redisServerConfiguration.getPassword() != null) {
            this.redisServerConfiguration.setPassword(redisServerConfiguration.getPassword());
        }
    }
}
