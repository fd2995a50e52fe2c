/*
 * Holds the data source's routing settings: the active node, the route algorithm, retry settings
 * and a map of named nodes. parseRouterConfig builds an instance from JSON through Jackson, and
 * assign fills empty slave lists from a local copy. The watcher above also creates bare instances
 * that carry only the active value.
 */
package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.huawei.devspore.datasource.jdbc.core.router.RouteType;
import com.huawei.devspore.datasource.jdbc.core.router.RouteTypeConverter;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unknown JSON properties are skipped instead of making parseRouterConfig fail.
 */
@JsonIgnoreProperties(
    ignoreUnknown = true
)
public class RouterConfiguration  implements Configuration{

    private static final Logger LOGGER = LoggerFactory.getLogger(RouterConfiguration.class);
    private String active;
    /**
     * Keeps SINGLE_READ_WRITE when the JSON omits the field; the aliases accept camel, kebab and
     * snake case spellings, and the converter maps the raw value to a RouteType.
     */
    @JsonDeserialize(
        converter = RouteTypeConverter.class
    )
    @JsonAlias({"routeAlgorithm", "route-algorithm", "route_algorithm"})
    private RouteType routeAlgorithm = RouteType.SINGLE_READ_WRITE;
    private RetryConfiguration retry;
    private Map<String, NodeConfiguration> nodes;

    /**
     * 将 routerConfig 解析为 RouterConfiguration。
     *
     * @param routerConfig String
     * @return RouterConfiguration，解析失败时为null。
     */
    public static RouterConfiguration parseRouterConfig(String routerConfig) {
        // Any failure, such as malformed JSON or a type mismatch, is logged and becomes null, so
        // callers must check the result.
        ObjectMapper objectMapper = new ObjectMapper();
        RouterConfiguration config;
        try {
            config = objectMapper.readValue(routerConfig, RouterConfiguration.class);
        } catch (Exception e) {
            LOGGER.warn("parseDataSourceConfig error {}", e.getMessage());
            config = null;
        }
        return config;
    }

    /**
     * Copies slave lists from local into nodes here that share a key and have null or empty
     * slaves; nodes missing from local are skipped with a warning, and slave lists that are
     * already set are kept. Both nodes maps are dereferenced, so both must be non-null.
     */
    public void assign(RouterConfiguration local) {
        if (local == null) {
            return;
        }

        for (Map.Entry<String, NodeConfiguration> entry : nodes.entrySet()) {
            String key = entry.getKey();
            if (!local.nodes.containsKey(key)) {
                LOGGER.warn("local nodes don't contain key = {}", key);
                continue;
            }
            if (entry.getValue().getSlaves() == null || entry.getValue().getSlaves().isEmpty()) {
                entry.getValue().setSlaves(local.nodes.get(key).getSlaves());
            }
        }
    }

    public String getActive() {
        return active;
    }

    public RouteType getRouteAlgorithm() {
        return routeAlgorithm;
    }

    public RetryConfiguration getRetry() {
        return retry;
    }

    public Map<String, NodeConfiguration> getNodes() {
        return nodes;
    }

    public void setActive(String active) {
        this.active = active;
    }

    @JsonDeserialize(
        converter = RouteTypeConverter.class
    )
    @JsonAlias({"routeAlgorithm", "route-algorithm", "route_algorithm"})
    public void setRouteAlgorithm(RouteType routeAlgorithm) {
        this.routeAlgorithm = routeAlgorithm;
    }

    public void setRetry(RetryConfiguration retry) {
        this.retry = retry;
    }

    public void setNodes(Map<String, NodeConfiguration> nodes) {
        this.nodes = nodes;
    }

    @Override
    public String toString() {
        return "RouterConfiguration(active=" + this.getActive() + ", routeAlgorithm=" + this.getRouteAlgorithm() + ", retry=" + this.getRetry() + ", nodes=" + this.getNodes() + ")";
    }
}
