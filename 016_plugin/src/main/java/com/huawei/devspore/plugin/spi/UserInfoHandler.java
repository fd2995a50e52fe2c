package com.huawei.devspore.plugin.spi;

import javax.servlet.http.HttpServletRequest;

/**
 * userInfo接口
 */
public interface UserInfoHandler {
    /**
     * getUserId
     *
     * @param request request
     * @return String
     */
    default String getUserId(HttpServletRequest request) {
        // Each default returns null, so implementers override only the lookups they support.
        // Callers must treat null as "unknown".
        return null;
    }

    /**
     * getUserId
     *
     * @return String
     */
    default String getUserId() {
        // This overload has no request parameter, so an implementation has to find the current
        // user some other way.
        return null;
    }

    /**
     * getUserName
     *
     * @param request request
     * @return String
     */
    default String getUserName(HttpServletRequest request) {
        return null;
    }

    /**
     * getUserName
     *
     * @return String
     */
    default String getUserName() {
        return null;
    }

    /**
     * getTenantId
     *
     * @param request request
     * @return String
     */
    default String getTenantId(HttpServletRequest request) {
        return null;
    }

    /**
     * getTenantId
     *
     * @return String
     */
    default String getTenantId() {
        return null;
    }

    /**
     * getTenantName
     *
     * @param request request
     * @return String
     */
    default String getTenantName(HttpServletRequest request) {
        return null;
    }

    /**
     * getTenantName
     *
     * @return String
     */
    default String getTenantName() {
        return null;
    }

    /**
     * 获取token
     *
     * @return String
     */
    default String getToken() {
        return null;
    }
}
