/*
 * Extends the project root with the layout of the generated service module: source, test and
 * resource directories, plus the Java package names for each code layer. Each getter recomputes
 * its result from the inherited project path and package on every call. Values changed through
 * setServiceModelName, setMapperPackageName or setServicePackageName therefore show up in all
 * later results, and those setters must run before the getters that read them. Most layer
 * locations depend on the directory type. DDD moves shared code under "common", persistence under
 * "infra" and application services under "app", while other types place layers straight below the
 * base package. Most path getters have a package twin built from the same segments, so a file's
 * location and its package declaration agree.
 */
package com.huawei.devspore.path.impl;

import com.huawei.coral.util.ConverterTools;
import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.path.PathService;

import java.io.File;

import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * 抽象code路径
 */
@Slf4j
public class PathServiceImpl extends PathProjectImpl implements PathService {

    /**
     * service模块目录名
     */
    protected String serviceModelName = "service";

    /**
     * mapper包名
     **/
    private String mapperPackageName;

    /**
     * service 包名
     **/
    private String servicePackageName;


    /**
     * Leaves mapperPackageName and servicePackageName null; set them before asking for mapper or
     * service locations.
     */
    public PathServiceImpl(PathInfo pathInfo) {
        super(pathInfo);
    }

    /**
     * Changing the module name moves every service, test and resource path at once, since none of
     * them are cached; a blank value puts them directly in the project root.
     */
    @Override
    public void setServiceModelName(String serviceModelName) {
        this.serviceModelName = serviceModelName;
    }

    @Override
    public String getServicePath() {
        // StringUtils.isBlank treats null, empty and whitespace-only names alike, so any of them
        // makes the service module the project root itself rather than a subdirectory.
        if (StringUtils.isBlank(this.serviceModelName)) {
            return this.getProjectPath();
        }
        return this.getProjectPath(this.serviceModelName);
    }

    @Override
    public String getServicePath(String fileName) {
        return this.mergePath(this.getServicePath(), fileName);
    }

    /**
     * Conventional src/main layout under the service directory; the java, resources and test
     * getters below build on it the same way.
     */
    @Override
    public String getServiceMainPath() {
        return this.mergePath(this.getServicePath(), "src", "main");
    }

    @Override
    public String getServiceMainPath(String fileName) {
        return this.mergePath(this.getServiceMainPath(), fileName);
    }

    @Override
    public String getServiceMainJavaPath() {
        return this.getServiceMainPath("java");
    }

    @Override
    public String getServiceMainJavaPath(String fileName) {
        return this.mergePath(this.getServiceMainJavaPath(), fileName);
    }

    @Override
    public String getServiceTestPath() {
        return this.mergePath(this.getServicePath(), "src", "test");
    }

    @Override
    public String getServiceTestPath(String fileName) {
        return this.mergePath(this.getServiceTestPath(), fileName);
    }

    @Override
    public String getServiceTestJavaPath() {
        return this.getServiceTestPath("java");
    }

    @Override
    public String getServiceTestJavaPath(String fileName) {
        return this.mergePath(this.getServiceTestJavaPath(), fileName);
    }

    /**
     * Test-side twin of getServicePackagePath: src/test/java followed by the base package
     * directories, with archunit appended by the getters below.
     */
    @Override
    public String getServiceTestPackagePath() {
        return this.getServiceTestJavaPath(this.getPackagePath());
    }

    @Override
    public String getServiceTestPackagePath(String fileName) {
        return this.mergePath(this.getServiceTestPackagePath(), fileName);
    }

    @Override
    public String getServiceTestPackageArchUnitPath() {
        return this.getServiceTestPackagePath("archunit");
    }

    @Override
    public String getServiceTestPackageArchUnitPath(String fileName) {
        return this.mergePath(this.getServiceTestPackageArchUnitPath(), fileName);
    }

    /**
     * Main source root of the base package, e.g. service module, src, main, java, then
     * com/acme/shop; most layer paths below append to this.
     */
    @Override
    public String getServicePackagePath() {
        return this.getServiceMainJavaPath(this.getPackagePath());
    }

    @Override
    public String getServicePackagePath(String fileName) {
        return this.mergePath(this.getServicePackagePath(), fileName);
    }

    @Override
    public String getServiceAggregatePath() {
        return this.getServicePackagePath("aggregate");
    }

