package com.huawei.devspore.naming;

/**
 * 生成Service相关名称的接口
 */
public interface NameService {

    /**
     * 生成Service的包名
     * 
     * @param serviceName Service名称
     * @return Service的包名
     */
    String mkServiceServicePackageName(String serviceName);

    /**
     * 生成Service的包名
     * 
     * @param pkgName 包名
     * @param serviceName Service名称
     * @return Service的包名
     */
    String mkServiceServicePackageName(String pkgName, String serviceName);

    /**
     * 生成Service类文件名
     * 
     * @param serviceName Service名称
     * @return 文件名
     */
    String mkServiceServiceFileName(String serviceName);

    /**
     * 生成Service名称
     * 
     * @param serviceName Service名称
     * @return Service名称
     */
    String mkServiceServiceName(String serviceName, boolean raw);

    /**
     * 生成Service名称
     * 
     * @param serviceName Service名称
     * @return Service名称
     */
    String mkServiceServiceName(String serviceName);

    /**
     * 获取笛卡尔模式下Service类的名称
     * 
     * @param serviceName service名称
     * @return 笛卡尔模式下Service类的名称
     */
    String mkServiceServiceCartesianName(String serviceName, boolean raw);

    /**
     * 获取笛卡尔模式下Service类的名称
     * 
     * @param serviceName service名称
     * @return 笛卡尔模式下Service类的名称
     */
    String mkServiceServiceCartesianName(String serviceName);

    /**
     * 获取嵌套模式下聚合根Service的名称
     * 
     * @param serviceName 聚合根Service名称
     * @return 聚合根Service名称
     */
    String mkServiceServiceNestedName(String serviceName, boolean raw);

    /**
     * 获取嵌套模式下聚合根Service的名称
     * 
     * @param serviceName 聚合根Service名称
     * @return 聚合根Service名称
     */
    String mkServiceServiceNestedName(String serviceName);

    /**
     * 生成Aggregate的包名
     * 
     * @param serviceName Service名称
     * @return Service的包名
     */
    String mkServiceAggregatePackageName(String serviceName);

    /**
     * 生成Aggregate的包名
     * 
     * @param pkgName 包名
     * @param serviceName Service名称
     * @return Service的包名
     */
    String mkServiceAggregatePackageName(String pkgName, String serviceName);

    /**
     * 生成Aggregate实体名称
     * 
     * @param serviceName Service名称
     * @return Aggregate实体名称
     */
    String mkServiceAggregateName(String serviceName, boolean raw);

    /**
     * 生成Aggregate实体名称
     * 
     * @param serviceName Service名称
     * @return Aggregate实体名称
     */
    String mkServiceAggregateName(String serviceName);

    /**
     * 生成Aggregate类文件名
     * 
     * @param serviceName Service名称
     * @return 文件名
     */
    String mkServiceAggregateFileName(String serviceName);

    /**
     * 获取笛卡尔模式下Aggregate类的名称
     * 
     * @param serviceName service名称
     * @return 笛卡尔模式下Aggregate类的名称
     */
    String mkServiceAggregateCartesianName(String serviceName, boolean raw);

    /**
     * 获取笛卡尔模式下Aggregate类的名称
     * 
     * @param serviceName service名称
     * @return 业务笛卡尔模式下Aggregate类的名称
     */
    String mkServiceAggregateCartesianName(String serviceName);

    /**
     * 获取嵌套模式下聚合根Aggregate的名称
     * 
     * @param serviceName 聚合根Service名称
     * @return 聚合根Aggregate名称
     */
    String mkServiceAggregateNestedName(String serviceName, boolean raw);

    /**
     * 获取嵌套模式下聚合根Aggregate的名称
     * 
     * @param serviceName 聚合根Service名称
     * @return 聚合根Aggregate名称
     */
    String mkServiceAggregateNestedName(String serviceName);

    /**
     * 获取嵌套模式下聚合根Service映射工具的名称
     * 
     * @param serviceName 聚合根Service名称
     * @return 映射工具名称
     */
    String mkServiceMapperName(String serviceName, boolean raw);

    /**
     * 获取嵌套模式下聚合根Service映射工具的名称
     * 
     * @param serviceName 聚合根Service名称
     * @return 映射工具名称
     */
    String mkServiceMapperName(String serviceName);

    /**
     * 生成Mapper类文件名
     * 
     * @param mapperName Mapper类名称
     * @return 文件名
     */
    String mkServiceMapperFileName(String mapperName);

    /**
     * 生成Mapper类文件名
     * 
     * @param pkgName 包名
     * @param mapperName mapper类名称
     * @return 文件名
     */
    String mkServiceMapperFileName(String pkgName, String mapperName);

    /**
     * 获取笛卡尔模式下Mapper类的名称
     * 
     * @param serviceName service名称
     * @return 笛卡尔模式下Mapper类的名称
     */
    String mkServiceMapperCartesianName(String serviceName, boolean raw);

    /**
     * 获取笛卡尔模式下Mapper类的名称
     * 
     * @param serviceName service名称
     * @return 笛卡尔模式下Mapper类的名称
     */
    String mkServiceMapperCartesianName(String serviceName);

    /**
     * 获取嵌套模式下聚合根Mapper的名称
     * 
     * @param serviceName 聚合根Service名称
     * @return 聚合根Mapper名称
     */
    String mkServiceMapperNestedName(String serviceName, boolean raw);

    /**
     * 获取嵌套模式下聚合根Mapper的名称
     * 
     * @param serviceName 聚合根Service名称
     * @return 聚合根Mapper名称
     */
    String mkServiceMapperNestedName(String serviceName);

    /**
     * 生成ServiceRepository实体名称
     * 
     * @param serviceName Service名称
     * @return ServiceRepository实体名称
     */
    String mkServiceRepositoryName(String serviceName);

    /**
     * 对应单模块的组装模式，获取ServiceRepository实体名称
     * 
     * @param serviceName 名称
     * @return ServiceRepository实体名称
     */
    String mkServiceRepositoryName(String serviceName, boolean isCartesian);

    /**
     * 生成ServiceRepository的包名
     *
     * @param serviceName Service名称
     * @return ServiceRepository的包名
     */
    String mkServiceRepositoryPackageName(String serviceName);

    /**
     * 生成ServiceDomain实体名称
     * 
     * @param serviceName Service名称
     * @return ServiceDomain实体名称
     */
    String mkServiceDomainName(String serviceName);

    /**
     * 生成ServiceDomain类文件名
     * 
     * @param serviceName Service名称
     * @return 文件名
     */
    String mkServiceDomainFileName(String serviceName);

    /**
     * 生成服务名为ServiceMybatisPlusRepository实体名称
     *
     * @param serviceName 服务名称
     * @return Service实体名称
     */
    String mkServiceMybatisPlusRepositoryName(String serviceName);

    /**
     * 生成服务名为ServiceMybatisPlusRepository Class实体文件名称
     *
     * @param serviceName 服务名称
     * @return ServiceMybatisPlusRepository.java实体文件名称
     */
    String mkServiceMybatisPlusRepositoryFileName(String serviceName);
}
