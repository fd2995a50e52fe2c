package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Status of one slave, known by its ip:port: ready flag and health text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SlaveNodeStatusConfiguration {

    /**
     * Found by substring search in each data source's properties text to name the slave.
     */
    private String ipPort;

    /**
     * Copied onto the matching slave's available flag.
     */
    private boolean ready;

    private String health;
}
