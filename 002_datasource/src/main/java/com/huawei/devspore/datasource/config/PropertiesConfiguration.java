/*
 * Application identity and placement settings. calcHashcode derives a lookup key from four of
 * them, and toString renders all of them as JSON.
 */
package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;

@Setter
@Getter
public class PropertiesConfiguration implements Configuration {
    
    private String version;
    
    private String appId;
    
    private String monitorId;
    
    private String databaseName;

    private String decipherClassName;
    
    private String region;
    
    private String azs;

    /**
     * Concatenates version, appId, monitorId and databaseName and returns String.hashCode as
     * decimal text, so region, azs and decipherClassName do not affect the key. A null field
     * contributes the text null, and differently split values can give the same concatenation.
     */
    public String calcHashcode() {
        String str = version + appId + monitorId + databaseName;
        return String.valueOf(str.hashCode());
    }

    @Override
    @SneakyThrows(JsonProcessingException.class)
    public String toString() {
        // JsonProcessingException escapes unchecked through SneakyThrows.
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(this);
    }
}
