/*
 * Holds the router's retry settings, a count and a delay, bound by Jackson with unknown keys
 * ignored; unset values stay zero.
 */
package com.huawei.devspore.datasource.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Retry settings of the router.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
public class RetryConfiguration implements Configuration {

    private int times;

    private long delay;
}
