/*
 * Contract for pluggable services looked up by a type string; properties default to a fresh empty
 * set, and writes to them are ignored unless overridden.
 */
package com.huawei.devspore.datasource.spi;

import java.util.Properties;

public interface TypeBasedSPI {
    String getType();

    default Properties getProperties() {
        return new Properties();
    }

    default void setProperties(Properties properties) { }
}
