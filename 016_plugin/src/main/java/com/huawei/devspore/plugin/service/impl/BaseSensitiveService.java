/*
 * Marks encrypted values with a text prefix, "$encrypt$" by default, and leaves the cipher itself
 * to the subclass's encryptData and decryptData.
 */
package com.huawei.devspore.plugin.service.impl;

import com.huawei.devspore.plugin.service.SensitiveService;

import org.apache.commons.lang3.StringUtils;

/**
 * BaseSensitiveService
 */
public abstract class BaseSensitiveService implements SensitiveService {
    private String encryptPrefix;

    public BaseSensitiveService() {
        this("$encrypt$");
    }

    public BaseSensitiveService(String encryptPrefix) {
        this.encryptPrefix = encryptPrefix;
    }

    @Override
    public boolean isEncryptData(String data) {
        if (StringUtils.isBlank(data)) {
            return false;
        }
        return data.startsWith(encryptPrefix);
    }

    @Override
    public String encrypt(String data) {
        // The input is not checked for the prefix, so encrypting an already encrypted value wraps
        // it a second time.
        return encryptPrefix.concat(encryptData(data));
    }

    @Override
    public String decrypt(String data) {
        if (isEncryptData(data)) {
            // For "$encrypt$abc" the prefix is cut off and "abc" goes to decryptData; values
            // without the prefix, blank ones included, come back unchanged.
            String decryptData = data.substring(encryptPrefix.length());
            return decryptData(decryptData);
        }
        return data;
    }

    /**
     * 加密数据
     *
     * @param data 数据
     * @return String
     */
    public abstract String encryptData(String data);

    /**
     * 解密数据
     *
     * @param data 数据
     * @return String
     */
    public abstract String decryptData(String data);
}
