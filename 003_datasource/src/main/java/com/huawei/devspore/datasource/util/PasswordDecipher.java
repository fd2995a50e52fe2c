/*
 * Decodes a configured password with a pluggable decipher named in the properties. The input is
 * returned unchanged when no decipher class is named.
 */
package com.huawei.devspore.datasource.util;

import com.huawei.devspore.datasource.config.PropertiesConfiguration;
import com.huawei.devspore.mas.password.Decipher;
import com.huawei.devspore.mas.password.DecipherLoader;
import com.huawei.devspore.mas.password.DefaultDecipher;

public final class PasswordDecipher {
    /**
     * 对密码解密.
     *
     * @param props 配置属性
     * @param encPassword 加密密码
     * @return 明文
     */
    public static String decipher(PropertiesConfiguration props, String encPassword) {
        Decipher decipher;
        if (props != null && props.getDecipherClassName() != null && !props.getDecipherClassName().isEmpty()) {
            try {
                // If the named class cannot be loaded for any reason, DefaultDecipher is used
                // instead, so a bad class name does not stop decoding.
                decipher = (Decipher) DecipherLoader.getInstance(props.getDecipherClassName());
            } catch (Exception ex) {
                decipher = new DefaultDecipher();
            }
            return decipher.decode(encPassword);
        }
        // Null props, or a null or empty class name, means the password is returned exactly as
        // given.
        return encPassword;
    }
}
