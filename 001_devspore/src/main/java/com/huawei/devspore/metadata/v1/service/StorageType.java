package com.huawei.devspore.metadata.v1.service;

/* 文件存储支持两种方式.
*  LOCAL: DevSpore默认使用的文件存储的方式，需要配置本地的存储路径
*  OBS: 对接华为OBS的文件存储方式
* */
public enum StorageType {
    /**
     * LOCAL needs a configured local path, while OBS does not use one.
     */
    LOCAL,
    OBS
}
