/*
 * One metric value with its unit, metric name and type, written under the ProbeConstants keys;
 * value is a primitive double, so when unset it holds 0.0 rather than null.
 */
package com.huawei.devspore.probe.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.devspore.probe.constant.ProbeConstants;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One value of a reported metric.
 */
@Data
@Accessors(chain = true)
public class ValueData {
    @JsonProperty(ProbeConstants.UNIT)
    private String unit;

    @JsonProperty(ProbeConstants.METRIC_NAME)
    private String metricName;

    @JsonProperty(ProbeConstants.TYPE)
    private String type;

    @JsonProperty(ProbeConstants.VALUE)
    private double value;
}
