package com.huawei.devspore.probe.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.devspore.probe.constant.ProbeConstants;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The metric block of a reported item: its namespace and dimensions.
 */
@Data
@Accessors(chain = true)
public class MetricItemInfo {
    @JsonProperty(ProbeConstants.NAMESPACE)
    private String namespace;

    @JsonProperty(ProbeConstants.DIMENSIONS)
    private List<Dimension> dimensions;
}
