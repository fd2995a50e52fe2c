/*
 * Backend programming languages that can be chosen: JAVA or GOLANG.
 */
package com.huawei.devspore.metadata.v1.service;

/**
 * 后端使用的编程语言。
 */
public enum ProgramLanguage {
    JAVA,

    GOLANG;
}
