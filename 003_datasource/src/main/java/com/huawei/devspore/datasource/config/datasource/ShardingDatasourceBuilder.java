/*
 * Creates a sharding DataSource from a YAML resource on the classpath by reflection. The type
 * string picks the V4 or V5 YAML factory class name, that class is loaded through this class's
 * loader, and its static createDataSource(byte[]) is invoked with the file's bytes.
 */
package com.huawei.devspore.datasource.config.datasource;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import javax.annotation.Nonnull;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;

/**
 * sharding模式数据源建造器，用于初始化创建datasource
 *
 */
public class ShardingDatasourceBuilder {
    /**
     * sharding V4数据源名称
     */
    public static final String SHARDING_DATA_SOURCE_V4 =
            "org.apache.shardingsphere.shardingjdbc.jdbc.core.datasource.ShardingDataSource";

    /**
     * sharding V5数据源名称
     */
    public static final String SHARDING_DATA_SOURCE_V5 =
            "org.apache.shardingsphere.driver.jdbc.core.datasource.ShardingSphereDataSource";

    /**
     * Factory classes whose static createDataSource(byte[]) method is called reflectively.
     */
    private static final String SHARDING_DATA_SOURCE_V4_FACTORY =
            "org.apache.shardingsphere.shardingjdbc.api.yaml.YamlShardingDataSourceFactory";

    private static final String SHARDING_DATA_SOURCE_V5_FACTORY =
            "org.apache.shardingsphere.driver.api.yaml.YamlShardingSphereDataSourceFactory";

    /**
     * 根据yaml文件名称创建sharding Datasource
     *
     * @param type 类型
     * @param yamlFileName 文件名称
     * @return 数据源
     * @throws IOException IO异常
     * @throws ClassNotFoundException 类找不到
     * @throws NoSuchMethodException 方法找不到
     * @throws InvocationTargetException 方法异常
     * @throws IllegalAccessException 方法异常
     */
    public static DataSource createDataSource(String type, @Nonnull String yamlFileName)
            throws IOException, ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // A null or empty name fails with IllegalArgumentException before any lookup.
        Preconditions.checkArgument(!StringUtils.isEmpty(yamlFileName), "yaml file is null!");
        // Resolved against the classpath, not the file system; a missing resource raises
        // FileNotFoundException.
        InputStream resourceAsStream =
                ShardingDatasourceBuilder.class.getClassLoader().getResourceAsStream(yamlFileName);
        if (resourceAsStream == null) {
            throw new FileNotFoundException(yamlFileName + " not exist");
        }
        // The whole stream is read until end of stream.
        byte[] bytes = ByteStreams.toByteArray(resourceAsStream);
        resourceAsStream.close();
        String className = "";
        // A type matching neither constant leaves className empty, so loadClass fails; a null type
        // throws NullPointerException here.
        if (type.equals(SHARDING_DATA_SOURCE_V4)) {
            className = SHARDING_DATA_SOURCE_V4_FACTORY;
        }

        if (type.equals(SHARDING_DATA_SOURCE_V5)) {
            className = SHARDING_DATA_SOURCE_V5_FACTORY;
        }

        Class clazz = ShardingDatasourceBuilder.class.getClassLoader().loadClass(className);
        // invoke(null, ...) calls the static factory method, and anything it throws comes back
        // wrapped in InvocationTargetException.
        DataSource dataSource = (DataSource) clazz.getMethod("createDataSource",
                byte[].class).invoke(null, bytes);
        // A null return is reported as IllegalStateException.
        Preconditions.checkState(dataSource != null, "create sharding datasource error");
        return dataSource;
    }
}
