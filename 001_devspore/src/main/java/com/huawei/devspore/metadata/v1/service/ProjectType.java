package com.huawei.devspore.metadata.v1.service;

/**
 * Kind of generated project; a web application gets its own top folder.
 */
public enum ProjectType {
    SPRINGBOOT,
    /**
     * Web application: the project sits in a nested folder of the same name.
     */
    SPRINGBOOT_WEBAPP
}
