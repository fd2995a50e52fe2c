package com.huawei.devspore.mas.redis.config;

/**
 * RouterConfigurationListener
 */
public interface RouterConfigurationListener {

    /**
     * on active changed.
     *
     * @param newAz az
     */
    void onActiveChanged(String newAz);

    /**
     * on readable changed.
     *
     * @param az az
     * @param readable readable
     */
    void onReadableChanged(String az, boolean readable);
}
