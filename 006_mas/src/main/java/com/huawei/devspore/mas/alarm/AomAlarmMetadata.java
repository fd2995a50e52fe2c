/*
 * Holds one alarm's descriptive attributes as plain strings so that Jackson can read and write
 * them as a flat JSON object with snake_case keys. Each field and its setter carry the same
 * @JsonProperty name, and Jackson ties each unannotated getter to that renamed property, so
 * reading and writing use the same keys. The class declares no constructor, which leaves the
 * implicit no-argument one that Jackson uses to build an empty instance before it calls the
 * setters. Nothing validates, defaults or normalizes the values, and any key absent from the input
 * leaves its field null.
 */
package com.huawei.devspore.mas.alarm;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * AOM 告警元数据，作为告警数据的附加属性，用来辅助排查告警问题
 *
 */
public class AomAlarmMetadata {
    /**
     * 告警名
     */
    @JsonProperty("event_name")
    private String eventName;

    /**
     * 告警等级(Critical, Major, Minor, Info)
     */
    @JsonProperty("event_severity")
    private String eventSeverity;

    /**
     * 告警类型
     */
    @JsonProperty("event_type")
    private String eventType;

    /**
     * 产生告警事件的资源类型
     */
    @JsonProperty("resource_provider")
    private String resourceProvider;

    /**
     * 产生告警事件的服务资源类型
     */
    @JsonProperty("resource_type")
    private String resourceType;

    /**
     * 告警标识，一条告警数据的唯一id
     */
    @JsonProperty("resource_id")
    private String resourceId;

    /**
     * 告警发生实例
     */
    @JsonProperty("alarm_content")
    private String alarmContent;

    /**
     * 告警发生机器IP
     */
    @JsonProperty("host_ip")
    private String hostIp;

    /**
     * 扩展信息，json格式，可进一步提供该告警的附加信息
     */
    @JsonProperty("extra")
    private String extra;

    /**
     * 告警规则所属业务id
     */
    @JsonProperty("app_id")
    private String appId;

    /**
     * 告警规则所属sdk id
     */
    @JsonProperty("monitor_id")
    private String monitorId;

    /**
     * 告警规则所属db_pool sdk name
     */
    @JsonProperty("database_name")
    private String databaseName;

    /**
     * 告警发生region
     */
    @JsonProperty("region")
    private String region;

    /**
     * 告警发生az
     */
    @JsonProperty("azs")
    private String azs;

    /**
     * Jackson sends the event_name key to this setter. Like every setter here, it stores the value
     * exactly as given, with no trimming, null check or validation.
     */
    @JsonProperty("event_name")
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Any string is accepted. Nothing limits it to the four levels listed on the field, and its
     * case is kept as received.
     */
    @JsonProperty("event_severity")
    public void setEventSeverity(String eventSeverity) {
        this.eventSeverity = eventSeverity;
    }

    @JsonProperty("event_type")
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @JsonProperty("resource_provider")
    public void setResourceProvider(String resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @JsonProperty("resource_type")
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @JsonProperty("resource_id")
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    @JsonProperty("alarm_content")
    public void setAlarmContent(String alarmContent) {
        this.alarmContent = alarmContent;
    }

    @JsonProperty("host_ip")
    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    /**
     * The extra value is kept as raw text. On serialization Jackson writes it as a quoted string
     * with its inner quotes escaped, not as a nested JSON object.
     */
    @JsonProperty("extra")
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @JsonProperty("app_id")
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @JsonProperty("monitor_id")
    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    @JsonProperty("database_name")
    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    @JsonProperty("region")
    public void setRegion(String region) {
        this.region = region;
    }

    @JsonProperty("azs")
    public void setAzs(String azs) {
        this.azs = azs;
    }

    /**
     * The getters have no annotation of their own. Jackson links getEventName to the annotated
     * eventName field, so its output key is event_name rather than eventName.
     */
    public String getEventName() {
        return this.eventName;
    }

    public String getEventSeverity() {
        return this.eventSeverity;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getResourceProvider() {
        return this.resourceProvider;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getAlarmContent() {
        return this.alarmContent;
    }

    public String getHostIp() {
        return this.hostIp;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getMonitorId() {
        return this.monitorId;
    }

    public String getDatabaseName() {
        return this.databaseName;
    }

    public String getRegion() {
        return this.region;
    }

    public String getAzs() {
        return this.azs;
    }

    /**
     * Builds the text through the getters and labels each value with its Java field name, not its
     * JSON key. Unset fields print as null, and extra is printed verbatim.
     */
    @Override
    public String toString() {
        return "AomAlarmMetadata(eventName=" + this.getEventName() + ", eventSeverity=" + this.getEventSeverity()
            + ", eventType=" + this.getEventType() + ", resourceProvider=" + this.getResourceProvider()
            + ", resourceType=" + this.getResourceType() + ", resourceId=" + this.getResourceId()
            + ", alarmContent=" + this.getAlarmContent() + ", hostIp=" + this.getHostIp()
            + ", extra=" + this.getExtra() + ", appId=" + this.getAppId() + ", monitorId=" + this.getMonitorId()
            + ", databaseName=" + this.getDatabaseName() + ", region=" + this.getRegion() + ", azs=" + this.getAzs()
            + ")";
    }
}
