package com.huawei.devspore.metadata.v1.components;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One environment configuration item of the generated service.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnvConf {

    private String name;

    private EnvConfTypeEnum type;

    /**
     * Typed as Object, so Jackson fills it with whatever JSON value the input holds.
     */
    private Object value;
}
