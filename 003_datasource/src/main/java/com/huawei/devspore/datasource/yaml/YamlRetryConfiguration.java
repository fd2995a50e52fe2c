/*
 * YAML model of retry settings; times and delay stay unparsed strings.
 */
package com.huawei.devspore.datasource.yaml;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YamlRetryConfiguration implements YamlConfiguration {
    private String times;

    private String delay;
}
