/*
 * Holds the data of one alarm: its timing values, metadata about the event and the resource it
 * concerns, and annotation text. Lombok generates accessors, equals, hashCode, toString and a
 * builder whose build() calls the package-private constructor below, passing values in field
 * order. AlarmFactory fills it, and AlarmUtil copies it into an event request.
 */
package com.huawei.devspore.mas.alarm;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@Builder
@ToString
public class AlarmEntity {
    /**
     * Epoch milliseconds; AlarmFactory sets it to the moment of creation.
     */
    private Long startAt;
    private Long endsAt;
    /**
     * Copied unchanged into the event's timeout; AlarmFactory always sets 60000.
     */
    private Long timeout;

    // metadata
    private String name;
    /**
     * These four hold enum string values, not the enum constants themselves.
     */
    private String severity;
    private String type;
    private String resourceProvider;
    private String resourceType;
    /**
     * Sent as the resource id in the event metadata.
     */
    private String resourceName;
    private String hostIp;
    private String extra;
    private String appId;
    private String monitorId;
    private String databaseName;
    private String region;
    private String azs;

    // annotations
    private String detail;
    private String probableCause;
    private String fixSuggestion;

    /**
     * Lombok's builder relies on this parameter order matching the field order, so adding or
     * moving a field means changing both.
     */
    AlarmEntity(Long startAt, Long endsAt, Long timeout,
                String name, String severity, String type, String resourceProvider,
                String resourceType, String resourceName, String hostIp, String extra, String appId,
                String monitorId, String databaseName, String region, String azs,
                String detail, String probableCause, String fixSuggestion) {
        this.startAt = startAt;
        this.endsAt = endsAt;
        this.timeout = timeout;
        this.name = name;
        this.severity = severity;
        this.type = type;
        this.resourceProvider = resourceProvider;
        this.resourceType = resourceType;
        this.resourceName = resourceName;
        this.hostIp = hostIp;
        this.extra = extra;
        this.appId = appId;
        this.monitorId = monitorId;
        this.databaseName = databaseName;
        this.region = region;
        this.azs = azs;
        this.detail = detail;
        this.probableCause = probableCause;
        this.fixSuggestion = fixSuggestion;
    }
}
