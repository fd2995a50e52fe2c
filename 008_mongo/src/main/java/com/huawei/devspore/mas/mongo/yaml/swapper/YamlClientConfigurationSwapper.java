/*
 * Converts a parsed YAML client section into the ClientConfiguration used by the rest of the Mongo
 * layer, one field at a time, with no validation or defaulting. The cluster swapper calls it once
 * for each named source.
 */
package com.huawei.devspore.mas.mongo.yaml.swapper;

import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.yaml.YamlClientConfiguration;

public class YamlClientConfigurationSwapper implements YamlSwapper<ClientConfiguration, YamlClientConfiguration> {

  @Override
  public ClientConfiguration swap(YamlClientConfiguration yamlConfiguration) {
    // A missing client section yields null rather than an empty configuration, so the cluster's
    // client map can hold null values for sources that have no body.
    if (yamlConfiguration == null) {
      return null;
    }
    // Each call builds a new object, and nothing is cached or shared between calls.
    final ClientConfiguration configuration = new ClientConfiguration();

    // Every setting must be mapped here by hand; a field added to YamlClientConfiguration but not
    // copied below is silently dropped from the runtime configuration.
    configuration.setUsername(yamlConfiguration.getUsername());
    configuration.setPassword(yamlConfiguration.getPassword());
    configuration.setUrl(yamlConfiguration.getUrl());
    configuration.setAzs(yamlConfiguration.getAzs());
    configuration.setMinPoolSize(yamlConfiguration.getMinPoolSize());
    configuration.setMaxPoolSize(yamlConfiguration.getMaxPoolSize());
    configuration.setWaitQueueTimeoutMS(yamlConfiguration.getWaitQueueTimeoutMS());
    configuration.setServerSelectionTimeoutMS(yamlConfiguration.getServerSelectionTimeoutMS());
    configuration.setLocalThresholdMS(yamlConfiguration.getLocalThresholdMS());
    configuration.setHeartbeatFrequencyMS(yamlConfiguration.getHeartbeatFrequencyMS());
    configuration.setReplicaSet(yamlConfiguration.getReplicaSet());
    // Flag settings are read through is-getters, and each value is passed on unchanged, with no
    // default chosen here.
    configuration.setSsl(yamlConfiguration.isSsl());
    configuration.setTls(yamlConfiguration.isTls());
    configuration.setTlsInsecure(yamlConfiguration.isTlsInsecure());
    configuration.setTlsAllowInvalidHostnames(yamlConfiguration.isTlsAllowInvalidHostnames());
    configuration.setConnectTimeoutMS(yamlConfiguration.getConnectTimeoutMS());
    configuration.setSocketTimeoutMS(yamlConfiguration.getSocketTimeoutMS());
    configuration.setMaxIdleTimeMS(yamlConfiguration.getMaxIdleTimeMS());
    configuration.setMaxLifeTimeMS(yamlConfiguration.getMaxLifeTimeMS());
    configuration.setJournal(yamlConfiguration.isJournal());
    configuration.setW(yamlConfiguration.getW());
    configuration.setWtimeoutMS(yamlConfiguration.getWtimeoutMS());
    configuration.setReadPreference(yamlConfiguration.getReadPreference());
    configuration.setReadPreferenceTags(yamlConfiguration.getReadPreferenceTags());
    configuration.setMaxStalenessSeconds(yamlConfiguration.getMaxStalenessSeconds());
    configuration.setAuthMechanism(yamlConfiguration.getAuthMechanism());
    configuration.setAuthSource(yamlConfiguration.getAuthSource());
    configuration.setAuthMechanismProperties(yamlConfiguration.getAuthMechanismProperties());
    configuration.setAppName(yamlConfiguration.getAppName());
    configuration.setCompressors(yamlConfiguration.getCompressors());
    configuration.setZlibCompressionLevel(yamlConfiguration.getZlibCompressionLevel());
    configuration.setRetryWrite(yamlConfiguration.isRetryWrite());
    configuration.setRetryRead(yamlConfiguration.isRetryRead());
    configuration.setUuidRepresentation(yamlConfiguration.getUuidRepresentation());
    // directConnection is the one flag-like setting read with a get-prefixed getter; like every
    // other value, it is passed through as is.
    configuration.setDirectConnection(yamlConfiguration.getDirectConnection());
    return configuration;
  }
}
