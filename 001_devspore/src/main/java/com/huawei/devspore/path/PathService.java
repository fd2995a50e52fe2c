/*
 * Declares the paths and package names of the service module's directories and files: main, test,
 * resources, config, mapper, repository, domain, exception, response-code, event and messaging
 * paths. It also declares a setter for the service model name. Implementations supply the strings.
 * The default methods decide which paths go to FileTools.mkdirs. generateService passes a fixed
 * base set. Its four-argument overload adds paths by distributed transaction mode and
 * ProjectDirectoryType. For DDD it delegates to generateDirsForDDD, which adds directories for
 * each aggregate root.
 */
package com.huawei.devspore.path;

import com.huawei.coral.util.FileTools;
import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.metadata.v1.service.ServiceDistributedTransaction;

import java.util.List;

import javax.annotation.Nullable;

/**
 * service模块的目录 接口.
 */
public interface PathService {

    void setServiceModelName(String serviceModelName);

    String getServiceModelName();

    String getServicePath();

    String getServicePath(String javaFile);

    String getServiceMainPath();

    String getServiceMainPath(String javaFile);

    String getServiceMainJavaPath();

    String getServiceMainJavaPath(String javaFile);

    String getServiceTestPath();

    String getServiceTestPath(String javaFile);

    String getServiceTestJavaPath();

    String getServiceTestJavaPath(String javaFile);

    String getServiceTestPackagePath();

    String getServiceTestPackagePath(String javaFile);

    String getServiceTestPackageArchUnitPath();

    String getServiceTestPackageArchUnitPath(String javaFile);

    /**
     * getServicePackagePath is one of the paths generateService always passes, together with the
     * mapper, service, utils, config and repository paths.
     */
    String getServicePackagePath();

    String getServicePackagePath(String javaFile);

    String getServiceAggregatePath();

    String getServiceAggregatePath(String javaFile);

    String getServiceConfigPath();

    String getServiceConfigPath(String javaFile);

    String getServicePluginPath(String javaFile);

    String getServicePluginPackage();

    String getServicePluginPackage(String javaFile);

    /**
     * Only a no-argument form is declared for the sharding package path, and none of the default
     * generate methods pass it.
     */
    String getServiceShardingPackagePath();

    // saasScanner
    String getServiceSaasScannerUtilsPackage();

    String getServiceSaasScannerReportPackage();

    String getServiceSaasScannerUtilsPath();

    String getServiceSaasScannerUtilsPath(String javaFile);

    String getServiceSaasScannerReportPath();

    String getServiceSaasScannerReportPath(String javaFile);

    String getServiceConfigPackage();

    String getServiceRestPath();

    String getServiceRestPath(String javaFile);

    String getServiceRestPackage();

    String getServiceAggregatePackage();

    String getServiceEntityPath();

    String getServiceEntityPath(String javaFile);

    String getServiceEntityPackage();

    String getServiceServicePath();

    String getServiceServicePath(String javaFile);

    String getServiceServicePackage();

    String getServiceServicePackage(String javaFile);

    String getServiceModelPath();

    String getServiceModelPath(String javaFile);

    String getServiceModelPackage();

    String getServiceMapperPath();

    String getServiceMapperPath(String javaFile);

    String getServiceMapperPackage();

    String getServiceMapperPackage(String javaFile);

    String getServiceResourcesPath();

    String getServiceResourcesConfigPath();

    String getServiceResourcesConfigPath(String javaFile);

    String getServiceResourcesPath(String javaFile);

    String getServiceResourcesMapperPath();

    /**
     * The statelang resources path is passed only when the distributed transaction mode is
     * SEATA_SAGA. generateService alone never includes it.
     */
    String getServiceResourcesStatelangPath();

    String getServiceResourcesMapperPath(String javaFile);

    String getServiceResourcesCipherPath();

    String getServiceResourcesCipherPath(String javaFile);

    String getServiceUtilsPackage();

    String getServiceUtilsPath();

    String getServiceUtilsPath(String javaFile);

    String getServiceRepositoryPath();

    String getServiceRepositoryPath(String javaFile);

    String getServiceRepositoryPackage();

    String getServiceRepositoryPackage(String javaFile);

    String getServiceMybatisPlusRepositoryPath();

    String getServiceMybatisPlusRepositoryPath(String javaFile);

    String getServiceMybatisPlusRepositoryPackage();

    String getServiceMybatisPlusRepositoryPackage(String javaFile);

    String getServiceResourcesYamlPath(String ymlFile);

    String getServiceResourcesYamlPath();

    String getServiceResourcesDDLPath();

    String getServiceResourcesDDLPath(String ddlFile);

    // domain
    String getDomainPath();

    String getDomainPath(String javaFile);

    String getDomainPackage();

    String getDomainPackage(String javaFile);

