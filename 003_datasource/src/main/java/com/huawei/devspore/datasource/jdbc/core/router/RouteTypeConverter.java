package com.huawei.devspore.datasource.jdbc.core.router;

import com.fasterxml.jackson.databind.util.StdConverter;

import java.util.Locale;

/**
 * Reads a route algorithm name in any case, with '-' or '_' between words, for example
 * "local-read-single-write". An empty name gives SINGLE_READ_WRITE.
 */
public class RouteTypeConverter extends StdConverter<String, RouteType> {

    @Override
    public RouteType convert(String value) {
        if (value == null || value.trim().isEmpty()) {
            return RouteType.SINGLE_READ_WRITE;
        }
        // For example, " local-read-single-write " becomes LOCAL_READ_SINGLE_WRITE. Locale.ROOT
        // keeps upper-casing independent of the default locale. An unknown name makes valueOf
        // throw IllegalArgumentException.
        return RouteType.valueOf(value.trim().toUpperCase(Locale.ROOT).replace('-', '_'));
    }
}