    @Override
    public String getServiceAggregatePath(String fileName) {
        return this.mergePath(this.getServiceAggregatePath(), fileName);
    }

    /**
     * Package counterpart of getServiceAggregatePath: base package plus aggregate, unaffected by
     * directory type.
     */
    @Override
    public String getServiceAggregatePackage() {
        return this.mergePackage(this.getPackageName(), "aggregate");
    }

    /**
     * In DDD layouts configuration lives under common/config; every other type uses config
     * directly under the base package. getServiceConfigPackage makes the same choice.
     */
    @Override
    public String getServiceConfigPath() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(getServicePackagePath(),"common","config");
        }
        return this.getServicePackagePath("config");
    }

    @Override
    public String getServiceConfigPath(String fileName) {
        return this.mergePath(this.getServiceConfigPath(), fileName);
    }

    /**
     * Takes the file name in the same call and returns the file location directly; the DDD branch
     * inserts common before plugin, matching getServicePluginPackage.
     */
    @Override
    public String getServicePluginPath(String fileName) {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(getServicePackagePath(),"common","plugin",fileName);
        }
        return this.mergePath(this.getServicePackagePath(),"plugin",fileName);
    }

    @Override
    public String getServicePluginPackage() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePackage(this.getPackageName(), "common", "plugin");
        }
        return this.mergePackage(this.getPackageName(), "plugin");
    }

    @Override
    public String getServicePluginPackage(String fileName) {
        return this.mergePackage(this.getServicePluginPackage(), fileName);
    }

    /**
     * Only a path is provided for sharding; the DDD choice of common/sharding follows the same
     * pattern as config and plugin.
     */
    @Override
    public String getServiceShardingPackagePath() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(getServicePackagePath(),"common","sharding");
        } else {
            return this.getServicePackagePath("sharding");
        }
    }

    /**
     * The scanner packages are fixed and independent of the project's base package, so generated
     * scanner classes land in the same package in every project.
     */
    @Override
    public String getServiceSaasScannerUtilsPackage(){
        return this.mergePackage("com.huawei.it.publicsaas.scanner",
                "utils");
    }

    @Override
    public String getServiceSaasScannerReportPackage(){
        return this.mergePackage("com.huawei.it.publicsaas.scanner",
                "report");
    }

    /**
     * The dots of the fixed scanner package become platform separators under src/main/java of the
     * service module, then utils is appended; the report path below differs only in its last
     * segment.
     */
    @Override
    public String getServiceSaasScannerUtilsPath() {
        return this.mergePath(this.getServiceMainJavaPath("com.huawei.it.publicsaas.scanner".replace(".", File.separator)),
                "utils");
    }

    @Override
    public String getServiceSaasScannerUtilsPath(String fileName) {
        return this.mergePath(this.getServiceSaasScannerUtilsPath(), fileName);
    }
    @Override
    public String getServiceSaasScannerReportPath() {
        return this.mergePath(this.getServiceMainJavaPath("com.huawei.it.publicsaas.scanner".replace(".", File.separator)),
                "report");
    }
    @Override
    public String getServiceSaasScannerReportPath(String fileName) {
        return this.mergePath(this.getServiceSaasScannerReportPath(), fileName);
    }
    @Override
    public String getServiceConfigPackage() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePackage(this.getPackageName(), "common", "config");
        }
        return this.mergePackage(this.getPackageName(), "config");
    }

    @Override
    public String getServiceRestPath() {
        return this.getServicePackagePath("rest");
    }

    @Override
    public String getServiceRestPath(String fileName) {
        return this.mergePath(this.getServiceRestPath(), fileName);
    }

    @Override
    public String getServiceRestPackage() {
        return this.mergePackage(this.getPackageName(), "rest");
    }

    @Override
    public String getServiceEntityPath() {
        return this.getServicePackagePath("entity");
    }

    @Override
    public String getServiceEntityPath(String fileName) {
        return this.mergePath(this.getServiceEntityPath(), fileName);
    }

    @Override
    public String getServiceEntityPackage() {
        return this.mergePackage(this.getPackageName(), "entity");
    }

    /**
     * With base path P and service package name s: DDD gives P/app/s/impl, SINGLE_MODULE gives
     * P/s/impl, and any other type gives P/s. servicePackageName stays null until
     * setServicePackageName is called.
     */
    @Override
    public String getServiceServicePath() {
        switch (this.getProjectDirectoryType()) {
            case DDD: {
                return this.mergePath(this.getServicePackagePath(), "app", this.servicePackageName, "impl");
            }
            case SINGLE_MODULE: {
                return this.mergePath(this.getServicePackagePath(this.servicePackageName), "impl");
            }
            default: {
                return this.getServicePackagePath(this.servicePackageName);
            }
        }

    }

    @Override
    public String getServiceServicePath(String fileName) {
        return this.mergePath(this.getServiceServicePath(), fileName);
    }

    /**
     * Mirrors getServiceServicePath segment for segment. With base package com.acme and name svc,
     * DDD passes com.acme, app, svc, impl; SINGLE_MODULE passes com.acme, svc, impl; other types
     * pass com.acme, svc.
     */
    @Override
    public String getServiceServicePackage() {
        switch (this.getProjectDirectoryType()) {
            case DDD: {
                return this.mergePackage(this.getPackageName(), "app", this.servicePackageName, "impl");
            }
            case SINGLE_MODULE: {
                return this.mergePackage(this.getPackageName(), this.servicePackageName, "impl");
            }
            default: {
                return this.mergePackage(this.getPackageName(), this.servicePackageName);
            }
        }
    }

    /**
     * The class name becomes the last segment after whichever service package the directory type
     * selects.
     */
    @Override
    public String getServiceServicePackage(String className) {
        return this.mergePackage(this.getServiceServicePackage(), className);
    }

    @Override
    public String getServiceModelPath() {
        return this.getServicePackagePath("model");
    }

    @Override
    public String getServiceModelPath(String fileName) {
        return this.mergePath(this.getServiceModelPath(), fileName);
    }

    @Override
    public String getServiceModelPackage() {
        return this.mergePackage(this.getPackageName(), "model");
    }

    /**
     * DDD places mappers in infra under the configurable mapper package name; other types put that
     * name directly below the base package. mapperPackageName is null until setMapperPackageName
     * runs.
     */
    @Override
    public String getServiceMapperPath() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(this.getServicePackagePath(), "infra", this.mapperPackageName);
        }
        return this.getServicePackagePath(this.mapperPackageName);
    }

    @Override
    public String getServiceMapperPath(String fileName) {
        return this.mergePath(this.getServiceMapperPath(), fileName);
    }

    @Override
    public String getServiceMapperPackage() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePackage(this.getPackageName(), "infra", this.mapperPackageName);
        }
        return this.mergePackage(this.getPackageName(), this.mapperPackageName);
    }

    @Override
    public String getServiceMapperPackage(String subPackage) {
        return this.mergePackage(this.getServiceMapperPackage(), subPackage);
    }

    /**
     * Resources sit beside java under src/main, so config, mapper, statelang, cipher, openapi and
     * ddl files all end up in named subfolders of this directory.
     */
    @Override
    public String getServiceResourcesPath() {
        return this.mergePath(this.getServiceMainPath(), "resources");
    }

    @Override
    public String getServiceResourcesConfigPath() {
        return this.getServiceResourcesPath("config");
    }

    @Override
    public String getServiceResourcesConfigPath(String fileName) {
        return this.mergePath(this.getServiceResourcesConfigPath(), fileName);
    }

    @Override
    public String getServiceResourcesPath(String fileName) {
        return this.mergePath(this.getServiceResourcesPath(), fileName);
    }



    @Override
    public String getServiceResourcesMapperPath() {
        return this.getServiceResourcesPath("mapper");
    }

    @Override
    public String getServiceResourcesStatelangPath() {
        return this.getServiceResourcesPath("statelang");
    }
    @Override
    public String getServiceResourcesMapperPath(String fileName) {
        return this.mergePath(this.getServiceResourcesMapperPath(), fileName);
    }

    @Override
    public String getServiceResourcesCipherPath() {
        return this.getServiceResourcesPath("cipher");
    }

    @Override
    public String getServiceResourcesCipherPath(String fileName) {
        return this.mergePath(this.getServiceResourcesCipherPath(), fileName);
    }

    /**
     * Utilities follow the DDD common convention too; getResponseCodePackage reuses this package
     * for DDD and SINGLE_MODULE layouts.
     */
    @Override
    public String getServiceUtilsPackage() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePackage(this.getPackageName(), "common", "utils");
        }
        return this.mergePackage(this.getPackageName(), "utils");
    }

    @Override
    public String getServiceUtilsPath() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(this.getServicePackagePath(), "common", "utils");
        }
        return this.getServicePackagePath("utils");
    }

    @Override
    public String getServiceUtilsPath(String fileName) {
        return this.mergePath(this.getServiceUtilsPath(), fileName);
    }

    /**
     * Repositories move to infra/repository under DDD; the MyBatis-Plus getters below append mp to
     * whichever location this returns.
     */
    @Override
    public String getServiceRepositoryPath() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(this.getServicePackagePath(), "infra", "repository");
        }
        return this.getServicePackagePath("repository");
    }

    @Override
    public String getServiceRepositoryPath(String fileName) {
        return this.mergePath(this.getServiceRepositoryPath(), fileName);
    }

    @Override
    public String getServiceRepositoryPackage() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePackage(this.getPackageName(), "infra", "repository");
        }
        return this.mergePackage(this.getPackageName(), "repository");
    }

    @Override
    public String getServiceRepositoryPackage(String classname) {
        return this.mergePackage(this.getServiceRepositoryPackage(), classname);
    }
    @Override
    public String getServiceMybatisPlusRepositoryPath() {
        return this.mergePath(this.getServiceRepositoryPath(), "mp");
    }

    @Override
    public String getServiceMybatisPlusRepositoryPath(String fileName) {
        return this.mergePath(this.getServiceMybatisPlusRepositoryPath(), fileName);
    }

    @Override
    public String getServiceMybatisPlusRepositoryPackage() {
        return this.mergePackage(this.getServiceRepositoryPackage(), "mp");
    }

    @Override
    public String getServiceMybatisPlusRepositoryPackage(String classname) {
        return this.mergePackage(this.getServiceMybatisPlusRepositoryPackage(), classname);
    }
        /**
         * Places the file in the openapi resource folder returned by the no-argument overload
         * below.
         */
        @Override
    public String getServiceResourcesYamlPath(String fileName) {
        return this.mergePath(this.getServiceResourcesYamlPath(), fileName);
    }


    @Override
    public String getServiceResourcesYamlPath() {
        return this.getServiceResourcesPath("openapi");
    }

    @Override
    public String getServiceResourcesDDLPath() {
        return this.getServiceResourcesPath("ddl");
    }

    @Override
    public String getServiceResourcesDDLPath(String fileName) {
        return this.mergePath(this.getServiceResourcesDDLPath(), fileName);
    }

    /**
     * The domain directory is the same for every directory type; aggregate-specific subfolders are
     * added only by the by-aggregate-root getters below.
     */
    @Override
    public String getDomainPath() {
        return this.mergePath(this.getServicePackagePath("domain"));
    }

    @Override
    public String getDomainPath(String fileName) {
        return this.mergePath(this.getDomainPath(), fileName);
    }

    @Override
    public String getDomainPackage() {
        return this.mergePackage(this.getPackageName(), "domain");
    }

    @Override
    public String getDomainPackage(String classname) {
        return this.mergePackage(this.getDomainPackage(), classname);
    }

    /**
     * DDD with aggregate-root directories gives domain/<root in lower case>/service, so Order
     * becomes domain/order/service. DDD without them gives domain/service. Any other type returns
     * the plain domain directory and ignores the aggregate root.
     */
    @Override
    public String getDomainServicePathByAggregateRoot(String aggregateRoot) {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            if(this.isAggregateRootDirectory()) {
                return this.mergePath(this.getServicePackagePath(), "domain", StringUtils.lowerCase(aggregateRoot), "service");
            }
            return this.mergePath(this.getServicePackagePath(), "domain", "service");
        }
        return this.mergePath(this.getServicePackagePath("domain"));
    }

    @Override
    public String getDomainServicePathByAggregateRoot(String aggregateRoot, String fileName) {
        return this.mergePath(this.getDomainServicePathByAggregateRoot(aggregateRoot), fileName);
    }

    @Override
    public String getDomainServicePackageByAggregateRoot(String aggregateRoot) {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            if(this.isAggregateRootDirectory()) {
                return this.mergePackage(this.getPackageName(), "domain", StringUtils.lowerCase(aggregateRoot), "service");
            }
            return this.mergePackage(this.getPackageName(), "domain", "service");
        }
        return this.mergePackage(this.getPackageName(), "domain");
    }

    /**
     * The class name is passed through ConverterTools.makeFirstUpper before being appended, while
     * the aggregate root segment is lower-cased by the single-argument overload.
     */
    @Override
    public String getDomainServicePackageByAggregateRoot(String aggregateRoot, String classname) {
        return this.mergePackage(this.getDomainServicePackageByAggregateRoot(aggregateRoot),
                ConverterTools.makeFirstUpper(classname));
    }

    /**
     * Returns null for every type other than DDD, so callers must handle the absent impl
     * directory; under DDD it is the domain service directory plus impl.
     */
    @Override
    public String getDomainServiceImplPathByAggregateRoot(String aggregateRoot) {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(this.getDomainServicePathByAggregateRoot(aggregateRoot), "impl");
        }
        return null;
    }

    /**
     * Exceptions follow the common convention under DDD; getExceptionPackage makes the same choice
     * so declared packages match file locations.
     */
    @Override
    public String getExceptionPath() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(this.getServicePackagePath(), "common", "exception");
        }
        return this.getServicePackagePath("exception");
    }

    @Override
    public String getExceptionPath(String filename) {
        return this.mergePath(this.getExceptionPath(), filename);
    }

    @Override
    public String getExceptionPackage() {
        if(ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePackage(this.getPackageName(), "common", "exception");
        }
        return this.mergePackage(this.getPackageName(), "exception");
    }

    /**
     * DDD and SINGLE_MODULE reuse the utils location, which under DDD is itself common/utils;
     * remaining types get an enums directory below the base package.
     */
    @Override
    public String getResponseCodePath() {
        switch (this.getProjectDirectoryType()) {
            case DDD:
            case SINGLE_MODULE: {
                return this.getServiceUtilsPath();
            }
            default: {
                return this.mergePath(this.getServicePackagePath(), "enums");
            }
        }
    }

    @Override
    public String getResponseCodePath(String filename) {
        return this.mergePath(this.getResponseCodePath(), filename);
    }

    /**
     * Mirrors getResponseCodePath: the utils package for DDD and SINGLE_MODULE, base package plus
     * enums otherwise.
     */
    @Override
    public String getResponseCodePackage() {
        switch (this.getProjectDirectoryType()) {
            case DDD:
            case SINGLE_MODULE: {
                return this.getServiceUtilsPackage();
            }
            default: {
                return this.mergePackage(this.getPackageName(), "enums");
            }
        }

    }

    @Override
    public String getResponseCodePackage(String classname) {
        return this.mergePackage(this.getResponseCodePackage(), classname);
    }

    /**
     * Depends only on the aggregate-root flag, not the directory type. StringUtils.lowerCase
     * returns null for a null root, so with the flag on, a null aggregateRoot reaches mergePath as
     * a null segment. With the flag off, the root is ignored and the result is domain/event.
     */
    @Override
    public String getEventPathByAggregateRoot(@Nullable String aggregateRoot) {
        if (this.isAggregateRootDirectory()) {
            return this.mergePath(this.getDomainPath(), StringUtils.lowerCase(aggregateRoot), "event");
        }
        return this.mergePath(this.getDomainPath(), "event");
    }

    /**
     * Producer, consumer and scheduler paths always use the app subfolder, and integration always
     * uses infra, regardless of directory type.
     */
    @Override
    public String getProducerPath() {
        return this.mergePath(this.getServicePackagePath(), "app", "producer");
    }

    @Override
    public String getConsumerPath() {
        return this.mergePath(this.getServicePackagePath(), "app", "consumer");
    }


    @Override
    public String getSchedulerPath() {
        return this.mergePath(this.getServicePackagePath(), "app", "scheduler");
    }

    @Override
    public String getIntegrationPath() {
        return this.mergePath(this.getServicePackagePath(), "infra", "integration");
    }

    /**
     * 获取service路径的一级目录
     */
    @Override
    public String getServiceModelName() {
        return this.serviceModelName;
    }

    /**
     * Must be set before the mapper getters are called; the value is used both as a directory
     * segment and as a package segment.
     */
    public void setMapperPackageName(String mapperPackageName) {
        this.mapperPackageName = mapperPackageName;
    }

    /**
     * Must be set before the service path and package getters are called; like the mapper name, it
     * serves as both a directory and a package segment.
     */
    public void setServicePackageName(String servicePackageName) {
        this.servicePackageName = servicePackageName;
    }

}
