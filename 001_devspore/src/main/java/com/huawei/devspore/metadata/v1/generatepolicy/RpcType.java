/*
 * Three RPC choices, REST, JAVA_CHASSIS or GRPC; the constants carry no attached data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum RpcType {
    REST,
    JAVA_CHASSIS,
    GRPC
}
