/*
 * Picks which of two request locations supplies the tenant identifier.
 */
package com.huawei.devspore.metadata.v1.service;

public enum TenantIdSource {
    TOKEN, // 租户ID从认证信息token中解析
    HEADER, // 租户ID从请求头header获取
}
