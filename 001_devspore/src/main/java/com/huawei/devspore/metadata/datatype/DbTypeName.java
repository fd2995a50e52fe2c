package com.huawei.devspore.metadata.datatype;

import com.huawei.devspore.metadata.v1.service.DBVendor;

/**
 * Various types of DB names.
 *
 */
public enum DbTypeName {
    MYSQL("MySQL"),
    POSTGRESQL("PostgreSQL");

    String name;

    DbTypeName(String name) {
        this.name = name;
    }

    /**
     * Obtain DbTypeName based on the name.
     *
     * @param dbTypeName the name of DbTypeName.
     * @return The corresponding DbTypeName is obtained based on the passed name parameter.
     */
    public static DbTypeName getDbTypeName(String dbTypeName) {
        // Matching is lenient: any prefix of "PostgreSQL" counts, so "Postgre" or "p" map here,
        // and so does an empty string. Every other value, including unknown names, falls back to
        // MYSQL.
        if (POSTGRESQL.name.equalsIgnoreCase(dbTypeName) || POSTGRESQL.name.startsWith(dbTypeName)) {
            return DbTypeName.POSTGRESQL;
        }
        return DbTypeName.MYSQL;
    }

    /**
     * Obtain DbTypeName based on DBVendor.
     *
     * @param dbVendor the db vendor of database.
     * @return The corresponding DbTypeName is obtained based on the passed DBVendor parameter.
     */
    public static DbTypeName getDbTypeNameByVendor(DBVendor dbVendor) {
        // Only DBVendor.MYSQL maps to MYSQL; every other vendor, and null, maps to POSTGRESQL.
        if (DBVendor.MYSQL.equals(dbVendor)) {
            return DbTypeName.MYSQL;
        }
        return DbTypeName.POSTGRESQL;
    }

}
