/*
 * Holds the email component switch read from JSON; unknown keys are ignored and a missing enable
 * reads as false.
 */
package com.huawei.devspore.metadata.v1.components;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailComp {

    /**
     * 是否启用
     */
    @JsonProperty("enable")
    private boolean enable;
}
