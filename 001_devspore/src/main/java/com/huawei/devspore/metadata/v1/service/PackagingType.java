/*
 * Build packaging kinds; getType() gives the lowercase packaging string, and isJarType() is true
 * only for JAR.
 */
package com.huawei.devspore.metadata.v1.service;

public enum PackagingType {

    JAR("jar"),
    WAR("war"),
    ;

    private final String type;

    PackagingType(final String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public boolean isJarType() {
        return this.equals(JAR);
    }
}
