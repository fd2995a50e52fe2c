package com.huawei.devspore.mas.mongo.config.local;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.mongo.config.Configuration;
import com.mongodb.event.CommandListener;
import com.mongodb.event.ConnectionPoolListener;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, so toString
 * includes the password.
 */
@Data
public class ClientConfiguration implements Configuration {

    /**
     * Defaults to true. retryWrite and retryRead also start as true, so they stay enabled unless
     * the configuration sets them to false.
     */
    private boolean available = true;
    /*mongodb user name*/
    private String username;
    /*mongodb password*/
    private String password;
    /*mongodb connection string url*/
    private String url;
    /*mongodb availability-zones*/
    private String azs;
    /*mongodb minimum pool size*/
    private int minPoolSize;
    /*mongodb maximum pool size*/
    private int maxPoolSize;
    /*mongodb waiting queue timeout*/
    private int waitQueueTimeoutMS;
    /*mongodb selection server timeout*/
    private int serverSelectionTimeoutMS;
    /*mongodb local threshold*/
    private int localThresholdMS;
    /*mongodb heartbeat frequency*/
    private int heartbeatFrequencyMS;
    /*mongodb replica set name*/
    private String replicaSet;

    //ssl
    private boolean ssl;
    //ssl
    private boolean tls;
    //ssl
    private boolean tlsInsecure;
    //ssl
    private boolean tlsAllowInvalidHostnames;
    //socket
    private int connectTimeoutMS;
    //socket
    private int socketTimeoutMS;
    //socket
    private int maxIdleTimeMS;
    //socket
    private int maxLifeTimeMS;
    //w mode
    private boolean journal;
    //number of writes
    private String w;
    //number of writes timeout
    private int wtimeoutMS;
    //read preference
    private String readPreference;
    //read preference
    private String readPreferenceTags;
    //read preference
    private int maxStalenessSeconds;
    //auth
    private String authMechanism;
    //auth
    private String authSource;
    //auth
    private String authMechanismProperties;
    //app name
    private String appName;
    //compressors/snappy/zlib
    private String compressors;
    //compressors
    private String zlibCompressionLevel;
    //retry
    private boolean retryWrite = true;
    //retry
    private boolean retryRead = true;
    //uuid representation
    private String uuidRepresentation;
    //direct connection
    private String directConnection;

    /**
     * Lists start empty rather than null, so callers can iterate or add listeners without a null
     * check. With Lombok setters, a caller can still replace them with null.
     */
    private List<CommandListener> commandListeners = new ArrayList<>();
    private List<ConnectionPoolListener> connectionPoolListeners = new ArrayList<>();


    public static void validate(final ClientConfiguration clientConfiguration) {

        // Only the url is checked: it must be non-null and at least one character long, otherwise
        // Guava throws IllegalArgumentException. A blank string such as " " still passes, and
        // every other field, including pool sizes and timeouts, is accepted as is.
        Preconditions.checkArgument(StringUtils.hasLength(clientConfiguration.url), "url cannot be empty.");
    }

}
