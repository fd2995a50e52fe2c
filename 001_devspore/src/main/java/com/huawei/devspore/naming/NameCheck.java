/*
 * Contract for detecting reserved keywords and supplying an alternative name for one.
 */
package com.huawei.devspore.naming;

/**
 * 关键字检查
 */
public interface NameCheck {
    Boolean isKeyword(String key);

    String getKeywordAlias(String key);
}
