package com.huawei.devspore.metadata.v1.components.dtm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * 数据一致性组件（DTM）
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MetaDTM {
    /**
     * 分布式一致性服务上的appName
     */
    String dtmAppName;

    /**
     * sc的地址，一般使用hbs+cse的方式，不用配置此项
     */
    String scServerAddress;
}
