/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.huawei.devspore.mas.etcd.config;

public interface Configuration {
}
