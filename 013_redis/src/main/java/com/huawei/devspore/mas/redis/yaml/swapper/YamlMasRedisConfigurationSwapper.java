/*
 * Turns the root YAML configuration into a MasRedisConfiguration. It first checks that a redis
 * section with at least one server exists. It then hands the props, etcd and redis sections to
 * their own swappers and copies routeAlgorithm, active and chaos directly.
 */
package com.huawei.devspore.mas.redis.yaml.swapper;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.yaml.YamlMasRedisConfiguration;

public class YamlMasRedisConfigurationSwapper
        implements YamlSwapper<MasRedisConfiguration, YamlMasRedisConfiguration> {

    @Override
    public MasRedisConfiguration swap(final YamlMasRedisConfiguration yamlConfiguration) {
        // Checks run before anything is built, so bad input fails with IllegalArgumentException
        // and returns nothing.
        checkParam(yamlConfiguration);
        MasRedisConfiguration configuration = new MasRedisConfiguration();
        // A new swapper is created on each call, and a missing props or etcd section becomes null
        // in the result.
        configuration.setProps(new YamlPropertiesConfigurationSwapper().swap(yamlConfiguration.getProps()));
        configuration.setEtcd(new YamlEtcdConfigurationSwapper().swap(yamlConfiguration.getEtcd()));
        configuration.setRedis(new YamlRedisClusterConfigurationSwapper().swap(yamlConfiguration.getRedis()));
        configuration.setRouteAlgorithm(yamlConfiguration.getRouteAlgorithm());
        configuration.setActive(yamlConfiguration.getActive());
        configuration.setChaos(yamlConfiguration.getChaos());
        return configuration;
    }

    private void checkParam(YamlMasRedisConfiguration yamlMasRedisConfiguration) {
        // getRedis is checked first so the servers check on the next line never calls getServers
        // on a null redis section.
        Preconditions.checkArgument(yamlMasRedisConfiguration.getRedis() != null, "redis config is required");
        Preconditions.checkArgument(!yamlMasRedisConfiguration.getRedis().getServers().isEmpty(), "redis servers config is required");
    }

}
