/*
 * Names the provider of an alarmed resource; its one constant gives "MAS".
 */
package com.huawei.devspore.mas.alarm;

public enum AlarmResourceProvider {
    MAS("MAS");

    private String value;

    private AlarmResourceProvider(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
