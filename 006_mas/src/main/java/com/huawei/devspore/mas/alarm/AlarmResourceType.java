/*
 * Kinds of resource an alarm can concern, each carrying the string written into the alarm's
 * resource type.
 */
package com.huawei.devspore.mas.alarm;

public enum AlarmResourceType {
    DCS("DCS"),
    DDS("DDS"),
    CSS("CSS"),
    DB("DB");

    private String value;

    private AlarmResourceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
