/*
 * Status of a named node as read from JSON: readable and writeable flags plus named slave
 * statuses. Unknown JSON fields are ignored, readable defaults to false and writeable to true.
 */
package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
public class NodeStatusConfiguration {
    
    private String name;

    private boolean readable;

    /**
     * Writeable unless etcd holds a writeable key that says otherwise.
     */
    private boolean writeable = true;

    private Map<String, SlaveNodeStatusConfiguration> slaves;
}
