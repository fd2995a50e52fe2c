/*
 * Pooled Redis adapter: builds a JedisPool to the first configured host with the given pool
 * settings, password and db. Each getJedis borrows a connection that callers hand back through
 * returnJedis, whose close returns it to the pool; restart swaps in a new pool and close shuts the
 * pool down.
 */
package com.huawei.devspore.mas.redis.adapter.jedis;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.redis.config.Constants;
import com.huawei.devspore.mas.redis.config.LocationConfiguration;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class JedisUsedPoolAdapter extends JedisAdapter {
    private static final Logger log = LoggerFactory.getLogger(JedisUsedPoolAdapter.class);
    private JedisPool jedisPool;
    private final GenericObjectPoolConfig genericObjectPoolConfig;
    private final LocationConfiguration azConfiguration;

    public JedisUsedPoolAdapter(RedisServerConfiguration redisServerConfiguration, GenericObjectPoolConfig genericObjectPoolConfig, LocationConfiguration azConfiguration) {
        super(redisServerConfiguration);
        this.azConfiguration = azConfiguration;
        this.genericObjectPoolConfig = genericObjectPoolConfig;
        this.jedisPool = createPool();

    }

    /**
     * Same first-host rule as the single-connection adapter: "hostA:6379,hostB:6379" yields hostA
     * and 6379, and a malformed entry fails the precondition.
     */
    private JedisPool createPool() {
        // 只取第一个地址
        String[] hostAndPort = redisServerConfiguration.getHosts().split(",")[0].split(Constants.COLON);
        Preconditions.checkArgument(hostAndPort.length == 2, String.format("redis: %s ip format error, ip port: %s", azConfiguration.getName(), redisServerConfiguration.getHosts()));
        // 2000 is the connection and socket timeout in milliseconds; password and db go to the
        // pool so each pooled connection authenticates and selects the db itself.
        JedisPool currentPool = new JedisPool(
                genericObjectPoolConfig,
                hostAndPort[0],
                Integer.parseInt(hostAndPort[1]),
                2000,
                redisServerConfiguration.getPassword(),
                redisServerConfiguration.getDb());

        // Logs the pool settings but not the password.
        log.info(
                "create a inner redis client use pool. \n" +
                        "settings: \n" +
                        "\thosts: {}\n" +
                        "\ttype: {}\n" +
                        "\tdb:{}\n" +
                        "\tname: {}\n" +
                        "\tactive: {}\n" +
                        "\tpool config: {}",
                redisServerConfiguration.getHosts(),
                redisServerConfiguration.getType(),
                redisServerConfiguration.getDb(),
                azConfiguration.getName(),
                azConfiguration.isActive(),
                genericObjectPoolConfig
        );
        return currentPool;
    }

    @Override
    public void restart() {
        // The old pool is closed first, so connections still borrowed from it never go back to the
        // new pool.
        jedisPool.close();
        this.jedisPool = createPool();
    }

    @Override
    public Jedis getJedis() {
        // Each call borrows a separate connection; when the pool is exhausted, the pool config's
        // blocking and wait settings decide whether this waits or fails.
        return this.jedisPool.getResource();
    }

    @Override
    void returnJedis(Jedis jedis) {
        //已经使用池的使用完毕后需要关闭链接归还到池内
        jedis.close();
    }

    @Override
    public void close() {
        jedisPool.close();
    }

}
