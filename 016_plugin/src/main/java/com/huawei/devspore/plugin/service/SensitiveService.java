package com.huawei.devspore.plugin.service;

/**
 * SensitiveService
 */
public interface SensitiveService {
    /**
     * 判断是否加密数据
     *
     * @param data 数据
     * @return boolean
     */
    boolean isEncryptData(String data);

    /**
     * 加密数据
     *
     * @param data 数据
     * @return String
     */
    String encrypt(String data);

    /**
     * 解密数据
     *
     * @param data 数据
     * @return String
     */
    String decrypt(String data);
}
