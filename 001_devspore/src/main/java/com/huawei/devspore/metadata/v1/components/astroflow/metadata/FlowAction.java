/*
 * Describes one flow action by a custom method name, a routine name and a callback flag, bound
 * from JSON.
 */
package com.huawei.devspore.metadata.v1.components.astroflow.metadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class FlowAction {
    private String customMethod;
    private String routine;
    private boolean callback;
}
