/*
 * Callback interface through which Notifier hands each DataEvent to every registered
 * implementation.
 */
package com.huawei.devspore.horizon.subscribe;

import com.huawei.devspore.horizon.DataEvent;
import com.huawei.devspore.horizon.exception.PluginException;

/**
 * 功  能：通知接口 <br>
 * 内容摘要：由外部实现此接口将所有数据用于不同的任务
 */
public interface Observer {
    void observe(DataEvent dataEvent) throws PluginException;
}
