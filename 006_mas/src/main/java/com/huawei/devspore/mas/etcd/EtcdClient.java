package com.huawei.devspore.mas.etcd;

import io.etcd.jetcd.Lease;

import java.util.List;
import java.util.function.Consumer;

/**
 * obtain etcd data and listen
 *
 */
public interface EtcdClient {

    /**
     * 获取key对应的值
     *
     * @param key key
     * @return key对应的值
     */
    String get(String key) throws Exception;

    /**
     * 设置值
     *
     * @param key   key
     * @param value value
     * @return 设置结果
     */
    String put(String key, String value) throws Exception;

    /**
     * 列出返回前缀下的值
     *
     * @param key 前缀
     * @return KeyValues
     */
    List<KeyValue> list(String key) throws Exception;

    /**
     * 删除某一个key
     *
     * @param key key
     * @return 删除结果
     */
    int del(String key) throws Exception;

    /**
     * 监听key
     *
     * @param key     key
     * @param onEvent onEvent 用于处理监听到事件后的处理逻辑
     * @param onError onError 用于处理监听到错误时的处理逻辑
     */
    void watch(String key, long revision, Consumer<EtcdEvent> onEvent, Consumer<Throwable> onError);

    /**
     * Takes the same arguments as watch plus a recursive flag, whose effect is up to the
     * implementation. onEvent receives EtcdEvent values, which return a null key and value when
     * they hold no KeyValue.
     */
    void watchAsync(String key, long revision, Consumer<EtcdEvent> onEvent, Consumer<Throwable> onError, boolean recursive);

    /**
     * get the etcd lease client
     *
     * @return the lease client
     */
    Lease getLeaseClient();

    /**
     * save the specific key-value with the specified time to live period
     *
     * @param key   key
     * @param value value
     * @param ttl   time to live
     * @throws Exception when the write fails
     */
    void putWithLease(String key, String value, long ttl) throws Exception;
}
