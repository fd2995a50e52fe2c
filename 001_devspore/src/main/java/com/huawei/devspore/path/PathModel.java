/*
 * Declares the paths and package names of a model module's directories and files, along with
 * setters for a base model name, an API package name and the CoralBatis target and connector
 * values. Implementations supply the path strings, and the default methods here choose which of
 * those paths go to FileTools.mkdirs. The three-argument generateModel runs the one-argument form
 * first and then adds the API, proto and gRPC paths according to its flags. generateClient passes
 * its own, smaller set. The ProjectDirectoryType argument decides whether the entity path is
 * included.
 */
package com.huawei.devspore.path;

import com.huawei.coral.util.FileTools;
import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.metadata.v1.model.DTOPosition;

import javax.annotation.Nullable;

/**
 * model 模块的目录 接口.
 */
public interface PathModel {

    void setBaseModelName(String baseModelName);

    String getBaseModelName();

    void setApiPackageName(String apiPackageName);

    String getModelPath();

    String getModelPath(String javaFile);

    String getModelMainJavaPath();

    String getModelMainJavaPath(String javaFile);

    String getModelTestPath();

    String getModelTestPath(String javaFile);

    String getModelTestJavaPath();

    String getModelTestJavaPath(String javaFile);

    String getModelMainPath();

    String getModelMainPath(String javaFile);

    String getModelPackagePath();

    String getModelPackagePath(String javaFile);

    String getModelApiPath();

    String getModelApiPath(String javaFile);

    String getModelServicePath();

    String getModelServicePath(String javaFile);

    String getModelApiPackage();

    String getModelDelegatePath();

    String getModelDelegatePath(String javaFile);

    String getModelDelegatePackage();

    // Model 的路径&包定义
    String getModelServicePackage();

    String getModelServicePackage(String javaFile);

    String getModelMapperPath();

    String getModelMapperPath(String xmlFile);

    String getModelMapperPackage();

    String getModelMapperPackage(String javaFile);

    String getModelEntityPath();

    String getModelDtoPath();

    String getModelDtoPackage();

    /**
     * The DTOPosition overloads let one caller ask for the DTO path or package of a given position
     * instead of the default one from the no-argument getModelDtoPath and getModelDtoPackage.
     */
    String getModelDtoPath(DTOPosition position);

    String getModelDtoPackage(DTOPosition position);

    String getModelEntityPath(String javaFile);

    String getModelEntityPackage();

    String getModelEntityPackage(String javaFile);

    String getModelDtoNestedPathByAggregateRoot(String aggregateRoot);

    String getModelDtoNestedPathByAggregateRoot(String aggregateRoot, String javaFile);

    String getModelDtoNestedPackageByAggregateRoot(String aggregateRoot);

    String getModelDtoNestedPackageByAggregateRoot(String aggregateRoot, String javaFile);

    String getModelDtoCartesianPathByAggregateRoot(String aggregateRoot);

    String getModelDtoCartesianPathByAggregateRoot(String aggregateRoot, String javaFile);

    String getModelDtoCartesianPackageByAggregateRoot(String aggregateRoot);

    String getModelDtoCartesianPackageByAggregateRoot(String aggregateRoot, String javaFile);

    String getModelDtoSidecardPathByAggregateRoot(String aggregateRoot);

    String getModelDtoSidecardPathByAggregateRoot(String aggregateRoot, String javaFile);

    String getModelDtoSidecarPackageByAggregateRoot(String aggregateRoot);

    String getModelDtoConverterPath();

    String getModelDtoConverterPath(String javaFile);

    String getModelDtoConverterPackage();

    String getModelDtoConverterPackage(String javaFile);

    // resources
    String getModelResourcesPath();

    String getModelMetaInfPath();

    String getModelMetaInfPath(String javaFile);

    String getModelResourcesPath(String javaFile);

    /**
     * Unlike the one-argument form, this takes a subdirectory name in addition to the file name,
     * so a resource can be placed below the resources path.
     */
    String getModelResourcesPath(String subDir, String javaFile);

    String getModelResourcesMapperPath();

    String getModelResourcesMapperPackage();

    String getModelResourcesMapperPath(String javaFile);

    /**
     * mybatis功能 JavaModel 目标工程.
     *
     * @return 实例目录路由
     */
    String getCoralBatisJavaModelTargetProject();

    /**
     * mybatis功能 JavaModel 目标工程.
     *
     * @param javaFile 文件名
     */
    void setCoralBatisJavaModelTargetProject(String javaFile);

    /**
     * mybatis功能 SqlMap 目标工程.
     *
     * @return 实例目录路由
     */
    String getCoralBatisSqlMapTargetProject();

    /**
     * mybatis功能 SqlMap 目标工程.
     *
     * @param javaFile 文件名
     */
    void setCoralBatisSqlMapTargetProject(String javaFile);

    /**
     * mybatis功能 JavaClient 目标工程.
     *
     * @return 实例目录路由
     */
    String getCoralBatisJavaClientTargetProject();

    /**
     * mybatis功能 JavaClient 目标工程.
     *
     * @param javaFile 文件名
     */
    void setCoralBatisJavaClientTargetProject(String javaFile);

    /**
     * 设置 coral batis connector 类.
     *
     * @param javaFile 文件路径
     */
    void setCoralBatisConnectorJava(String javaFile);

