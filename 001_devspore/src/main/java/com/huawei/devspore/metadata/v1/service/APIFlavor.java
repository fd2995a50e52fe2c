package com.huawei.devspore.metadata.v1.service;

/**
 * 标识接口需遵守的格式。
 */
public enum APIFlavor {

    // 基于Huawei Cloudbu REST规范生成接口
    HW_CLOUDBU_REST_V1,
}
