package com.huawei.devspore.mas.password;

import java.io.InputStream;

/**
 * Both defaults pass input through unchanged, so implementers override only what they need.
 */
public interface Decipher {

    /**
     * 实现解码的方法
     *
     * @param encryptedText 需要解码的内容
     * @return 解码后的内容
     */
    default String decode(String encryptedText) {
        return encryptedText;
    }

    /**
     * 实现加载加密的证书文件并返回InputStream
     *
     * @param encryptedStream 加密的证书文件流
     * @return InputStream
     * @throws Exception 异常
     */
    default InputStream decodeFile(final InputStream encryptedStream) throws Exception {
        return encryptedStream;
    }
}
