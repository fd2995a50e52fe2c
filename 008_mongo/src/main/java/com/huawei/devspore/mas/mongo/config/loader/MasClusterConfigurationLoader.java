/*
 * Reads a YAML file into a YamlClusterConfiguration with Jackson, logs the parsed fields, then
 * turns it into the runtime ClusterConfiguration through YamlClusterConfigurationSwapper. Parsing
 * and conversion run in a single static call, and no state is kept between calls.
 */
package com.huawei.devspore.mas.mongo.config.loader;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.huawei.devspore.mas.mongo.config.local.ClusterConfiguration;
import com.huawei.devspore.mas.mongo.yaml.YamlClusterConfiguration;
import com.huawei.devspore.mas.mongo.yaml.swapper.YamlClusterConfigurationSwapper;

import java.io.File;

import javax.annotation.Nonnull;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * load local cluster configuration loader
 *
*/
public class MasClusterConfigurationLoader {
    private static final Logger log = LoggerFactory.getLogger(MasClusterConfigurationLoader.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(MasClusterConfigurationLoader.class);

    /**
     * load local cluster configuration
     *
     * @param yamlFile yaml file
     * @return cluster configuration
     */
    @SneakyThrows
    public static ClusterConfiguration load(@Nonnull final File yamlFile) {
        log.info("load configuration from yaml.");
        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
        // Kebab-case binding means a YAML key such as mapping-converter-class-name fills the
        // mappingConverterClassName property.
        mapper.setPropertyNamingStrategy(PropertyNamingStrategies.KEBAB_CASE);
        YamlClusterConfiguration configuration = null;
        // @SneakyThrows lets the checked IOException from readValue leave the method without being
        // declared. On a parse failure, configuration stays null, so the finally block logs
        // nothing before the exception propagates.
        try {
            configuration = mapper.readValue(yamlFile, YamlClusterConfiguration.class);
        } finally {
            if (configuration != null) {
                LOGGER.info("init complete, props = {}", configuration.getProps());
                LOGGER.info("init complete, etcd = {}", configuration.getEtcd());
                LOGGER.info("init complete, sources = {}", configuration.getSources());
                LOGGER.info("init complete, active = {}", configuration.getActive());
                LOGGER.info("init complete, mappingConverterClassName = {}", configuration.getMappingConverterClassName());
            }
        }
        YamlClusterConfigurationSwapper swapper = new YamlClusterConfigurationSwapper();
        return swapper.swap(configuration);
    }
}
