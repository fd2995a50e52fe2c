/*
 * Turns the query part of a MongoDB connection string into an option map, then overlays values
 * from a ClientConfiguration. parseOptions splits the text into key=value pairs, lower-cases the
 * keys and rewrites the legacy names wtimeout, slaveok and j. It then runs every handler, and each
 * handler writes configured values over parsed ones or removes flags the configuration disables.
 * All work goes through the shared static optionsMap, which is cleared at the start of each parse.
 * The private handlers mutate that map and rely on the lock held by the synchronized parseOptions.
 */
package com.huawei.devspore.mas.mongo.core.model;

import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.exception.DdsException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * MongoOptions
 */
@Data
@Slf4j
public class MongoOptions {

    /**
     * This is a shared static map with case-insensitive keys. parseOptions is synchronized and
     * returns a copy, so the next parse does not change what earlier callers hold.
     */
    private static Map<String, String> optionsMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Parse mongo optional parameters.
     *
     * @param optionsPart   optionsPart
     * @param configuration configuration
     * @return options
     */
    public static synchronized Map<String, String> parseOptions(final String optionsPart, final ClientConfiguration configuration) {
        // Clearing first keeps options from a previous connection string out of this result.
        MongoOptions.optionsMap.clear();
        // Pairs may be separated by & or ;, and empty pieces such as those from "a=1&&b=2" or a
        // trailing separator are skipped. optionsPart must be non-null.
        for (String part : optionsPart.split("&|;")) {
            if (part.length() == 0) {
                continue;
            }

            int idx = part.indexOf("=");

            // A piece with no = at all is rejected. Only the first = splits the piece, so "a=b=c"
            // gives key a and value b=c.
            if (idx < 0) {
                throw new IllegalArgumentException("The connection string contains an invalid option");
            }

            // Keys are lower-cased with Locale.ROOT so the result does not depend on the default
            // locale. A repeated key keeps the last value; for example "w=1&W=2" leaves w=2.
            String key = part.substring(0, idx).toLowerCase(Locale.ROOT);
            String value = part.substring(idx + 1);
            MongoOptions.optionsMap.put(key, value);
        }
        // The old wtimeout name is moved to wtimeoutms only when wtimeoutms was not also given; if
        // both are present, wtimeout stays in the map alongside it.
        if (MongoOptions.optionsMap.containsKey("wtimeout") && !MongoOptions.optionsMap.containsKey("wtimeoutms")) {
            MongoOptions.optionsMap.put("wtimeoutms", MongoOptions.optionsMap.remove("wtimeout"));
        }

        String legacySecondaryOkOption = "slaveok";
        String legacySecondaryOk = MongoOptions.optionsMap.get(legacySecondaryOkOption);
        // slaveok sets a read preference only when none was given. Exactly "true" maps to
        // secondaryPreferred, and any other value, including "TRUE", maps to primary. The slaveok
        // entry itself is left in the map.
        if (legacySecondaryOk != null && !MongoOptions.optionsMap.containsKey("readpreference")) {
            String readPreference = legacySecondaryOk.equals("true") ? "secondaryPreferred" : "primary";
            MongoOptions.optionsMap.put("readpreference", readPreference);
        }

        // j is renamed to journal only when journal is absent; handleJournal later overrides
        // either form from the configuration.
        if (MongoOptions.optionsMap.containsKey("j") && !MongoOptions.optionsMap.containsKey("journal")) {
            MongoOptions.optionsMap.put("journal", MongoOptions.optionsMap.remove("j"));
        }
        // Handlers run after the legacy renames, so configuration values replace connection-string
        // values for the same option. Because optionsMap compares keys case-insensitively, a
        // handler putting "minPoolSize" replaces a parsed "minpoolsize" entry. TreeMap keeps the
        // existing lower-case key, so the returned map carries "minpoolsize".
        handleOptions(configuration);
        // The copy is a plain HashMap, so unlike optionsMap its keys are case-sensitive for
        // callers.
        return new HashMap<>(MongoOptions.optionsMap);
    }

