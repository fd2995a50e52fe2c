/*
 * Assembles an AlarmEntity for a new alarm from caller values, turning each enum into its string
 * value. It also stamps the local host address, a fixed timeout and the current time as the start.
 */
package com.huawei.devspore.mas.alarm;

import com.huawei.devspore.mas.util.IpUtil;

import java.util.Date;

public class AlarmFactory {
    /**
     * The same timeout goes on every alarm built here.
     */
    private static final Long ALARM_TIMEOUT = 60000L;

    public static AlarmEntity createAlarm(String name, AlarmSeverity severity, AlarmResourceProvider provider, AlarmResourceType resourceType, String resourceName,
                                          String extra, String region, String azs,
                                          String appId, String monitorId, String databaseName,
                                          String detail, String cause, String suggestion) {
        // A null enum argument throws NullPointerException at getValue(). endsAt stays null.
        return AlarmEntity.builder().name(name).timeout(ALARM_TIMEOUT).severity(severity.getValue()).type(AlarmType.ALARM.getValue())
                .resourceProvider(provider.getValue()).resourceType(resourceType.getValue())
                .resourceName(resourceName).hostIp(IpUtil.getHost()).extra(extra)
                .region(region).azs(azs).appId(appId).monitorId(monitorId).databaseName(databaseName)
                .detail(detail).probableCause(cause).fixSuggestion(suggestion).startAt(new Date().getTime()).build();
    }
}
