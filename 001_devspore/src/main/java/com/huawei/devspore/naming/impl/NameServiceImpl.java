/*
 * Produces class, file and package names for generated service-layer code from a domain name. Most
 * name builders pass the domain name through convertFirst with an isFirstUpper flag and append a
 * fixed suffix; the overloads without that flag pass true. The file-name builders append a suffix
 * to the upper-first class name. Two outputs depend on state held in NameBase and set through the
 * constructors: mapper names follow isSingleModule(), and domain service names follow
 * getProjectDirectoryType().
 */
package com.huawei.devspore.naming.impl;

import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.naming.NameService;

/**
 * 类 Service 相关
 */
public class NameServiceImpl extends NameBase implements NameService {
    /**
     * No directory type is supplied, so getProjectDirectoryType() returns whatever NameBase holds
     * by default.
     */
    public NameServiceImpl() {
        super();
    }

    /**
     * The directory type given here decides which naming scheme mkServiceDomainName uses.
     */
    public NameServiceImpl(ProjectDirectoryType projectDirectoryType) {
        super(projectDirectoryType);
    }

    @Override
    public String mkServiceServicePackageName(String defaultPackageName) {
        // Adds "service" under the default package with mergePackage; the two-argument overload
        // adds the class name one level below that.
        return mergePackage(defaultPackageName, "service");
    }

    @Override
    public String mkServiceServicePackageName(String defaultPackageName, String className) {
        return mergePackage(mkServiceServicePackageName(defaultPackageName), className);
    }

    @Override
    public String mkServiceServiceFileName(String domainName) {
        // The file name always uses the upper-first class name.
        return mergeString(mkServiceServiceName(domainName), ".java");
    }

    @Override
    public String mkServiceServiceName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Service");
    }

    @Override
    public String mkServiceServiceName(String domainName) {
        return mkServiceServiceName(domainName, true);
    }

    @Override
    public String mkServiceServiceCartesianName(String domainName, boolean isFirstUpper) {
        // Cartesian and Nested variants put their qualifier between the domain name and the layer
        // suffix, as in "<Name>CartesianService".
        return mergeString(convertFirst(domainName, isFirstUpper), "Cartesian", "Service");
    }

    @Override
    public String mkServiceServiceCartesianName(String domainName) {
        return mkServiceServiceCartesianName(domainName, true);
    }

    @Override
    public String mkServiceServiceNestedName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Nested", "Service");
    }

    @Override
    public String mkServiceServiceNestedName(String domainName) {
        return mkServiceServiceNestedName(domainName, true);
    }

    @Override
    public String mkServiceAggregatePackageName(String defaultPackageName) {
        // Same package scheme as the service builders, using "aggregate" as the sub-package.
        return mergePackage(defaultPackageName, "aggregate");
    }

    @Override
    public String mkServiceAggregatePackageName(String defaultPackageName, String className) {
        return mergePackage(mkServiceAggregatePackageName(defaultPackageName), className);
    }

    @Override
    public String mkServiceAggregateName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Aggregate");
    }

    @Override
    public String mkServiceAggregateName(String domainName) {
        return mkServiceAggregateName(domainName, true);
    }

    @Override
    public String mkServiceAggregateFileName(String domainName) {
        return mergeString(mkServiceAggregateName(domainName), ".java");
    }

    @Override
    public String mkServiceAggregateCartesianName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Cartesian", "Aggregate");
    }

    @Override
    public String mkServiceAggregateCartesianName(String domainName) {
        return mkServiceAggregateCartesianName(domainName, true);
    }

    @Override
    public String mkServiceAggregateNestedName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Nested", "Aggregate");
    }

    @Override
    public String mkServiceAggregateNestedName(String domainName) {
        return mkServiceAggregateNestedName(domainName, true);
    }

    @Override
    public String mkServiceMapperName(String domainName, boolean isFirstUpper) {
        // A single-module project gets "<Name>Mapper"; otherwise the name is "<Name>CustomMapper".
        if (isSingleModule()) {
            return mergeString(convertFirst(domainName, isFirstUpper), "Mapper");
        }

        return mergeString(convertFirst(domainName, isFirstUpper), "CustomMapper");
    }

    @Override
    public String mkServiceMapperName(String domainName) {
        return mkServiceMapperName(domainName, true);
    }

    @Override
    public String mkServiceMapperFileName(String domainName) {
        // Defaults the suffix to ".java".
        return mkServiceMapperFileName(domainName, ".java");
    }

    @Override
    public String mkServiceMapperFileName(String domainName, String fileType) {
        // fileType is appended exactly as given, so the caller includes any dot; the name is
        // always upper-first and follows the isSingleModule choice.
        return mergeString(mkServiceMapperName(domainName), fileType);
    }

    @Override
    public String mkServiceMapperCartesianName(String domainName, boolean isFirstUpper) {
        // The Cartesian and Nested mapper names always end in "CustomMapper"; they do not check
        // isSingleModule.
        return mergeString(convertFirst(domainName, isFirstUpper), "Cartesian", "CustomMapper");
    }

    @Override
    public String mkServiceMapperCartesianName(String domainName) {
        return mkServiceMapperCartesianName(domainName, true);
    }

    @Override
    public String mkServiceMapperNestedName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Nested", "CustomMapper");
    }

    @Override
    public String mkServiceMapperNestedName(String domainName) {
        return mkServiceMapperNestedName(domainName, true);
    }

    @Override
    public String mkServiceRepositoryName(String domainName) {
        return mkServiceRepositoryName(domainName, true);
    }

    @Override
    public String mkServiceRepositoryName(String domainName, boolean isFirstUpper) {
        // Unlike the mapper name, the repository name has the same form for every module layout.
        return mergeString(convertFirst(domainName, isFirstUpper), "Repository");
    }

    @Override
    public String mkServiceRepositoryPackageName(String defaultPackageName) {
        return mergePackage(defaultPackageName, "repository");
    }

    @Override
    public String mkServiceDomainName(String domainName) {
        // DDD projects get "I<Name>RepositoryService"; any other type, including a null one, gets
        // "<Name>Domain" because DDD.equals(null) is false.
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return mergeString("I", convertFirst(domainName, true), "RepositoryService");
        }

        return mergeString(convertFirst(domainName, true), "Domain");
    }

    @Override
    public String mkServiceDomainFileName(String domainName) {
        // The file name follows the same directory-type branch as the class name.
        return mergeString(mkServiceDomainName(domainName), ".java");
    }

    @Override
    public String mkServiceMybatisPlusRepositoryName(String domainName) {
        // Always upper-first, with no flag overload; "MpRepository" is appended.
        return mergeString(convertFirst(domainName, true), "MpRepository");
    }

    @Override
    public String mkServiceMybatisPlusRepositoryFileName(String domainName) {
        return mergeString(mkServiceMybatisPlusRepositoryName(domainName), ".java");
    }
}
