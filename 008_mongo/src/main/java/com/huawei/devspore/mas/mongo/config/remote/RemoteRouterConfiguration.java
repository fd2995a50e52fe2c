/*
 * Holds a router configuration read from JSON: a route algorithm name and a map of named node
 * settings. The algorithm also accepts the hyphenated JSON name route-algorithm through an alias.
 */
package com.huawei.devspore.mas.mongo.config.remote;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

@Data
public class RemoteRouterConfiguration {

    private static final Logger log = LoggerFactory.getLogger(RemoteRouterConfiguration.class);

    @JsonAlias("route-algorithm")
    private String routeAlgorithm;

    @JsonAlias("nodes")
    private Map<String, RemoteRouterNodeConfiguration> nodes;

    /**
     * Never returns null. Null or empty text, and text Jackson cannot map, yield an empty instance
     * whose fields are null. Unknown JSON properties are skipped instead of failing the parse.
     */
    public static RemoteRouterConfiguration parseRouterConfiguration(String router) {
        if (!StringUtils.hasLength(router)) {
            return new RemoteRouterConfiguration();
        }

        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        try {
            return objectMapper.readValue(router, RemoteRouterConfiguration.class);
        } catch (Exception e) {
            log.warn("parseRouterConfiguration error {}", e.getMessage());
            return new RemoteRouterConfiguration();
        }
    }
}
