/*
 * Declares a single-method provider contract that returns a DynamicAccessKey on request.
 */
package com.huawei.devspore.probe.spi;

public interface DynamicAccessKeyService {
    /**
     * 获取动态访问密钥
     *
     * @return 动态访问密钥
     */
    DynamicAccessKey getDynamicAccessKey();
}
