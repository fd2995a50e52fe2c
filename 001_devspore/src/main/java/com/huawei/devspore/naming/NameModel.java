/*
 * Declares name builders for the generated model layer. Package names come from an app name, and
 * file, class and interface names come from a table name for APIs, controllers, repositories,
 * delegates, entities, mappers, criteria, relations and DTO converters. Many builders come in
 * pairs: one form takes a boolean generated flag and the other leaves it out. Cartesian and Nested
 * variants mirror the plain form for relation-specific types. Several delegate and mapper builders
 * also take a database type string alongside the table name.
 */
package com.huawei.devspore.naming;

public interface NameModel {
    // 生成api包名
    String mkModelApiPackageName(final String appName);

    // 生成api包名
    String mkModelApiPackageName(final String appName, final String tableName);

    // 生成Api文件名
    String mkModelApiFileName(final String tableName);

    /**
     * 构造api model 接口名
     *
     * @param tableName 表名称
     * @param generated 是否为生成的名称
     * @return 接口名称
     */
    String mkModelApiName(final String tableName, final boolean generated);

    /**
     * Overload without the flag; callers who need the generated or non-generated choice use the
     * boolean form above.
     */
    String mkModelApiName(final String tableName);

    // 构造笛卡尔API接口名
    String mkModelApiCartesianName(final String tableName, final boolean generated);

    /**
     * Cartesian counterpart without the flag; use the boolean form above to control generated
     * naming.
     */
    String mkModelApiCartesianName(final String tableName);

    // 构造嵌套API接口名
    String mkModelApiNestedName(final String tableName, final boolean generated);

    /**
     * Nested API name built from the table name only, with no generated flag.
     */
    String mkModelApiNestedName(final String tableName);

    // 构建接口方法名
    String mkModelApiControllerName(final String tableName, final boolean generated);

    /**
     * Controller name overload that takes only the table name.
     */
    String mkModelApiControllerName(final String tableName);

    // 构建接口笛卡尔方法名
    String mkModelApiControllerCartesianName(final String tableName, final boolean generated);

    /**
     * Cartesian controller name built from the table name only, with no generated flag.
     */
    String mkModelApiControllerCartesianName(final String tableName);

    // 构建接口嵌套方法名
    String mkModelApiControllerNestedName(final String tableName, final boolean generated);

    /**
     * Nested controller name built from the table name only.
     */
    String mkModelApiControllerNestedName(final String tableName);

    // api 控制器文件名
    String mkModelApiControllerFileName(final String tableName);

    // model 仓库名
    String mkModelRepositoryName(final String tableName);

    // 仓库文件名
    String mkModelRepositoryFileName(final String tableName);

    // 生成代表包名
    String mkModelDelegateInterfacePackageName(final String appName, final String tableName);

    /**
     * Adds a parent package name to the two-argument form above, so the caller supplies the
     * enclosing package.
     */
    String mkModelDelegateInterfacePackageName(final String appName, final String tableName,
                                               final String parentPackageName);

    // 生成文件名
    String mkModelDelegateInterfaceFileName(final String tableName, final String dbType);

    // 构造接口名称
    String mkModelDelegateInterfaceName(final String tableName, final String dbType, final boolean generated);

    /**
     * Delegate interface name built from the table and database type, without the generated flag.
     */
    String mkModelDelegateInterfaceName(final String tableName, final String dbType);

    // 构造接口笛卡尔名称
    String mkModelDelegateInterfaceCartesianName(final String tableName, final String dbType, final boolean generated);

    /**
     * Cartesian delegate interface name, in the form without the flag.
     */
    String mkModelDelegateInterfaceCartesianName(final String tableName, final String dbType);

    // 构造接口嵌套名称
    String mkModelDelegateInterfaceNestedName(final String tableName, final String dbType, final boolean generated);

    /**
     * Nested delegate interface name, in the form without the flag.
     */
    String mkModelDelegateInterfaceNestedName(final String tableName, final String dbType);

    // 构造接口实现包名
    String mkModelDelegatePackageName(final String appName, final String tableName);

    /**
     * Delegate package name, with an explicit parent package as the third argument.
     */
    String mkModelDelegatePackageName(final String appName, final String tableName, final String parentPackageName);

    // 构造接口实现文件名
    String mkModelDelegateFileName(final String tableName, final String dbType);

