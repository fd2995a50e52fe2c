package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration held in etcd: the data sources (JSON map of name to server, schema, username and
 * password) and the router (JSON of {@link RouterConfiguration}). A value that is missing or can't
 * be parsed leaves its part null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@NoArgsConstructor
public class RemoteClusterConfiguration implements Configuration {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteClusterConfiguration.class);

    private Map<String, RemoteDataSourceConfiguration> dataSources;

    private RouterConfiguration routerConfig;

    /**
     * Either argument may be null, empty or malformed; the matching part is then left null and
     * construction still succeeds.
     */
    public RemoteClusterConfiguration(String dataSourceConfig, String routerConfig) {
        this.dataSources = parseDataSourceConfig(dataSourceConfig);
        this.routerConfig = RouterConfiguration.parseRouterConfig(routerConfig);
    }

    private static Map<String, RemoteDataSourceConfiguration> parseDataSourceConfig(String dataSourceConfig) {
        if (dataSourceConfig == null || dataSourceConfig.isEmpty()) {
            // Missing input gives null, the same result as a parse failure, so callers cannot tell
            // the two apart.
            return null;
        }
        try {
            return new ObjectMapper().readValue(dataSourceConfig,
                new TypeReference<Map<String, RemoteDataSourceConfiguration>>() { });
        } catch (Exception e) {
            // Only the exception message is logged and nothing is rethrown; the raw JSON, which
            // holds passwords, is not written out.
            LOGGER.warn("parseDataSourceConfig error {}", e.getMessage());
            return null;
        }
    }
}
