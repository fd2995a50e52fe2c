/*
 * Lombok data holder with a single switch for exception fault injection.
 */
package com.huawei.devspore.mas.injection.properties;

import lombok.Data;

@Data
public class ExceptionInjection {
    private boolean active;
}
