/*
 * Four policy choices read by @Templated, whose default is IGNORE.
 */
package com.huawei.devspore.metadata.annotations;

public enum TemplatePolicy {
    IGNORE,
    ARCHITECTURE,
    BUSINESS,
    ARCHITECTURE_AND_BUSINESS
}
