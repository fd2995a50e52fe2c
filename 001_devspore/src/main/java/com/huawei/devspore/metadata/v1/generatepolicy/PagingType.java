/*
 * Two paging choices, PAGE_HELPER or LIMIT_OFFSET, for generation policy settings; no data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum PagingType {
    PAGE_HELPER, LIMIT_OFFSET
}
