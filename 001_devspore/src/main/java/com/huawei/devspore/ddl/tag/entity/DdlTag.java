/*
 * Lombok @Data bean carrying a name, a type, a nested DdlRelationTag, a PrimaryKeyType and two
 * boolean flags.
 */
package com.huawei.devspore.ddl.tag.entity;

import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;

import lombok.Data;

@Data
public class DdlTag {
    private String name;
    private String type;
    private DdlRelationTag relation;
    private PrimaryKeyType primaryKeyType;
    private boolean valueObject;
    private boolean searchable;
}
