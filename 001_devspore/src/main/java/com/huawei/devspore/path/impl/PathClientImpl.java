/*
 * Implements PathClient with both getClientPath overloads returning null, whatever file name is
 * passed.
 */
package com.huawei.devspore.path.impl;

import com.huawei.devspore.path.PathClient;

public class PathClientImpl implements PathClient {

    @Override
    public String getClientPath() {
        return null;
    }

    @Override
    public String getClientPath(String fileName) {
        return null;
    }
}
