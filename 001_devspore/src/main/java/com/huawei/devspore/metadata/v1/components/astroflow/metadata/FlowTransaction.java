package com.huawei.devspore.metadata.v1.components.astroflow.metadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A named transaction of a workflow and the action it runs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class FlowTransaction {
    private String name;
    /**
     * Unknown JSON properties are ignored, so extra keys do not fail reading a transaction.
     */
    private FlowAction flowAction;
}
