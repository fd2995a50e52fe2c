/*
 * Computes a project's top-level directory as the canonical target directory with the project name
 * appended, and derives file and "webapp" paths under it; the value is fixed at construction.
 */
package com.huawei.devspore.path.impl;

import com.huawei.coral.util.MergeTools;
import com.huawei.devspore.metadata.v1.service.ProjectType;
import com.huawei.devspore.path.PathProjectTop;

import java.io.File;

import lombok.SneakyThrows;

/**
 * 抽象code路径
 */
public class PathProjectTopImpl implements PathProjectTop {

    /**
     * 项目名
     */
    private String projectName;

    /**
     * 项目顶层路径
     */
    private String projectTopPath;

    private PathProjectTopImpl() {
    }

    @SneakyThrows
    public PathProjectTopImpl(ProjectType type, String projectName, String targetPath) {
        this.projectName = projectName;
        final File pathFile = new File(targetPath);
        this.projectTopPath = this.mergePath(pathFile.getCanonicalPath(), projectName);
    }

    String mergePath(String... pathNames) {
        return MergeTools.mergePath(pathNames);
    }

    @Override
    public String getProjectTopPath() {
        return this.projectTopPath;
    }

    @Override
    public String getProjectTopPath(String fileName) {
        return this.mergePath(this.getProjectTopPath(), fileName);
    }

    @Override
    public String getProjectWebAppPath() {
        return this.mergePath(this.projectTopPath, "webapp");
    }

    public String getProjectName() {
        return this.projectName;
    }
}
