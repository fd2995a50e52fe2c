/*
 * Declares getters for a client path, with and without a file name.
 */
package com.huawei.devspore.path;

public interface PathClient {
    String getClientPath();

    String getClientPath(String javaFile);
}
