/*
 * Looks up UserInfoHandler providers once, when the class initializes, and keeps the first one
 * found for static access. The field stays null when no provider is registered.
 */
package com.huawei.devspore.plugin.spi;

import java.util.ServiceLoader;

import org.springframework.lang.Nullable;

/**
 * SpiHandler
 */
public class SpiHandler {
    private static UserInfoHandler userInfoHandler;

    static {
        final ServiceLoader<UserInfoHandler> serviceLoader = ServiceLoader.load(UserInfoHandler.class);
        if (serviceLoader.iterator().hasNext()) {
            userInfoHandler = serviceLoader.iterator().next();
        }
    }

    private SpiHandler() {

    }

    /**
     * 获取userInfoHandler
     *
     * @return userInfoHandler
     */
    @Nullable
    public static UserInfoHandler getUserInfoHandler() {
        return userInfoHandler;
    }
}
