package com.huawei.devspore.path;

/**
 * Combines every per-module path contract so a single object can lay out a whole generated
 * project.
 */
public interface PathGenerator extends PathModel, PathProject, PathService, PathProjectTop, PathTest {
    // nothing to do
}
