/*
 * Marker type that bounds which classes the File and byte overloads of YamlEngine accept.
 */
package com.huawei.devspore.mas.mongo.yaml;

public interface YamlConfiguration {
}
