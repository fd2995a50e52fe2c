/*
 * Stand-in for the maker's util library (com.huawei.coral.util), which no registry serves.
 * Only the members the project calls, written from their callers.
 */
package com.huawei.coral.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Deep copy through a JSON round trip, so only the members that JSON carries are copied; null
 * members are written too, so they stay null in the copy.
 */
public final class DeepCloneUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private DeepCloneUtil() {
    }

    public static <T> T deepClone(Object source, Class<T> type) throws JsonProcessingException {
        return MAPPER.readValue(MAPPER.writeValueAsString(source), type);
    }
}
