/*
 * Metadata versions; V1 is the only constant declared.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 元数据版本。
 */
public enum MetadataVersion {
    V1
}