    // 构造接口实现名
    String mkModelDelegateName(final String tableName, final String dbType, final boolean generated);

    /**
     * Delegate name built from the table and database type, with no generated flag.
     */
    String mkModelDelegateName(final String tableName, final String dbType);

    /**
     * 构造服务名称
     *
     * @param tableName 表名称
     * @return 服务名称
     */
    String mkModelServiceName(final String tableName);

    /**
     * 构造Delegate笛卡尔接口名称
     *
     * @param tableName 表名称
     * @param dbType 数据库类型
     * @param generated 是否为生成的名称
     * @return 接口名称
     */
    String mkModelDelegateCartesianName(final String tableName, final String dbType, final boolean generated);

    /**
     * Cartesian delegate name without the flag; see the documented form above for the meaning of
     * the parameters.
     */
    String mkModelDelegateCartesianName(final String tableName, final String dbType);

    /**
     * 构造Delegate嵌套接口名称
     *
     * @param tableName 表名称
     * @param dbType 数据库类型
     * @param generated 是否为生成的名称
     * @return 接口名称
     */
    String mkModelDelegateNestedName(final String tableName, final String dbType, final boolean generated);

    /**
     * Nested delegate name without the flag; its parameters match the documented form above, minus
     * generated.
     */
    String mkModelDelegateNestedName(final String tableName, final String dbType);

    // 构造实体文件名
    String mkModelEntityFileName(final String tableName);

    // 构造实体接口名
    String mkModelEntityName(final String tableName, final boolean generated);

    /**
     * Entity name built from the table name alone.
     */
    String mkModelEntityName(final String tableName);

    // 构造实体列表名
    String mkModelEntityListName(final String tableName, final boolean generated);

    /**
     * Entity list name built from the table name alone.
     */
    String mkModelEntityListName(final String tableName);

    // 构造实体笛卡尔名称
    String mkModelEntityCartesianName(final String tableName, final boolean generated);

    /**
     * Cartesian entity name, in the form without the flag.
     */
    String mkModelEntityCartesianName(final String tableName);

    // 构造实体嵌套名称
    String mkModelEntityNestedName(final String tableName, final boolean generated);

    /**
     * Nested entity name, in the form without the flag.
     */
    String mkModelEntityNestedName(final String tableName);

    // 构建映射器文件名
    String mkModelMapperFileName(final String tableName);

    // 构造映射器笛卡尔文件名
    String mkModelMapperCartesianFileName(final String tableName, final String dbType);

    // 构造映射器嵌套文件名
    String mkModelMapperNestedFileName(final String tableName, final String dbType);

    // 构建映射器文件名
    String mkModelMapperFileName(final String tableName, final String dbType);

    // 映射器接口名
    String mkModelMapperName(final String tableName, final boolean generated);

    // 构建映射器接口名
    String mkModelMapperName(final String tableName);

    // 构造映射器笛卡尔接口 名称
    String mkModelMapperCartesianName(final String tableName, final String dbType);

    // 构造映射器嵌套接口 名称
    String mkModelMapperNestedName(final String tableName, final String dbType);

    // 构造映射器实现类接口名
    String mkComplexModelMapperName(final String tableName);

    // 构造查询条件文件名
    String mkModelDoCriteriaFileName(final String tableName);

    // 构造查询条件类名
    String mkModelDoCriteriaName(final String tableName, final boolean generated);

    // 构建查询条件类名
    String mkModelDoCriteriaName(final String tableName);

    // 构建关系查询对象名
    String mkModelRelationQoName(final String tableName, final String relTableName);

    // 构建关系名
    String mkModelRelationName(final String tableName, final String relTableName);

    // 构建嵌套名
    String mkModelNestedName(final String tableName, final String relTableName);

    // 构建笛卡尔名
    String mkModelCartesianName(final String tableName, final String relTableName);

    // 构建业务模型名称
    String mkModelQoName(final String tableName);

    // 构建复合主键名称
    String mkModelCompositeKeyName(final String tableName);

    /**
     * Converter type name for a table's DTO; unlike most members here, its parameter is not
     * declared final.
     */
    String mkDtoConverterName(String tableName);

    /**
     * 构建模型类名，支持为Mybatis自定义Entity结构体
     *
     * @param tableName 目标表名
     */
    String mkModelEntityDtoName(String tableName);
}