    /**
     * Handlers fall into three kinds. Numeric settings are written only when non-zero, and string
     * settings only when non-null and non-empty. ssl, tls, tlsInsecure, tlsAllowInvalidHostnames
     * and journal are written as true when enabled and removed otherwise, so a disabled flag in
     * the configuration deletes the same flag from the connection string.
     */
    private static void handleOptions(final ClientConfiguration configuration) {
        handleMinPoolsSize(configuration);
        handleMaxPoolsSize(configuration);
        handleWaitQueueTimeoutMS(configuration);
        handleServerSelectionTimeoutMS(configuration);
        handleLocalThresholdMS(configuration);
        handleHeartbeatFrequencyMS(configuration);
        handleReplicaSet(configuration);
        handleSsl(configuration);
        handleTls(configuration);
        handleTlsInsecure(configuration);
        handleTlsAllowInvalidHostnames(configuration);
        handleConnectTimeoutMS(configuration);
        handleSocketTimeoutMS(configuration);
        handleMaxIdleTimeMS(configuration);
        handleMaxLifeTimeMS(configuration);
        handleJournal(configuration);
        handleW(configuration);
        handleWtimeoutMS(configuration);
        handleReadPreference(configuration);
        handleReadPreferenceTags(configuration);
        handleMaxStalenessSeconds(configuration);
        handleAuthMechanism(configuration);
        handleAuthSource(configuration);
        handleAuthMechanismProperties(configuration);
        handleAppName(configuration);
        handleCompressors(configuration);
        handleZlibCompressionLevel(configuration);
        handleRetryWrite(configuration);
        handleRetryRead(configuration);
        handleUuidRepresentation(configuration);
        handleDirectConnection(configuration);
    }

    private static void handleMinPoolsSize(final ClientConfiguration configuration) {
        // Zero counts as unset, so a configured 0 cannot override a pool size given in the
        // connection string; for example minpoolsize=5 with getMinPoolSize() 0 keeps 5.
        if (configuration.getMinPoolSize() != 0) {
            MongoOptions.optionsMap.put("minPoolSize", String.valueOf(configuration.getMinPoolSize()));
        }
    }

    private static void handleMaxPoolsSize(final ClientConfiguration configuration) {
        if (configuration.getMaxPoolSize() != 0) {
            MongoOptions.optionsMap.put("maxPoolSize", String.valueOf(configuration.getMaxPoolSize()));
        }
    }

    private static void handleWaitQueueTimeoutMS(final ClientConfiguration configuration) {
        if (configuration.getWaitQueueTimeoutMS() != 0) {
            MongoOptions.optionsMap.put("waitQueueTimeoutMS", String.valueOf(configuration.getWaitQueueTimeoutMS()));
        }
    }

    private static void handleServerSelectionTimeoutMS(final ClientConfiguration configuration) {
        if (configuration.getServerSelectionTimeoutMS() != 0) {
            MongoOptions.optionsMap.put("serverSelectionTimeoutMS", String.valueOf(configuration.getServerSelectionTimeoutMS()));
        }
    }

    private static void handleLocalThresholdMS(final ClientConfiguration configuration) {
        if (configuration.getLocalThresholdMS() != 0) {
            MongoOptions.optionsMap.put("localThresholdMS", String.valueOf(configuration.getLocalThresholdMS()));
        }
    }

    private static void handleHeartbeatFrequencyMS(final ClientConfiguration configuration) {
        if (configuration.getHeartbeatFrequencyMS() != 0) {
            MongoOptions.optionsMap.put("heartbeatFrequencyMS", String.valueOf(configuration.getHeartbeatFrequencyMS()));
        }
    }

    private static void handleReplicaSet(final ClientConfiguration configuration) {
        // An empty or null replica set name leaves any parsed replicaSet value in place.
        if (configuration.getReplicaSet() != null && !configuration.getReplicaSet().equals("")) {
            MongoOptions.optionsMap.put("replicaSet", configuration.getReplicaSet());
        }
    }

