package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One node of the router: its master data source name, slave names, load balance, zones and
 * weight.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
public class NodeConfiguration implements Configuration {

    private String master;

    private List<String> slaves;

    private String loadBalance;

    /**
     * Must be non-null on every node when the route algorithm is LOCAL_READ_SINGLE_WRITE, or init
     * fails.
     */
    private String azs;

    private String weight;
}
