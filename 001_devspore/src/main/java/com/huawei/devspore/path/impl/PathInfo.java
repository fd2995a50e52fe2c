/*
 * Groups a project's type, name, package name, target path, directory type and three boolean flags
 * into one mutable value object, created through a Lombok builder.
 */
package com.huawei.devspore.path.impl;

import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.metadata.v1.service.ProjectType;

import lombok.Builder;
import lombok.Data;

/**
 * For the boolean field isInProject, Lombok generates the getter isInProject(), the setter
 * setInProject() and the builder method isInProject().
 */
@Data
@Builder
public class PathInfo {

    /**
     * 项目类型
     */
    private ProjectType projectType;

    /**
     * 项目名称
     */
    private String projectName;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 目标路径
     */
    private String targetPath;

    /**
     * 是否在项目中
     */
    private boolean isInProject;

    /**
     * 是否为单独模块
     */
    private boolean singleModule;

    /**
     * 项目目录类型
     */
    private ProjectDirectoryType projectDirectoryType;

    /**
     * 是否为聚合根目录
     */
    private boolean aggregateRootDirectory;

}
