/*
 * Declares paths for a test tree. generateTest passes the Java, package, API and resources test
 * paths to FileTools.mkdirs. The ArchUnit path is declared but generateTest does not pass it, and
 * the file-name overloads are not used there either.
 */
package com.huawei.devspore.path;

import com.huawei.coral.util.FileTools;

public interface PathTest {
    String getTestJavaPath();

    String getTestPackagePath();

    String getTestApiPath();

    String getTestApiPath(String javaFile);

    String getTestArchUnitPath();

    String getTestArchUnitPath(String javaFile);

    String getTestResourcesPath();

    String getTestResourcesPath(String javaFile);

    default void generateTest(){
        FileTools.mkdirs(getTestJavaPath());
        FileTools.mkdirs(getTestPackagePath());
        FileTools.mkdirs(getTestApiPath());
        FileTools.mkdirs(getTestResourcesPath());
    }
}
