/*
 * Controller method naming: single-item get and select both use the prefix "show", and get-all
 * uses "list".
 */
package com.huawei.devspore.naming.impl;

/**
 * controller的Method命名
 */
public class NameControllerMethodImpl extends NameMethodImpl {
    @Override
    public String getPrefixMethodGet() {
        return "show";
    }

    @Override
    public String getPrefixMethodSelect() {
        return "show";
    }

    @Override
    protected String getPrefixMethodGetAll() {
        return "list";
    }
}
