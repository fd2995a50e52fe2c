package com.huawei.devspore.plugin.service;

/**
 * AutoGenerateKey
 */
public interface AutoGenerateKey {
    /**
     * 判断是否需要自动处理
     *
     * @param clazzFqn 类全限定名
     * @return boolean
     */
    boolean isNeedAutoGenerate(String clazzFqn);

    /**
     * 根据策略生成主键
     *
     * @param strategy 主键生成策略
     * @return Object
     */
    Object generateKey(String strategy);
}
