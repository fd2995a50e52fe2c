/*
 * Narrows the service layout to test locations: the test Java root, the base package below it with
 * controller and archunit subfolders, and a resources folder under src/test. Every result is built
 * from the inherited service module path, so a changed service module name moves these too.
 */
package com.huawei.devspore.path.impl;

import com.huawei.devspore.path.PathTest;

import javax.annotation.Nonnull;

/**
 * 抽象test路径
 */
public class PathTestImpl extends PathServiceImpl implements PathTest {

    public PathTestImpl(PathInfo pathInfo) {
        super(pathInfo);
    }

    @Override
    @Nonnull
    public String getTestJavaPath() {
        return super.getServiceTestJavaPath();
    }

    /**
     * Produces the same location as getServiceTestPackagePath in the parent: src/test/java
     * followed by the base package directories.
     */
    @Override
    @Nonnull
    public String getTestPackagePath() {
        return this.mergePath(this.getTestJavaPath(), super.getPackagePath());
    }

    @Override
    @Nonnull
    public String getTestApiPath() {
        return this.mergePath(this.getTestPackagePath(), "controller");
    }

    @Override
    @Nonnull
    public String getTestApiPath(@Nonnull String fileName) {
        return this.mergePath(this.getTestApiPath(), fileName);
    }

    @Override
    @Nonnull
    public String getTestArchUnitPath() {
        return this.mergePath(this.getTestPackagePath(), "archunit");
    }

    @Override
    @Nonnull
    public String getTestArchUnitPath(@Nonnull String fileName) {
        return this.mergePath(this.getTestArchUnitPath(), fileName);
    }

    /**
     * Resources sit beside java under src/test, not under the package directory.
     */
    @Override
    @Nonnull
    public String getTestResourcesPath() {
        return this.mergePath(super.getServiceTestPath(), "resources");
    }

    @Override
    @Nonnull
    public String getTestResourcesPath(@Nonnull String fileName) {
        return this.mergePath(this.getTestResourcesPath(), fileName);
    }

}
