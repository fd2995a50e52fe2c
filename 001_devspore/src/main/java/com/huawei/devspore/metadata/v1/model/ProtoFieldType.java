/*
 * Pairs each supported protobuf scalar type name with a Java wrapper type name, so a Java type
 * name can be mapped to its proto type.
 */
package com.huawei.devspore.metadata.v1.model;

import java.util.Arrays;

public enum ProtoFieldType {
    STRING("string", "String"),
    INTEGER("int32", "Integer"),
    LONG("int64", "Long"),
    BOOLEAN("bool", "Boolean"),
    FLOAT("float", "Float"),
    DOUBLE("double", "Double");

    private final String protoType;

    private final String javaType;

    ProtoFieldType(String protoType, String javaType) {
        this.protoType = protoType;
        this.javaType = javaType;
    }

    public String protoTypeValue() {
        return protoType;
    }

    public String javaTypeValue() {
        return javaType;
    }

    /**
     * Matches ignoring case, so "integer" gives INTEGER, whose proto type is int32. An unknown or
     * null name gives null.
     */
    public static ProtoFieldType getProtoFieldTypeByJavaType(String javaType) {
        return Arrays.stream(ProtoFieldType.values())
                .filter(type -> type.javaType.equalsIgnoreCase(javaType))
                .findFirst().orElse(null);
    }
}
