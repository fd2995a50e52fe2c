/*
 * A name and type pair. MetaDTO rewrites the name to camel case and requires both to be set.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A field of a custom DTO.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaDTOField {

    private String name;

    private FieldType type;
}
