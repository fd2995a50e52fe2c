/*
 * Six DTO shapes. NESTED is the default used by DTODefinition.
 */
package com.huawei.devspore.metadata.v1.model;

public enum DTOType {
    NESTED,
    CARTESIAN,
    // 模拟兄弟节点BO的DTO
    SIDECAR,

    // 只创建 NESTED DTO
    NESTED_DTO_ONLY,

    NESTED_READ_ONLY,

    CARTESIAN_DTO_ONLY;
}
