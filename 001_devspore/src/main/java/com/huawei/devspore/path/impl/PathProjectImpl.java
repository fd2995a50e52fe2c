/*
 * Resolves the on-disk root of a generated project and its base package, then answers path
 * questions relative to that root. The constructor copies values out of a PathInfo once. It
 * canonicalises the target directory and uses the in-project flag and the project type to decide
 * how many times the project name is appended. No setters exist, so every field stays fixed
 * afterwards. Joining goes through mergePath and mergePackage, which subclasses reuse to build
 * module, package and resource locations.
 */
package com.huawei.devspore.path.impl;

import com.huawei.coral.util.MergeTools;
import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.metadata.v1.service.ProjectType;
import com.huawei.devspore.path.PathProject;

import java.io.File;
import java.util.Objects;

import lombok.SneakyThrows;

/**
 * 抽象code路径
 */
public class PathProjectImpl implements PathProject {

    /**
     * 项目名
     */
    private String projectName;

    /**
     * 最顶层包名
     */
    private String packageName;

    /**
     * 项目路径
     */
    private String projectPath;

    /**
     * 最顶层报名转路径
     */
    private String packagePath;

    /**
     * 工程目录内的结构
     */
    private ProjectDirectoryType projectDirectoryType;


    /**
     * 是否按照限界上下文中的Aggregate root决定目录结构
     */
    private boolean aggregateRootDirectory;

    private PathProjectImpl() {
    }

    public PathProjectImpl(PathInfo pathInfo) {
        this.projectName = pathInfo.getProjectName();
        this.packageName = pathInfo.getPackageName();
        this.projectPath = this.genProjectPath(pathInfo.getTargetPath(), pathInfo.getProjectName(), pathInfo
                .getProjectType(), pathInfo.isInProject());
        // Turns the dotted base package into directory segments for the running platform, e.g.
        // "com.acme.shop" becomes "com/acme/shop" on Unix-like systems.
        this.packagePath = pathInfo.getPackageName().replace(".", File.separator);
        // Falls back to BASE_SERVICE when no structure is given, so projectDirectoryType is never
        // null after construction and the switches in subclasses can rely on it.
        this.projectDirectoryType = Objects.nonNull(pathInfo.getProjectDirectoryType()) ? pathInfo
                .getProjectDirectoryType() : ProjectDirectoryType.BASE_SERVICE;
        this.aggregateRootDirectory = pathInfo.isAggregateRootDirectory();
    }


    /**
     * True for SINGLE_MODULE and also for DDD; every other structure, including the BASE_SERVICE
     * default, yields false.
     */
    public boolean isSingleModule(){
        return ProjectDirectoryType.SINGLE_MODULE.equals(this.projectDirectoryType) || ProjectDirectoryType.DDD.equals(this.projectDirectoryType);
    }

    @SneakyThrows
    private String genProjectPath(String targetPath, String projectName, ProjectType projectType, boolean isInProject) {
        final File pathFile = new File(targetPath);
        if (isInProject) {
            return this.genProjectPathByType(pathFile.getCanonicalPath(), projectName, projectType, isInProject);
        }
        return this.genProjectPathByType(this.mergePath(pathFile.getCanonicalPath(), projectName), projectName, projectType, isInProject);
    }

    /**
     * Only SPRINGBOOT_WEBAPP outside an existing project appends the name a second time, so target
     * "out" and name "demo" give the segments out, demo, demo. Every other type keeps the path it
     * receives. A null project type makes the switch throw NullPointerException.
     */
    @SneakyThrows
    private String genProjectPathByType(String targetPath, String projectName, ProjectType projectType, boolean isInProject) {
        final File pathFile = new File(targetPath);
        switch (projectType) {
            case SPRINGBOOT_WEBAPP: {
                if (isInProject) {
                    return pathFile.getCanonicalPath();
                }
                return this.mergePath(pathFile.getCanonicalPath(), projectName);
            }
            default: {
                return pathFile.getCanonicalPath();
            }
        }
    }

    String mergePath(String... pathNames) {
        return MergeTools.mergePath(pathNames);
    }

    String mergePackage(String... pathNames) {
        return MergeTools.mergePackage(pathNames);
    }

    @Override
    public String getProjectPath() {
        return this.projectPath;
    }

    @Override
    public String getProjectPath(String fileName) {
        return this.mergePath(this.getProjectPath(), fileName);
    }

    public String getProjectName() {
        return this.projectName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPackagePath() {
        return this.packagePath;
    }

    public ProjectDirectoryType getProjectDirectoryType() {
        return this.projectDirectoryType;
    }

    public boolean isAggregateRootDirectory() {
        return this.aggregateRootDirectory;
    }

}
