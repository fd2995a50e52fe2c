/*
 * Holds remote configuration as maps of named Redis servers and Kafka settings, plus a route
 * algorithm and an active value. Static helpers parse JSON text into those maps with Jackson. Each
 * helper returns a new empty HashMap for null input or for any exception during parsing, logging
 * only the exception message. The explicit toString takes the place of the one Lombok would
 * generate and prints just these four fields.
 */
package com.huawei.devspore.mas.redis.config;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class RemoteMasRedisConfiguration {
    private static final Logger log = LoggerFactory.getLogger(RemoteMasRedisConfiguration.class);

    public static Map<String, RedisServerConfiguration> parseDataSourceConfig(String serverConfigs) {
        if (serverConfigs == null) {
            return new HashMap<>();
        }
        ObjectMapper objectMapper = new ObjectMapper();
        // The parametric type makes Jackson bind each JSON object value to
        // RedisServerConfiguration instead of a generic map, so '{"a":{...}}' yields key "a".
        JavaType javaType = objectMapper.getTypeFactory()
                .constructParametricType(Map.class, String.class, RedisServerConfiguration.class);
        try {
            return objectMapper.readValue(serverConfigs, javaType);
        } catch (Exception e) {
            // Failures are only logged at warn level; the caller cannot tell malformed text from
            // an empty configuration.
            log.warn("parseDataSourceConfig error {}", e.getMessage());
            return new HashMap<>();
        }
    }

    /**
     * Mirrors parseDataSourceConfig step for step, but binds each value to KafkaConfiguration.
     */
    public static Map<String, KafkaConfiguration> parseKafkaConfig(String serverConfigs) {
        if (serverConfigs == null) {
            return new HashMap<>();
        }
        ObjectMapper objectMapper = new ObjectMapper();
        JavaType javaType = objectMapper.getTypeFactory()
                .constructParametricType(Map.class, String.class, KafkaConfiguration.class);
        try {
            return objectMapper.readValue(serverConfigs, javaType);
        } catch (Exception e) {
            log.warn("parseDataSourceConfig error {}", e.getMessage());
            return new HashMap<>();
        }
    }

    @Override
    public String toString() {
        return String.format("servers : %s, kafka : %s, routeAlgorithm : %s, active : %s",
                servers == null ? null : servers.toString(),
                kafka == null ? null : kafka.toString(),
                routeAlgorithm,
                active);
    }

    private Map<String, RedisServerConfiguration> servers;
    private Map<String, KafkaConfiguration> kafka;
    private String routeAlgorithm;
    private String active;
}
