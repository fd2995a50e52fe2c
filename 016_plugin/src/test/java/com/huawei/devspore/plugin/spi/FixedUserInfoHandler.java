package com.huawei.devspore.plugin.spi;

/**
 * Provider named by the test's META-INF/services file.
 */
public class FixedUserInfoHandler implements UserInfoHandler {
    @Override
    public String getUserId() {
        return "u-1";
    }
}
