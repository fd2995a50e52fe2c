package com.huawei.devspore.mas.alarm;

/**
 * The value string is what gets copied into the alarm's severity field.
 */
public enum AlarmSeverity {
    /**
     * Each value string is copied as is, so MAJOR ends up as "Major" in the alarm.
     */
    CRITICAL("Critical"),
    MAJOR("Major"),
    MINOR("Minor"),
    INFO("Info");

    private String value;

    private AlarmSeverity(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
