/*
 * Holds the file name of the MySQL connector jar as a constant, in a class that cannot be
 * instantiated.
 */
package com.huawei.devspore.path.constant;

/**
 * 获取名字
 */
public class ConstantName {

    /**
     * 当前项目数据库分析工具文件名
     */
    public static final String PROJECT_FILE_MYSQL_CONNECTOR_NAME = "mysql-connector-java.jar";

    private ConstantName() {
        // do nothing
    }
}
