/*
 * Name and value pair written under the ProbeConstants JSON keys; chained setters let a dimension
 * be built in one expression.
 */
package com.huawei.devspore.probe.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.devspore.probe.constant.ProbeConstants;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One dimension (tag) of a reported metric.
 */
@Data
@Accessors(chain = true)
public class Dimension {
    @JsonProperty(ProbeConstants.NAME)
    private String name;

    @JsonProperty(ProbeConstants.VALUE)
    private String value;
}
