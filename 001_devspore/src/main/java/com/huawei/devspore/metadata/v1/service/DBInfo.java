/*
 * Lombok @Data bean that pairs a DBType with a DBVendor and generates accessors, equals, hashCode
 * and toString for both fields.
 */
package com.huawei.devspore.metadata.v1.service;

import lombok.Data;

/**
 * 数据库信息。
 * @deprecated V1元模型中使用
 */
@Data
@Deprecated
public class DBInfo {
    private DBType dbType;
    private DBVendor dbVendor;

    public DBInfo() {
    }

    public DBInfo(final DBType dbType, final DBVendor dbVendor) {
        this.dbType = dbType;
        this.dbVendor = dbVendor;
    }
}
