package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A request parameter of a custom API.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaParam {

    /**
     * Where the parameter is carried in the request.
     */
    public enum InType {
        /**
         * Lower-case constants, so JSON values such as "query" map to them by name.
         */
        path,
        query,
        header,
        cookie
    }

    private String name;

    private InType in;

    private boolean required;

    private String type;
}
