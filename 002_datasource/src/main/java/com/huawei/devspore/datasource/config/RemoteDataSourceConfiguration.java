package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One data source as etcd holds it: server (host:port), schema, username and password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString(exclude = "password")
public class RemoteDataSourceConfiguration implements Configuration {

    private String server;

    private String schema;

    private String username;

    /**
     * Kept out of the generated toString, so logging a data source does not print the password.
     */
    private String password;
}
