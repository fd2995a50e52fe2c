/*
 * Holds the routing settings read from etcd: a map of named Redis servers, the route algorithm and
 * the active value. A static helper turns a JSON object string into that server map, falling back
 * to an empty map, so callers such as the remote loader can always store a non-null map after a
 * read.
 */
package com.huawei.devspore.mas.redis.config;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RemoteMasRedisConfiguration
 */
@Data
public class RemoteMasRedisConfiguration {

    private static final Logger log = LoggerFactory.getLogger(RemoteMasRedisConfiguration.class);

    private Map<String, RedisServerConfiguration> servers;
    private String routeAlgorithm;
    private String active;

    /**
     * parse data source config.
     *
     * @param dataSourcesConfig json string
     * @return Map<String, RedisServerConfiguration>
     */
    public static Map<String, RedisServerConfiguration> parseDataSourceConfig(String dataSourcesConfig) {
        // A missing value yields an empty, mutable map instead of null, so callers can iterate or
        // look up names without a null check.
        if (dataSourcesConfig == null) {
            return new HashMap<>();
        }
        ObjectMapper objectMapper = new ObjectMapper();
        JavaType javaType = objectMapper.getTypeFactory()
                .constructParametricType(Map.class, String.class, RedisServerConfiguration.class);
        try {
            // The JSON must be an object whose keys become server names and whose values bind to
            // RedisServerConfiguration.
            return objectMapper.readValue(dataSourcesConfig, javaType);
        } catch (Exception e) {
            // Any parse failure, such as malformed JSON, is logged at warn with only the message
            // and turns into an empty map rather than an exception.
            log.warn("parseDataSourceConfig error {}", e.getMessage());
            return new HashMap<>();
        }
    }

    @Override
    public String toString() {
        // A null server map prints as "null" instead of failing.
        return String.format("servers : %s, routeAlgorithm : %s, active : %s", servers == null ?
                null : servers.toString(), routeAlgorithm, active);
    }
}
