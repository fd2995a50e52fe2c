/*
 * YAML model of one router node: a master, a list of slaves, load balance, weight and azs, with
 * the scalar values kept as raw strings.
 */
package com.huawei.devspore.datasource.yaml;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YamlNodeConfiguration implements YamlConfiguration {
    private String weight;

    private String master;

    private String loadBalance;

    private List<String> slaves;

    private String azs;
}
