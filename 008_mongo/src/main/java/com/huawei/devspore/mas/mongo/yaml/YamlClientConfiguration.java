/*
 * Holds MongoDB client settings read from YAML: credentials, address, pool, TLS, connection, write
 * concern and read preference options. Lombok generates the accessors, equals and hashCode. The
 * hand-written toString takes the place of the generated one, so username, password, url and azs
 * never appear in its text.
 */
package com.huawei.devspore.mas.mongo.yaml;

import lombok.Data;

@Data
public class YamlClientConfiguration implements YamlConfiguration {
    private String username;
    private String password;
    private String url;
    private String azs;

    /**
     * Pool
     */
    private int minPoolSize;
    private int maxPoolSize;
    private int waitQueueTimeoutMS;
    private int serverSelectionTimeoutMS;
    private int localThresholdMS;
    private int heartbeatFrequencyMS;
    private String replicaSet;

    private boolean ssl;
    private boolean tls;
    private boolean tlsInsecure;
    private boolean tlsAllowInvalidHostnames;

    /**
     * Connection
     */
    private int connectTimeoutMS;
    private int socketTimeoutMS;
    private int maxIdleTimeMS;
    private int maxLifeTimeMS;

    /**
     * Write Concern
     */
    private boolean journal;
    private String w;
    private int wtimeoutMS;

    /**
     * Other
     */
    private String readPreference;
    private String readPreferenceTags;
    private int maxStalenessSeconds;
    private String authMechanism;
    private String authSource;
    private String authMechanismProperties;
    private String appName;
    private String compressors;
    private String zlibCompressionLevel;
    /**
     * Retrying writes and reads defaults to on. Every other boolean flag defaults to false and
     * every int setting to 0 unless set.
     */
    private boolean retryWrite = true;
    private boolean retryRead = true;
    private String uuidRepresentation;
    /**
     * Kept as a String rather than a boolean, so an unset value stays null instead of turning into
     * false.
     */
    private String directConnection;

    // Credentials and address are left out of the text form
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and unset ones print as 'null'. A new field
        // shows up in this text only if it is added here by hand.
        return "YamlClientConfiguration{minPoolSize=" + minPoolSize + ", maxPoolSize=" + maxPoolSize
                + ", waitQueueTimeoutMS=" + waitQueueTimeoutMS + ", serverSelectionTimeoutMS="
                + serverSelectionTimeoutMS + ", localThresholdMS=" + localThresholdMS + ", heartbeatFrequencyMS="
                + heartbeatFrequencyMS + ", replicaSet='" + replicaSet + "', ssl=" + ssl + ", tls=" + tls
                + ", tlsInsecure=" + tlsInsecure + ", tlsAllowInvalidHostnames=" + tlsAllowInvalidHostnames
                + ", connectTimeoutMS=" + connectTimeoutMS + ", socketTimeoutMS=" + socketTimeoutMS + ", maxIdleTimeMS="
                + maxIdleTimeMS + ", maxLifeTimeMS=" + maxLifeTimeMS + ", journal=" + journal + ", w='" + w
                + "', wtimeoutMS=" + wtimeoutMS + ", readPreference='" + readPreference + "', readPreferenceTags='"
                + readPreferenceTags + "', maxStalenessSeconds=" + maxStalenessSeconds + ", authMechanism='"
                + authMechanism + "', authSource='" + authSource + "', authMechanismProperties='"
                + authMechanismProperties + "', appName='" + appName + "', compressors='" + compressors
                + "', zlibCompressionLevel='" + zlibCompressionLevel + "', retryWrite=" + retryWrite + ", retryRead="
                + retryRead + ", uuidRepresentation='" + uuidRepresentation + "', directConnection='" + directConnection
                + "'}";
    }

}
