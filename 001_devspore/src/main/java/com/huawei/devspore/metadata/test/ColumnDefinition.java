package com.huawei.devspore.metadata.test;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One expected column of a sample table.
 */
@Data
@Accessors(chain = true)
public class ColumnDefinition {

    /**
     * Setters return this (chain = true), so a column can be built in one expression.
     */
    private String name;

    private String type;

    private boolean nullable;

    private boolean pk;

    private boolean index;
}
