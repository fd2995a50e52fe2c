/*
 * Declares project path getters, and a default method passes the project path to FileTools.mkdirs.
 */
package com.huawei.devspore.path;

import com.huawei.coral.util.FileTools;

public interface PathProject {
    String getProjectPath();

    String getProjectPath(String javaFile);

    default void generateProject() {
        FileTools.mkdirs(getProjectPath());
    }
}
