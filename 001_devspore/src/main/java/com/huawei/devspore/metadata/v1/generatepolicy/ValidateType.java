/*
 * Offers WSF or HIBERNATE, each bound to a lowercase text that value() returns.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum ValidateType {

    WSF("wsf"), HIBERNATE("hibernate");

    private final String value;

    ValidateType(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
