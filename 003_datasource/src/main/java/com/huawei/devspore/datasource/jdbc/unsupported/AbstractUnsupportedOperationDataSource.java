/*
 * Base DataSource that gets its wrapper handling from WrapperAdapter and reports the JDK global
 * java.util.logging logger as its parent logger.
 */
package com.huawei.devspore.datasource.jdbc.unsupported;

import com.huawei.devspore.datasource.jdbc.adapter.WrapperAdapter;

import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Unsupported operation {@link DataSource}.
 *
 */
public abstract class AbstractUnsupportedOperationDataSource extends WrapperAdapter implements DataSource {
    
    @Override
    public Logger getParentLogger() {
        return Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);
    }
}
