package com.huawei.devspore.mas.mongo.config;

/**
 * 用于监听 active value，当active value变更后，通知依赖方进行重新 connect。
 */
public interface ActiveConfigurationListener {

    /**
     * 回调函数。通知 active value 与读写分离使用的 context key。
     *
     * @param contextKey v1v2主备之一。
     */
    void onChanged(String contextKey);
}
