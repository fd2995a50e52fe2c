/*
 * Enumerates single and batch actions on a resource, each carrying the lower-case text that
 * value() returns; for example, BATCH_VIEW gives batch_view.
 */
package com.huawei.devspore.metadata.v1.model;

/**
 * Resource action enum
 *
 */
public enum OperationType {
    /**
     * Operations on resources
     */
    CREATE("create"),
    DELETE("delete"),
    UPDATE("update"),
    VIEW("view"),

    VIEW_SECRET("view_secret"),
    /**
     * Batch operation on resources
     */
    BATCH_CREATE("batch_create"),
    BATCH_UPDATE("batch_update"),
    BATCH_VIEW("batch_view"),
    BATCH_DELETE("batch_delete");

    private final String value;

    OperationType(String value) {
        this.value = value;
    }

    public String value() { return value; }
}
