/*
 * Groups the flow actions for post, put and delete with a list of transactions, all bound from
 * JSON with unknown keys skipped.
 */
package com.huawei.devspore.metadata.v1.components.astroflow.metadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class Workflow {
    private FlowAction postFlowAction;
    private FlowAction putFlowAction;
    private FlowAction deleteFlowAction;
    private List<FlowTransaction> transactions;
}
