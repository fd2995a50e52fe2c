/*
 * Two JSON property naming choices, CAMEL or UNDERLINE; the constants carry no data.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

public enum JsonPropertyFormatEnum {
    CAMEL,
    UNDERLINE
}
