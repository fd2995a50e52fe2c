/*
 * Carries one route algorithm name through a plain getter and setter.
 */
package com.huawei.devspore.mas.redis.config;

public class RouterConfiguration implements Configuration{
    private static final String ROUTER_NODE_KEY = "router";
    /**
     * Null until set; no default or validation is applied.
     */
    private String routeAlgorithm;

    public String getRouteAlgorithm() {
        return routeAlgorithm;
    }

    public void setRouteAlgorithm(String routeAlgorithm) {
        this.routeAlgorithm = routeAlgorithm;
    }
}
