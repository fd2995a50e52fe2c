package com.huawei.devspore.naming;

/**
 * 以提供基本功能，即尝试为整个项目生成名称,具体项目需要再详细划分，分类提供方法
 * 并在各种实现中，实现对应的命名风格，如：im风格命名
 */
public interface NameGenerator extends NameUtil, NameModel, NameProject, NameService, NameMethod, NameTest {
}
