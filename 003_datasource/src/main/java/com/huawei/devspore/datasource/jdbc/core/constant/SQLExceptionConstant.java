package com.huawei.devspore.datasource.jdbc.core.constant;

/**
 * This class defines constants for SQL exception handling, including error messages and common literals
 */
public final class SQLExceptionConstant {

    /**
     * SQL string is null or empty
     */
    public static final String SQL_STRING_NULL_OR_EMPTY = "SQL String can not be NULL or empty.";

    /**
     * Try router execute failed
     */
    public static final String TRY_ROUTER_EXECUTE_FAIL = "Try Router Execute fail.";

    /**
     * Holds message constants only; the private constructor prevents instantiation.
     */
    private SQLExceptionConstant() {
    }
}
