/*
 * Maps configuration strings to the two routing strategies, matching them case-insensitively.
 */
package com.huawei.devspore.mas.mongo.core.router;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum RouteStrategy {

    SINGLE_READ_WRITE("single-read-write"),
    LOCAL_READ_SINGLE_WRITE("local-read-single-write");

    private static final Logger log = LoggerFactory.getLogger(RouteStrategy.class);

    private String value;

    RouteStrategy(String value) {
        this.value = value;
    }

    /**
     * Unknown or null input logs a warning and falls back to SINGLE_READ_WRITE. For example,
     * "Local-Read-Single-Write" gives LOCAL_READ_SINGLE_WRITE, while "local" gives the default.
     */
    public static RouteStrategy parseFrom(String value) {
        for (RouteStrategy type : RouteStrategy.values()) {
            if (type.value().equalsIgnoreCase(value)) {
                return type;
            }
        }
        log.warn("parse route strategy : {} failed, set default route strategy : {}", value, SINGLE_READ_WRITE.value());
        return SINGLE_READ_WRITE;
    }

    /**
     * Uses the same matching as parseFrom but reports a failure instead of substituting the
     * default.
     */
    public static boolean valid(String routeStrategy) {
        for (RouteStrategy type : RouteStrategy.values()) {
            if (type.value().equalsIgnoreCase(routeStrategy)) {
                return true;
            }
        }
        return false;
    }

    public String value() {
        return this.value;
    }
}
