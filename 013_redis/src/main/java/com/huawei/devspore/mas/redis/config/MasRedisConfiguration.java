package com.huawei.devspore.mas.redis.config;

import com.huawei.devspore.mas.injection.properties.InjectionProperties;
import com.huawei.devspore.mas.redis.core.State;

import lombok.Data;

/**
 * yml配置实体对象, 变量名和yml配置文件中的key值保持一致
 *
 */
@Data
public class MasRedisConfiguration implements Configuration {

    /**
     * etcd配置
     */
    private EtcdConfiguration etcd;

    /**
     * 配置
     */
    private PropertiesConfiguration props;

    /**
     * redis 配置
     */
    private RedisClusterConfiguration redis;

    /**
     * 从本地或远程获取读数据的算法
     */
    private String routeAlgorithm;

    /**
     * 关键字:  获取{@code active} 中的值，进而判断选取哪一个RedisServer作为当前活动的节点
     */
    private String active = "dc1";
    /**
     * 故障注入配置
     */
    private InjectionProperties chaos;
    /**
     * 状态机
     */
    private State state;

    /**
     * 设置 DC1 中的 Redis 地址
     *
     * @param ip   DC1 中的 Redis IP 地址
     * @param port DC1 中的 Redis 端口
     */
    public void setIpAndPort(String ip, int port) {
        // Always targets DC1; use the RedisName overload for other data centres.
        setIpAndPort(RedisName.DC1, ip, port);
    }

    /**
     * 根据 DC 名称， 设置指定 DC 中的 Redis 地址
     *
     * @param redisName 从{@code 配置}中指定 Redis Name
     * @param ip        指定 DC 中的 Redis IP 地址
     * @param port      指定 DC 中的 Redis 端口
     */
    public void setIpAndPort(RedisName redisName, String ip, int port) {
        this.redis.getServers().get(redisName.getName())
                .setHosts(ip.concat(Constants.COLON).concat(String.valueOf(port)));
    }
}
