package com.huawei.devspore.mas.redis.config;

/**
 * master slave router config listener.
 */
public interface RouterConfigurationListener {

    /**
     * On change.
     *
     * @param entireConfigString the entire config string
     */
    void onChanged(String entireConfigString);
}
