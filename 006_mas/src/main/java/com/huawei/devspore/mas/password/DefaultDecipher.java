/*
 * Returns the given text unchanged, matching the interface's default decode.
 */
package com.huawei.devspore.mas.password;

public class DefaultDecipher implements Decipher {

    @Override
    public String decode(String enPassword) {
        return enPassword;
    }
}
