/*
 * Lombok data holder for one location: its name, an active flag kept volatile so updates are seen
 * across threads, and a distance.
 */
package com.huawei.devspore.mas.redis.config;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class LocationConfiguration {

    public static final String DC1 = "dc1";
    public static final String DC2 = "dc2";
    String name;
    volatile boolean active;
    int distance;

}
