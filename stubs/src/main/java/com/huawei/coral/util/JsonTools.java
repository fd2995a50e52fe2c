/*
 * Stand-in for the maker's util library (com.huawei.coral.util), which no registry serves.
 * Only the members the project calls, written from their callers; Jackson does the work.
 */
package com.huawei.coral.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON text to objects and back. Null members are not written and unknown members are ignored.
 */
public final class JsonTools {
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonTools() {
    }

    public static <T> T json2pojo(String json, Class<T> type) throws JsonProcessingException {
        return MAPPER.readValue(json, type);
    }

    public static String obj2json(Object obj) throws JsonProcessingException {
        return MAPPER.writeValueAsString(obj);
    }
}
