package com.huawei.devspore.datasource.jdbc.core.constant;

/**
 * This enumeration defines statement types, including but not limited to
 * SELECT, INSERT, UPDATE, and DELETE
 */
public enum StatementType {

    /**
     * ALTER statement
     */
    ALTER,

    /**
     * CREATE statement
     */
    CREATE,

    /**
     * DELETE statement
     */
    DELETE,

    /**
     * DROP statement
     */
    DROP,

    /**
     * EXECUTE statement
     */
    EXECUTE,

    /**
     * GRANT statement
     */
    GRANT,

    /**
     * INSERT statement
     */
    INSERT,

    /**
     * REPLACE statement
     */
    REPLACE,

    /**
     * SELECT statement
     */
    SELECT,

    /**
     * SELECT ... FOR UPDATE statement
     */
    SELECT_FOR_UPDATE,

    /**
     * TRUNCATE statement
     */
    TRUNCATE,

    /**
     * UPDATE statement
     */
    UPDATE,

    /**
     * UNKNOWN statement
     */
    UNKNOWN
}
