package com.huawei.devspore.mas.mongo.config.remote;

import lombok.Data;

/**
 * One client's settings held in etcd; they replace the local url and credentials.
 */
@Data
public class RemoteClientConfiguration {

    /**
     * host:port list of the servers.
     */
    private String server;

    /**
     * database name.
     */
    private String schema;

    /**
     * Optional: a remote entry with only server and schema is accepted.
     */
    private String username;

    private String password;
}
