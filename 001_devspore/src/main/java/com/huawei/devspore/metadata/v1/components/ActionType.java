package com.huawei.devspore.metadata.v1.components;

/**
 * Operation of a business object that a component (audit trace, access control) is bound to.
 */
public enum ActionType {
    CREATE("create"),
    DELETE("delete"),
    UPDATE("update"),
    VIEW("view"),
    VIEW_SECRET("view_secret"),
    BATCH_CREATE("batch_create"),
    BATCH_UPDATE("batch_update"),
    BATCH_VIEW("batch_view"),
    BATCH_DELETE("batch_delete");

    /**
     * value() is the lower-case form, e.g. BATCH_VIEW gives "batch_view"; use it, not name(), for
     * the keyword.
     */
    private final String value;

    ActionType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
