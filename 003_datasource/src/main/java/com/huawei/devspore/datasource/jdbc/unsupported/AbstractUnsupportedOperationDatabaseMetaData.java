package com.huawei.devspore.datasource.jdbc.unsupported;

import com.huawei.devspore.datasource.jdbc.adapter.WrapperAdapter;

import java.sql.DatabaseMetaData;

/**
 * Unsupported operation {@link DatabaseMetaData}.
 *
 */
public abstract class AbstractUnsupportedOperationDatabaseMetaData extends WrapperAdapter implements DatabaseMetaData {
    
}