    /**
     * 获取 coral batis connector 类.
     *
     * @return 返回 类名地址
     */
    String getCoralBatisConnectorJava();

    String getModelUtilsPackage();

    String getModelUtilsPath();

    String getShardingPackage();

    String getShardingPath();

    String getModelUtilsPath(String javaFile);

    String getModelRepositoryPath();

    String getModelRepositoryPath(String javaFile);

    String getModelRepositoryPackage();

    String getModelRepositoryPackage(String javaFile);

    String getModelProtoPath();

    String getModelProtoPath(String protoFile);

    String getModelGrpcPath();

    String getModelGrpcPath(String javaFile);

    String getModelEntityEnumPath();

    /**
     * 获取swagger格式下Enum文件的路径
     *
     * @param javaFile java文件路径
     * @return java文件全路径
     */
    String getEnumBySwaggerPath(String javaFile);

    /**
     * 获取枚举文件的路径
     *
     * @param javaFile java文件路径
     * @return java文件全路径
     */
    String getModelEntityEnumPath(String javaFile);

    String getModelEntityEnumPackage();

    String getModelEntityEnumPackage(String javaFile);

    String getModelEntityCriteriaPath();

    String getModelEntityCriteriaPath(String javaFile);

    String getModelEntityCriteriaPackage();

    String getModelEntityCriteriaPackage(String javaFile);

    /**
     * 获取model下do的路径
     *
     * @param aggregateRoot 聚合根名
     */
    String getModelEntityDoPathByAggregateRoot(@Nullable String aggregateRoot);

    /**
     * aggregateRoot is marked nullable, which matches how PathService.generateDirsForDDD passes
     * null to its own per-root getters when there is a single aggregate root.
     */
    String getModelEntityDoPathByAggregateRoot(@Nullable String aggregateRoot, String javaFile);

    String getModelEntityDoPackageByAggregateRoot(@Nullable String aggregateRoot);

    String getModelEntityDoPackageByAggregateRoot(@Nullable String aggregateRoot, String javaFile);

    String getModelEntityQoPathByAggregateRoot(@Nullable String aggregateRoot);

    String getModelEntityQoPathByAggregateRoot(@Nullable String aggregateRoot, String javaFile);

    String getModelEntityQoPackageByAggregateRoot(@Nullable String aggregateRoot);

    String getModelEntityQoPackageByAggregateRoot(@Nullable String aggregateRoot, String javaFile);

    /**
     * Passes the model path, main path, package, delegate, utils and mapper paths, the entity path
     * except under DDD, the resources and resources-mapper paths, and the test path. The API,
     * proto, gRPC and META-INF paths are not passed here. They come only from the overload or from
     * generateClient.
     */
    default void generateModel(ProjectDirectoryType projectDirectoryType) {
        FileTools.mkdirs(getModelPath());
        FileTools.mkdirs(getModelMainPath());
        FileTools.mkdirs(getModelPackagePath());
        FileTools.mkdirs(getModelDelegatePath());
        FileTools.mkdirs(getModelUtilsPath());
        FileTools.mkdirs(getModelMapperPath());
        // The constant is on the left, so a null projectDirectoryType makes equals return false
        // and the entity path is still passed. For example, DDD skips getModelEntityPath, while
        // SINGLE_MODULE or null passes it.
        if (!ProjectDirectoryType.DDD.equals(projectDirectoryType)) {
            FileTools.mkdirs(getModelEntityPath());
        }
        FileTools.mkdirs(getModelResourcesPath());
        FileTools.mkdirs(getModelResourcesMapperPath());
        FileTools.mkdirs(getModelTestPath());
    }

    /**
     * The base layout is always produced first, so the flags can only add directories. For
     * example, generateApi=false and generateGrpc=true gives the base set plus the proto and gRPC
     * paths, with no API path.
     */
    default void generateModel(
            boolean generateApi, boolean generateGrpc, ProjectDirectoryType projectDirectoryType) {
        generateModel(projectDirectoryType);
        // The API path is passed only here. The one-argument generateModel never includes it.
        if (generateApi) {
            FileTools.mkdirs(getModelApiPath());
        }
        // Proto and gRPC are passed together. Neither flag passes only one of them.
        if (generateGrpc) {
            FileTools.mkdirs(getModelProtoPath());
            FileTools.mkdirs(getModelGrpcPath());
        }
    }

    /**
     * Builds a client layout that omits the package, delegate, utils, mapper, entity and
     * resources-mapper paths that generateModel passes. With (false, false) only the model, main,
     * resources and test paths are passed.
     */
    default void generateClient(boolean generateClientControl, boolean generateGrpc) {
        FileTools.mkdirs(getModelPath());
        FileTools.mkdirs(getModelMainPath());
        FileTools.mkdirs(getModelResourcesPath());
        // META-INF is needed when either flag is set. For example, (true, false) passes the
        // META-INF path but no proto or gRPC path.
        if (generateClientControl || generateGrpc) {
            FileTools.mkdirs(getModelMetaInfPath());
        }
        // The proto and gRPC paths depend only on generateGrpc, so generateClientControl alone
        // never adds them.
        if (generateGrpc) {
            FileTools.mkdirs(getModelProtoPath());
            FileTools.mkdirs(getModelGrpcPath());
        }
        FileTools.mkdirs(getModelTestPath());
    }

}
