package com.huawei.devspore.metadata.v1.components;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A client of another service that the generated service calls.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaExtClient {

    /**
     * Unknown JSON properties are skipped instead of failing deserialization.
     */
    private String serviceName;

    private String url;
}
