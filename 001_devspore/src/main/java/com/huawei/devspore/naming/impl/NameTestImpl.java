/*
 * Builds the names used by generated controller tests: a test class ending in "ControllerTest",
 * its "controller" package, and "generate…" helper method names.
 */
package com.huawei.devspore.naming.impl;

import com.huawei.devspore.naming.NameTest;

/**
 * 类 测试 相关
 */
public class NameTestImpl extends NameBase implements NameTest {
    @Override
    public String mkTestApiName(String domainName) {
        // Defaults to an upper-first class name.
        return mkTestApiName(domainName, true);
    }

    @Override
    public String mkTestApiName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "ControllerTest");
    }

    @Override
    public String mkTestApiPackageName(String defaultPackageName) {
        return mergePackage(defaultPackageName, "controller");
    }

    @Override
    public String mkMethodGenerateMetaBo(String domainName) {
        return mergeString("generate", convertFirst(domainName));
    }

    @Override
    public String mkMethodGenerateMetaBos(String domainName) {
        // The plural adds a literal "s" rather than calling changeNameToMultiple, so the result
        // always ends in "s".
        return mergeString("generate", convertFirst(domainName), "s");
    }
}
