/*
 * Tells events from alarms by the lowercase string in the event type; AlarmFactory uses ALARM.
 */
package com.huawei.devspore.mas.alarm;

public enum AlarmType {
    EVENT("event"),
    ALARM("alarm");

    private String value;

    private AlarmType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
