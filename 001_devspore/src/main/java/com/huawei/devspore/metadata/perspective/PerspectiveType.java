/*
 * Enumerates the perspectives of a meta model, each constant storing a string equal to its own
 * name.
 */
package com.huawei.devspore.metadata.perspective;

/**
 * meta model perspective and type
 *
 */
public enum PerspectiveType {
    NONE("NONE"),
    PROGRAM_LANGUAGE("PROGRAM_LANGUAGE"),
    FRAMEWORK("FRAMEWORK"),
    DATABASE("DATABASE");
    
    private final String name;

    PerspectiveType(String name) {
        this.name = name;
    }
}
