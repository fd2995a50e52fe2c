/*
 * Declares name builders for the generated API classes of a project. Most take an application or
 * API package name, a table name and an ldNames list, and because that list is typed as ArrayList,
 * callers must pass that concrete class. Builders for composite keys, recovery and change records
 * take a MetaBO instead of a table name, while relation builders take parent and child names.
 * Batch, aggregate, recursive, one-to-many and many-to-many forms each get their own builder, and
 * some also take a DO type string. The last three members mark their parameters @Nonnull.
 */
package com.huawei.devspore.naming;

import com.huawei.devspore.metadata.v1.model.MetaBO;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * 以提供项目的定制命名方法。
 */
public interface NameProject {

    // 构造CRUD类名
    String mkApiDo(String appName, String tableName, ArrayList<String> ldNames);

    // 构造批量API类
    String mkBatchApiDo(String appName, String tableName, ArrayList<String> ldNames);

    // 构造Add/AddSelective/AddDoIfNotExist/AddDoIfNotExistSelective API接口
    String mkBatchAddApi(String appName, String tableName, ArrayList<String> ldNames);

    // 构造DelListDoByIds接口
    String mkBatchDeleteApi(String appName, String tableName, ArrayList<String> ldNames);

    // 构造UpdateBatchDoByIds接口
    String mkBatchUpdateApi(String appName, String tableName, ArrayList<String> ldNames);

    /**
     * 构建recoverySoftDel API
     *
     * @param appName   应用名称
     * @param mBo       业务对象
     * @param ldNames   逻辑删除中英文信息
     * @return  返回类名称
     */
    String mkDomainRecoveryApi(String appName, MetaBO mBo, ArrayList<String> ldNames);

    /**
     * 构建recoveryByIdCompositeKey API
     *
     * @param appName   应用名称
     * @param mBo       业务对象
     * @param ldNames   逻辑删除的中英文信息
     * @return 返回类名称
     */
    String mkDomainRecoveryCompositeKey(String appName, MetaBO mBo, ArrayList<String> ldNames);

    //构造recoverySoftDelListDoByIds接口
    String mkBatchRecoveryApi(String appName, String tableName, ArrayList<String> ldNames);

    // 构造上传类接口
    String mkUploadApi(String appName, String tableName, ArrayList<String> ldNames);

    // 构建下载类接口
    String mkDownloadApi(String appName, String tableName, ArrayList<String> ldNames);

    // 构造批处理类接口
    String mkM2mRelationBatchApi(String appName, String tableName, String relTableName);

    // 构造ById类名
    String mkApiDoById(String appName, String tableName, ArrayList<String> ldNames);

    // 构造复合主键DO类名
    String mkApiDoByCompositeKey(String appName, MetaBO e, ArrayList<String> ldNames);

    // 构造聚合DO类名
    String mkApiAggregateDo(String apiPackage, String tableName, ArrayList<String> ldNames);

    // 构造软删除类名
    String mkApiSoftDeleteTable(String apiPackage, String tableName);

    // 构造软批量删除类名
    String mkApiSoftBatchDelTable(String apiPackage, String tableName);

    // 构造聚合DO类名By Id
    String mkApiAggregateDoById(String apiPackage, String tableName, ArrayList<String> ldNames);

    // 构造复合主键聚合类名
    String mkApiAggregateDoById(String appName, MetaBO e, ArrayList<String> ldNames);

    // 构造ListChangeRecord类名
    String mkApiListBoChangeRecordById(String appName, MetaBO e);

    // 构造关系
    String mkApiDoRel(String appName, String pName, String cName, ArrayList<String> ldNames);

    // 构造聚合关系
    String mkApiAggregateDoRel(String appName, String pName, String cName, ArrayList<String> ldNames);

    // 构造多关系
    String mkApiDoRelM2M(String appName, String pName, String cName, ArrayList<String> ldNames);

    // 构造多Id关系
    String mkApiDoIdsRelM2M(String appName, String pName, String cName, ArrayList<String> ldNames);

    // 构造递归关系
    String mkApiDoRecursive(String appName, String pName, String cName, ArrayList<String> ldNames);

    // 构造聚合递归关系
    String mkApiAggregateDoRecursive(String appName, String pName, String cName, ArrayList<String> ldNames);

    // 构造递归化单个
    String mkApiDoRecursiveSingular(String appName, String pName, String cName, ArrayList<String> ldNames);

    // 构造聚合递归单
    String mkApiAggregateDoRecursiveSingular(String appName, String pName, String cName, ArrayList<String> ldNames);

    // 构造1对多DTO类
    String mkApiDtoOne2Many(String appName, String tableName, String relTableName, ArrayList<String> ldNames);

    // 构造一对多Dto类型名
    String mkApiDtoOne2ManyWithType(String appName, String tableName, String relTableName, String doType, ArrayList<String> ldNames);

    // 构造批一对多DTO类型名
    String mkApiDtoOne2ManyBatchWithType(String appName, String tableName, String relTableName, String doType, ArrayList<String> ldNames);

    // 构建多对多对象
    String mkApiDtoMany2Many(String appName, String tableName, String relTableName, ArrayList<String> ldNames);

    // 构造多对多中间对象
    String mkApiDtoMany2ManyWithType(String appName, String tableName, String relTableName, String doType, ArrayList<String> ldNames);

    // 构建持久化类对象类名
    String mkApiDoDefinitions(String apiPackage);

    // 通过中间表构造多对多方法
    String mkApiMethodM2mRelation(String apiPackage, String tableName, String relTableName, ArrayList<String> ldNames);

    String serviceExceptionName(@Nonnull String targetPackage);

    /**
     * Combines a MetaBO and a type string into a path for the root business object; both arguments
     * are marked non-null.
     */
    String mergeRootBoPath(@Nonnull MetaBO metaBO, @Nonnull String type);

    /**
     * Path for the root business object under a service, built from a service name and an API
     * package, both marked non-null.
     */
    String mergeRootServiceRootBoPath(@Nonnull String serviceName, @Nonnull String apiPackage);
}
