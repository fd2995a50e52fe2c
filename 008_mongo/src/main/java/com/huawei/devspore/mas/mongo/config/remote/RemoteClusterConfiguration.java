package com.huawei.devspore.mas.mongo.config.remote;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.devspore.mas.mongo.config.DcStatus;
import com.huawei.devspore.mas.mongo.core.router.RouteStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * remote center(etcd)configuration.
 */
@Data
@Slf4j
public class RemoteClusterConfiguration {

    /**
     * client configurations by name.
     */
    private Map<String, RemoteClientConfiguration> clientConfigs;

    /**
     * active dc.
     */
    private String active;

    /**
     * route strategy.
     */
    private RouteStrategy routeStrategy;

    /**
     * dc status list.
     */
    private List<DcStatus> dcStatusList = new ArrayList<>();

    /**
     * router nodes configurations.
     */
    private Map<String, RemoteRouterNodeConfiguration> nodes = new HashMap<>();


    /**
     * parse remote mas-mongo config.
     *
     * @param serverConfigs JSON map of client configurations
     * @return Map, empty if the input is null or cannot be parsed
     */
    public static Map<String, RemoteClientConfiguration> parseMasMongoConfig(
            String serverConfigs) {
        // A null input gives an empty mutable map instead of null, so callers can iterate the
        // result without a null check.
        if (serverConfigs == null) {
            return new HashMap<>();
        }
        ObjectMapper objectMapper = new ObjectMapper();
        // The parametric type makes Jackson bind each value as RemoteClientConfiguration; a raw
        // Map type would leave the values as generic maps.
        JavaType javaType = objectMapper.getTypeFactory()
                .constructParametricType(Map.class, String.class, RemoteClientConfiguration.class);

        try {
            return objectMapper.readValue(serverConfigs, javaType);
        } catch (Exception e) {
            log.warn("parseDataSourceConfig error {}", e.getMessage());
            return new HashMap<>();
        }
    }

}
