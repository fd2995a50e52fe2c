package com.huawei.devspore.metadata.v1.service;

/**
 * Application performance management的类型。
 */
public enum ApmType {
    /**
     * Only APM type the metadata can name; a new APM needs a new constant here.
     */
    LUBAN_APM_2_0,
}