    private static void handleSsl(final ClientConfiguration configuration) {
        if (configuration.isSsl()) {
            MongoOptions.optionsMap.put("ssl", String.valueOf(Boolean.TRUE));
        } else {
            // Removal means the connection string cannot turn ssl on when the configuration has it
            // off; for example ssl=true with isSsl() false yields no ssl entry.
            MongoOptions.optionsMap.remove("ssl");
        }
    }

    private static void handleTls(final ClientConfiguration configuration) {
        if (configuration.isTls()) {
            MongoOptions.optionsMap.put("tls", String.valueOf(Boolean.TRUE));
        } else {
            MongoOptions.optionsMap.remove("tls");
        }
    }

    private static void handleTlsInsecure(final ClientConfiguration configuration) {
        if (configuration.isTlsInsecure()) {
            MongoOptions.optionsMap.put("tlsInsecure", String.valueOf(Boolean.TRUE));
        } else {
            MongoOptions.optionsMap.remove("tlsInsecure");
        }
    }

    private static void handleTlsAllowInvalidHostnames(final ClientConfiguration configuration) {
        if (configuration.isTlsAllowInvalidHostnames()) {
            MongoOptions.optionsMap.put("tlsAllowInvalidHostnames", String.valueOf(Boolean.TRUE));
        } else {
            MongoOptions.optionsMap.remove("tlsAllowInvalidHostnames");
        }
    }

    private static void handleConnectTimeoutMS(final ClientConfiguration configuration) {
        if (configuration.getConnectTimeoutMS() != 0) {
            MongoOptions.optionsMap.put("connectTimeoutMS", String.valueOf(configuration.getConnectTimeoutMS()));
        }
    }

    private static void handleSocketTimeoutMS(final ClientConfiguration configuration) {
        if (configuration.getSocketTimeoutMS() != 0) {
            MongoOptions.optionsMap.put("socketTimeoutMS", String.valueOf(configuration.getSocketTimeoutMS()));
        }
    }

    private static void handleMaxIdleTimeMS(final ClientConfiguration configuration) {
        if (configuration.getMaxIdleTimeMS() != 0) {
            MongoOptions.optionsMap.put("maxIdleTimeMS", String.valueOf(configuration.getMaxIdleTimeMS()));
        }
    }

    private static void handleMaxLifeTimeMS(final ClientConfiguration configuration) {
        if (configuration.getMaxLifeTimeMS() != 0) {
            MongoOptions.optionsMap.put("maxLifeTimeMS", String.valueOf(configuration.getMaxLifeTimeMS()));
        }
    }

    private static void handleJournal(final ClientConfiguration configuration) {
        if (configuration.isJournal()) {
            MongoOptions.optionsMap.put("journal", String.valueOf(Boolean.TRUE));
        } else {
            // This also removes a journal value that came from j or journal in the connection
            // string.
            MongoOptions.optionsMap.remove("journal");
        }
    }

    private static void handleW(final ClientConfiguration configuration) {
        // Any non-empty w string is passed through as given, without checking its form.
        if (configuration.getW() != null && !configuration.getW().equals("")) {
            MongoOptions.optionsMap.put("w", configuration.getW());
        }
    }

    private static void handleWtimeoutMS(final ClientConfiguration configuration) {
        if (configuration.getWtimeoutMS() != 0) {
            MongoOptions.optionsMap.put("wtimeoutMS", String.valueOf(configuration.getWtimeoutMS()));
        }
    }

    private static void handleReadPreference(final ClientConfiguration configuration) {
        List<String> readPreferenceList = Arrays.asList("primary", "primaryPreferred", "secondary", "secondaryPreferred", "nearest");
        if (configuration.getReadPreference() != null && !configuration.getReadPreference().equals("")) {
            // The check is case-sensitive, so "secondarypreferred" fails with DdsException. Only
            // configured values are checked, not a readPreference taken from the connection string
            // or derived from slaveok.
            if (!readPreferenceList.contains(configuration.getReadPreference())) {
                log.error("the value of readPreference must in {}", readPreferenceList);
                throw new DdsException("the value of readPreference must in " + readPreferenceList);
            }
            // This overrides a readpreference derived from slaveok earlier in parseOptions.
            MongoOptions.optionsMap.put("readPreference", configuration.getReadPreference());
        }
    }