    /**
     * 获取domain层的service 路径地址
     *
     * @param aggregateRoot 聚合根名
     * @return 路径地址
     */
    String getDomainServicePathByAggregateRoot(@Nullable String aggregateRoot);

    /**
     * 获取domain层的service 路径地址
     *
     * @param aggregateRoot 聚合根名
     * @param javaFile java文件名
     * @return 路径地址
     */
    String getDomainServicePathByAggregateRoot(@Nullable String aggregateRoot, String javaFile);

    /**
     * 获取domain层的service 包地址
     *
     * @param aggregateRoot 聚合根名
     * @return 包地址
     */
    String getDomainServicePackageByAggregateRoot(@Nullable String aggregateRoot);

    /**
     * 获取domain层的service 包地址
     *
     * @param aggregateRoot 聚合根名
     * @param javaFile java文件名
     * @return 包地址
     */
    String getDomainServicePackageByAggregateRoot(@Nullable String aggregateRoot, String javaFile);

    /**
     * 获取domain层的serviceImpl 路径地址
     *
     * @param aggregateRoot 聚合根名
     * @return 路径地址
     */
    String getDomainServiceImplPathByAggregateRoot(String aggregateRoot);

    String getExceptionPath();

    String getExceptionPath(String javaFile);

    String getExceptionPackage();

    String getResponseCodePath();

    String getResponseCodePath(String javaFile);

    String getResponseCodePackage();

    String getResponseCodePackage(String javaFile);

    /**
     * 获取event的路径地址
     *
     * @param aggregateRoot 聚合根名
     * @return 路径地址
     */
    String getEventPathByAggregateRoot(@Nullable String aggregateRoot);

    /**
     * The producer, consumer, scheduler and integration paths take no aggregate root, so
     * generateDirsForDDD passes each of them once, however many roots there are.
     */
    String getProducerPath();

    String getConsumerPath();

    String getSchedulerPath();

    String getIntegrationPath();

    /**
     * Passes the base service layout, ending with the YAML resources path. The domain, statelang,
     * event and messaging paths are not included. Only the four-argument overload adds them.
     */
    default void generateService() {
        FileTools.mkdirs(getServicePath());
        FileTools.mkdirs(getServiceMainPath());
        FileTools.mkdirs(getServicePackagePath());
        FileTools.mkdirs(getServiceMapperPath());
        FileTools.mkdirs(getServiceServicePath());
        FileTools.mkdirs(getServiceUtilsPath());
        FileTools.mkdirs(getServiceConfigPath());
        FileTools.mkdirs(getServiceResourcesMapperPath());
        FileTools.mkdirs(getServiceRepositoryPath());
        FileTools.mkdirs(getServiceTestPath());
        FileTools.mkdirs(getServiceResourcesYamlPath());
    }

    /**
     * Always runs the base generateService first. Because projectDirectoryType holds one value,
     * the SINGLE_MODULE and DDD branches never both run. For example, SEATA_SAGA with
     * SINGLE_MODULE gives the base set plus the statelang and domain paths. Any other type, or
     * null, gets only the base set and possibly statelang.
     */
    default void generateService(ServiceDistributedTransaction distributedTransaction,
        ProjectDirectoryType projectDirectoryType, boolean multiAggregateRoot, List<String> aggregateRoots) {
        generateService();
        // SAGA框架目录生成
        if (ServiceDistributedTransaction.SEATA_SAGA.equals(distributedTransaction)) {
            FileTools.mkdirs(getServiceResourcesStatelangPath());
        }

        if (ProjectDirectoryType.SINGLE_MODULE.equals(projectDirectoryType)) {
            FileTools.mkdirs(getDomainPath());
        }

        // Only DDD reaches generateDirsForDDD. multiAggregateRoot and aggregateRoots are ignored
        // for every other type.
        if (ProjectDirectoryType.DDD.equals(projectDirectoryType)) {
            generateDirsForDDD(multiAggregateRoot, aggregateRoots);
        }
    }

    /**
     * Passes the four shared messaging and integration paths first. It then passes the event and
     * domain-service-impl paths, either once with a null root or once per listed root.
     */
    default void generateDirsForDDD(boolean multiAggregateRoot, List<String> aggregateRoots) {
        FileTools.mkdirs(getProducerPath());
        FileTools.mkdirs(getConsumerPath());
        FileTools.mkdirs(getSchedulerPath());
        FileTools.mkdirs(getIntegrationPath());

        // 单聚合根
        if (!multiAggregateRoot) {
            FileTools.mkdirs(getEventPathByAggregateRoot(null));
            FileTools.mkdirs(getDomainServiceImplPathByAggregateRoot(null));
            return;
        }

        // 遍历聚合根
        for (String aggregateRoot : aggregateRoots) {
            FileTools.mkdirs(getEventPathByAggregateRoot(aggregateRoot));
            FileTools.mkdirs(getDomainServiceImplPathByAggregateRoot(aggregateRoot));
        }
    }

}
