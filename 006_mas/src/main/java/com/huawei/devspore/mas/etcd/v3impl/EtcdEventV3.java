/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.huawei.devspore.mas.etcd.v3impl;

public class EtcdEventV3 {
}
