package com.huawei.devspore.probe.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.devspore.probe.constant.ProbeConstants;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One item of the JSON metric report: the metric, its values and the collect time.
 */
@Data
@Accessors(chain = true)
public class MetricDataItem {
    @JsonProperty(ProbeConstants.METRIC)
    private MetricItemInfo metric;

    @JsonProperty(ProbeConstants.VALUES)
    private List<ValueData> values;

    @JsonProperty(ProbeConstants.COLLECT_TIME)
    private long collectTime;
}
