/*
 * Lombok @Data bean holding a relation's reference, RelationType and reference field.
 */
package com.huawei.devspore.ddl.tag.entity;

import com.huawei.devspore.metadata.v1.model.RelationType;

import lombok.Data;

@Data
public class DdlRelationTag {
    private String reference;
    private RelationType relationType;
    private String referenceField;
}
