/*
 * Two isolation granularities, TENANT and TENANT_PROJECT, for multi-tenant data.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 多租户隔离模型。
 */
public enum TenantModel {
    TENANT,
    TENANT_PROJECT;
}
