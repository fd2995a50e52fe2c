/*
 * Declares the top-level project path and web-app path, and generateProjectTop passes both of them
 * to FileTools.mkdirs.
 */
package com.huawei.devspore.path;

import com.huawei.coral.util.FileTools;

public interface PathProjectTop {
    String getProjectTopPath();

    String getProjectTopPath(String javaFile);

    String getProjectWebAppPath();

    default void generateProjectTop() {
        FileTools.mkdirs(getProjectTopPath());
        FileTools.mkdirs(getProjectWebAppPath());
    }
}
