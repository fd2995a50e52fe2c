/*
 * Returns a password in plain form. It is decoded by the configured decipher class, or returned
 * unchanged when that class name is null or empty.
 */
package com.huawei.devspore.mas.mongo.util;

import com.huawei.devspore.mas.mongo.config.local.PropertiesConfiguration;
import com.huawei.devspore.mas.password.Decipher;
import com.huawei.devspore.mas.password.DecipherLoader;
import com.huawei.devspore.mas.password.DefaultDecipher;

public final class PasswordDecipher {

    public static String decipher(PropertiesConfiguration props, String encPassword) {
        if (props != null && props.getDecipherClassName() != null && !props.getDecipherClassName().isEmpty()) {
            Decipher decipher;
            try {
                decipher = DecipherLoader.getInstance(props.getDecipherClassName());
            } catch (Exception ex) {
                decipher = new DefaultDecipher();
            }
            return decipher.decode(encPassword);
        } else {
            return encPassword;
        }
    }

}
