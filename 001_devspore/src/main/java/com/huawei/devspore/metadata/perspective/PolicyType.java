/*
 * Enumerates the two perspective policies, each constant storing a string equal to its own name.
 */
package com.huawei.devspore.metadata.perspective;

/**
 * meta model perspective and policy
 *
 */
public enum PolicyType {
    ADHESIVE("ADHESIVE"),
    EXCLUSIVE("EXCLUSIVE");
    
    private final String name;

    PolicyType(String name) {
        this.name = name;
    }
}
