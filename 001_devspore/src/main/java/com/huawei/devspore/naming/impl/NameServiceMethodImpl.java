/*
 * Supplies service-code method-name prefixes: "get" for single reads and for get-all, "select" for
 * selection methods.
 */
package com.huawei.devspore.naming.impl;

/**
 * 类 Service 相关 方法名称
 */
public class NameServiceMethodImpl extends NameMethodImpl {
    @Override
    public String getPrefixMethodGet() {
        return "get";
    }

    @Override
    public String getPrefixMethodSelect() {
        return "select";
    }

    @Override
    protected String getPrefixMethodGetAll() {
        return "get";
    }
}
