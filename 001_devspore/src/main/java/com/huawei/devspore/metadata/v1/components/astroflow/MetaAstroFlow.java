/*
 * Holds an application string read from JSON, with unknown keys ignored and chainable Lombok
 * accessors.
 */
package com.huawei.devspore.metadata.v1.components.astroflow;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class MetaAstroFlow {
    private String application;
}
