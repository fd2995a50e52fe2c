/*
 * Single-connection Redis adapter: opens one Jedis connection to the first configured host,
 * authenticates it and selects the configured db at construction. getJedis hands every caller that
 * same connection, returnJedis does nothing, and restart or close tear it down.
 */
package com.huawei.devspore.mas.redis.adapter.jedis;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.redis.config.Constants;
import com.huawei.devspore.mas.redis.config.LocationConfiguration;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;

public class JedisSimpleAdapter extends JedisAdapter {

    private static final Logger log = LoggerFactory.getLogger(JedisSimpleAdapter.class);
    private Jedis jedis;
    private final LocationConfiguration azConfiguration;

    public JedisSimpleAdapter(RedisServerConfiguration redisServerConfiguration, LocationConfiguration azConfiguration) {
        super(redisServerConfiguration);
        this.azConfiguration = azConfiguration;
        this.jedis = create();

    }

    /**
     * Hosts is a comma list of which only the first entry is used, e.g. "hostA:6379,hostB:6379"
     * connects to hostA on port 6379. An entry without exactly one colon fails the precondition
     * with IllegalArgumentException, and a non-numeric port throws NumberFormatException.
     */
    private Jedis create() {
        // 只取第一个地址
        String[] hostAndPort = redisServerConfiguration.getHosts().split(",")[0].split(Constants.COLON);
        Preconditions.checkArgument(hostAndPort.length == 2, String.format("redis: %s ip format error, ip port: %s", azConfiguration.getName(), redisServerConfiguration.getHosts()));
        Jedis currentJedis = new Jedis(hostAndPort[0], Integer.parseInt(hostAndPort[1]));
        // AUTH is sent only when a password is set; null or empty skips it.
        if (!StringUtils.isEmpty(redisServerConfiguration.getPassword())) {
            currentJedis.auth(redisServerConfiguration.getPassword());
        }
        // Runs on every creation, so a connection rebuilt by restart also lands on the configured
        // db.
        currentJedis.select(redisServerConfiguration.getDb());
        log.info(
                "create a inner redis client not use pool. \n" +
                        "settings: \n" +
                        "\thosts: {}\n" +
                        "\ttype: {}\n" +
                        "\tdb:{}\n" +
                        "\tname: {}\n" +
                        "\tactive: {}",
                redisServerConfiguration.getHosts(),
                redisServerConfiguration.getType(),
                redisServerConfiguration.getDb(),
                azConfiguration.getName(),
                azConfiguration.isActive()
        );

        return currentJedis;
    }

    @Override
    public void restart() {
        // Closes before rebuilding from the current configuration, so hosts or password changed
        // through updateRedisServerConfiguration take effect here; references to the old
        // connection are left closed.
        jedis.close();
        jedis = create();
    }

    @Override
    public Jedis getJedis() {
        return this.jedis;
    }

    @Override
    void returnJedis(Jedis jedis) {
        //不使用池可以不需要return
    }

    @Override
    public void close() {
        jedis.close();
    }
}
