/*
 * Holds one SDK process's host, SDK types, process id and a map from app id to monitor ids. It
 * converts to and from JSON using kebab-case names, so processId appears as process-id. Parsing
 * ignores unknown keys, and both conversions log a warning and return null on failure.
 */
package com.huawei.devspore.mas.util;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
public class SdkInfo {
    private static final Logger LOGGER = LoggerFactory.getLogger(SdkInfo.class);

    String host;
    List<String> sdkTypes;
    String processId;
    Map<String, HashSet<String>> appIdAndMonitorIds = new HashMap<>();


    /**
     * A new mapper is built on every call, and any exception, such as one from malformed JSON, is
     * caught and turned into a null result.
     */
    public static SdkInfo parseSdkInfo(String sdkInfo) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.KEBAB_CASE);
            return objectMapper.readValue(sdkInfo, SdkInfo.class);
        } catch (Exception e) {
            LOGGER.warn("parseSdkInfo error {}", e.getMessage());
        }
        return null;
    }


    /**
     * Only JsonProcessingException is caught here, so other runtime errors still propagate.
     */
    public static String toJsonString(SdkInfo sdkInfo) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.KEBAB_CASE);
            return objectMapper.writeValueAsString(sdkInfo);
        } catch (JsonProcessingException e) {
            LOGGER.warn("sdk info toJsonString JsonProcessingException error {}", e.getMessage());
        }
        return null;
    }

    /**
     * Adds the monitor id under the app id and creates the set on first use; the set drops
     * repeated ids for the same app.
     */
    public void setAppIdAndMonitorIds(String appId, String monitorId) {
        if (appIdAndMonitorIds.containsKey(appId)) {
            appIdAndMonitorIds.get(appId).add(monitorId);
        } else {
            HashSet<String> monitorIds = new HashSet<>();
            monitorIds.add(monitorId);
            appIdAndMonitorIds.put(appId, monitorIds);
        }
    }
}
