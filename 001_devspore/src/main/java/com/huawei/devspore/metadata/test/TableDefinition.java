package com.huawei.devspore.metadata.test;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Expected table of a sample: its name and columns in order.
 */
@Data
@Accessors(chain = true)
public class TableDefinition {

    private String name;

    private final List<ColumnDefinition> columns = new ArrayList<>();

    public TableDefinition addColumn(ColumnDefinition column) {
        columns.add(column);
        return this;
    }
}
