package com.huawei.devspore.datasource.exception;

import java.sql.SQLException;

/**
 * decides whether a sql exception is recoverable.
 */
public interface ExceptionSorter {
    /**
     * Returns true when the failure may go away on retry or on another datasource.
     */
    boolean isRecoverableException(SQLException sqlException);
}
