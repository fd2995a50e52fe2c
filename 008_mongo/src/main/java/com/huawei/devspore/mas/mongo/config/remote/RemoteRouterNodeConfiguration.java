package com.huawei.devspore.mas.mongo.config.remote;

/**
 * One node of the router configuration held in etcd. Its fields are not read by mas-mongo, so
 * none are kept (unknown JSON fields are ignored when the router is parsed).
 */
public class RemoteRouterNodeConfiguration {
}
