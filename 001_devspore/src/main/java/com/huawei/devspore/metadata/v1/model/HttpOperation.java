/*
 * Lists the four HTTP methods an operation may use, in lowercase.
 */
package com.huawei.devspore.metadata.v1.model;

public enum HttpOperation {
    get, post, put, delete
}
