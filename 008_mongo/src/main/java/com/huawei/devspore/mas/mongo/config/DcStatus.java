package com.huawei.devspore.mas.mongo.config;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Readable state of one dc as held in etcd.
 */
@Data
@AllArgsConstructor
public class DcStatus {

    private String name;

    /**
     * When false, reads meant for this dc's zone go to the active zone instead.
     */
    private boolean readable;
}
