package com.huawei.devspore.probe.spi;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An access key handed out by a {@link DynamicAccessKeyService}: AK, SK and the token sent beside
 * the signature.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DynamicAccessKey {
    private String ak;

    private String sk;

    private String token;
}