    private static void handleReadPreferenceTags(final ClientConfiguration configuration) {
        if (configuration.getReadPreferenceTags() != null && !configuration.getReadPreferenceTags().equals("")) {
            MongoOptions.optionsMap.put("readPreferenceTags", configuration.getReadPreferenceTags());
        }
    }

    private static void handleMaxStalenessSeconds(final ClientConfiguration configuration) {
        if (configuration.getMaxStalenessSeconds() != 0) {
            MongoOptions.optionsMap.put("maxStalenessSeconds", String.valueOf(configuration.getMaxStalenessSeconds()));
        }
    }

    private static void handleAuthMechanism(final ClientConfiguration configuration) {
        if (configuration.getAuthMechanism() != null && !configuration.getAuthMechanism().equals("")) {
            MongoOptions.optionsMap.put("authMechanism", configuration.getAuthMechanism());
        }
    }

    private static void handleAuthSource(final ClientConfiguration configuration) {
        if (configuration.getAuthSource() != null && !configuration.getAuthSource().equals("")) {
            MongoOptions.optionsMap.put("authSource", configuration.getAuthSource());
        }
    }

    private static void handleAuthMechanismProperties(final ClientConfiguration configuration) {
        if (configuration.getAuthMechanismProperties() != null && !configuration.getAuthMechanismProperties().equals("")) {
            MongoOptions.optionsMap.put("authMechanismProperties", configuration.getAuthMechanismProperties());
        }
    }

    private static void handleAppName(final ClientConfiguration configuration) {
        if (configuration.getAppName() != null && !configuration.getAppName().equals("")) {
            MongoOptions.optionsMap.put("appName", configuration.getAppName());
        }
    }

    private static void handleCompressors(final ClientConfiguration configuration) {
        if (configuration.getCompressors() != null && !configuration.getCompressors().equals("")) {
            MongoOptions.optionsMap.put("compressors", configuration.getCompressors());
        }
    }

    private static void handleZlibCompressionLevel(final ClientConfiguration configuration) {
        // The compression level is passed on as given text and is not range-checked here.
        if (configuration.getZlibCompressionLevel() != null && !configuration.getZlibCompressionLevel().equals("")) {
            MongoOptions.optionsMap.put("zlibCompressionLevel", configuration.getZlibCompressionLevel());
        }
    }

    private static void handleRetryWrite(final ClientConfiguration configuration) {
        // Retry flags are handled the other way round from the other flags: only a disabled
        // setting is written, as "false", and an enabled one removes any parsed value. For
        // example, retryWrites=false in the string is dropped when isRetryWrite() is true.
        if (!configuration.isRetryWrite()) {
            MongoOptions.optionsMap.put("retryWrites", String.valueOf(Boolean.FALSE));
        } else {
            MongoOptions.optionsMap.remove("retryWrites");
        }
    }

    private static void handleRetryRead(final ClientConfiguration configuration) {
        // Same inverted handling as retryWrites, applied to retryReads.
        if (!configuration.isRetryRead()) {
            MongoOptions.optionsMap.put("retryReads", String.valueOf(Boolean.FALSE));
        } else {
            MongoOptions.optionsMap.remove("retryReads");
        }
    }

    private static void handleUuidRepresentation(final ClientConfiguration configuration) {
        if (configuration.getUuidRepresentation() != null && !configuration.getUuidRepresentation().equals("")) {
            MongoOptions.optionsMap.put("uuidRepresentation", configuration.getUuidRepresentation());
        }
    }

    private static void handleDirectConnection(final ClientConfiguration configuration) {
        if (configuration.getDirectConnection() != null && !configuration.getDirectConnection().equals("")) {
            // directConnection is copied as text, so its value is not checked here to be true or
            // false.
            MongoOptions.optionsMap.put("directConnection", configuration.getDirectConnection());
        }
    }
}
