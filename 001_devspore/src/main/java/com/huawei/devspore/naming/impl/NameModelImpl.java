/*
 * Derives the class, file and package names that code generation uses for one domain model, such
 * as API and controller classes, repositories, delegates and their interfaces, entities, mappers
 * and query objects. Most methods build their result from the domain name, fixed suffix pieces
 * and, for packages, a base package, using the convertFirst, mergeString and mergePackage helpers
 * inherited from NameBase. Most names come as a pair: one form takes isFirstUpper, and a shorthand
 * passes true. File-name methods reuse the matching class-name method and append an extension. A
 * few names depend on the project directory type held by NameBase, so single-module and other
 * projects get different results from the same call.
 */
package com.huawei.devspore.naming.impl;

import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.MergeTools;
import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.naming.NameModel;

import org.apache.commons.lang3.StringUtils;

/**
 * Declares no fields of its own, so apart from the arguments, the only input that changes a result
 * is the project directory type kept by NameBase.
 */
public class NameModelImpl extends NameBase implements NameModel {

    /**
     * Leaves the project directory type to whatever the NameBase no-argument constructor sets up.
     */
    public NameModelImpl() {
        super();
    }

    /**
     * The type given here chooses between the single-module and other branches in the repository,
     * delegate and mapper name methods.
     */
    public NameModelImpl(ProjectDirectoryType projectDirectoryType) {
        super(projectDirectoryType);
    }

    @Override
    public String mkModelApiPackageName(String defaultPackageName) {
        // API classes share a controller subpackage under the default package, and the overload
        // below appends one more segment to it.
        return mergePackage(defaultPackageName, "controller");
    }

    @Override
    public String mkModelApiPackageName(String defaultPackageName, String className) {
        return mergePackage(mkModelApiPackageName(defaultPackageName), className);
    }

    @Override
    public String mkModelApiName(String domainName) {
        return mkModelApiName(domainName, true);
    }

    @Override
    public String mkModelApiName(String domainName, boolean isFirstUpper) {
        // The pieces are merged in order: the case-converted domain name, then "Api". For example,
        // "order" with true gives the pieces Order and Api.
        return mergeString(convertFirst(domainName, isFirstUpper), "Api");
    }

    @Override
    public String mkModelApiCartesianName(String domainName, boolean isFirstUpper) {
        // Cartesian and Nested variants insert their marker between the domain name and the
        // suffix, so "order" gives the pieces Order, Cartesian, Api.
        return mergeString(convertFirst(domainName, isFirstUpper), "Cartesian", "Api");
    }

    @Override
    public String mkModelApiCartesianName(String domainName) {
        return mkModelApiCartesianName(domainName, true);
    }

    @Override
    public String mkModelApiNestedName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Nested", "Api");
    }

    @Override
    public String mkModelApiNestedName(String domainName) {
        return mkModelApiNestedName(domainName, true);
    }

    @Override
    public String mkModelApiFileName(String domainName) {
        // Always uses the first-upper class name, because it calls the one-argument overload.
        return mergeString(mkModelApiName(domainName), ".java");
    }

    @Override
    public String mkModelApiControllerName(String domainName, boolean isFirstUpper) {
        // "ApiController" is passed as a single suffix piece rather than as "Api" plus
        // "Controller".
        return mergeString(convertFirst(domainName, isFirstUpper), "ApiController");
    }

    @Override
    public String mkModelApiControllerName(String domainName) {
        return mkModelApiControllerName(domainName, true);
    }

    @Override
    public String mkModelApiControllerCartesianName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Cartesian", "ApiController");
    }

    @Override
    public String mkModelApiControllerCartesianName(String domainName) {
        return mkModelApiControllerCartesianName(domainName, true);
    }

    @Override
    public String mkModelApiControllerNestedName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Nested", "ApiController");
    }

    @Override
    public String mkModelApiControllerNestedName(String domainName) {
        return mkModelApiControllerNestedName(domainName, true);
    }

    @Override
    public String mkModelApiControllerFileName(String domainName) {
        return mergeString(mkModelApiControllerName(domainName), ".java");
    }

    @Override
    public String mkModelRepositoryName(String domainName) {
        // The domain name is always made first-upper here, with no case flag. A single module
        // gives the pieces Order and BaseRepository, while other types give Abstract, Order,
        // Repository.
        if (isSingleModule()) {
            // 单体工程
            return mergeString(ConverterTools.makeFirstUpper(domainName), "BaseRepository");
        } else {
            return mergeString("Abstract", ConverterTools.makeFirstUpper(domainName), "Repository");
        }
    }

    @Override
    public String mkModelRepositoryFileName(String domainName) {
        return mergeString(mkModelRepositoryName(domainName), ".java");
    }

    @Override
    public String mkModelDelegatePackageName(String defaultPackageName, String servicePackageName) {
        // Compares the directory type directly with SINGLE_MODULE, so a null type falls to the
        // else branch. A single module places delegates in a "repository" subpackage and ignores
        // servicePackageName.
        if (ProjectDirectoryType.SINGLE_MODULE == getProjectDirectoryType()) {
            return mergePackage(defaultPackageName, "repository");
        } else {
            return mergePackage(defaultPackageName, servicePackageName);
        }
    }

    @Override
    public String mkModelDelegatePackageName(String defaultPackageName, String servicePackageName, String className) {
        return mergePackage(mkModelDelegatePackageName(defaultPackageName, servicePackageName), className);
    }

    @Override
    public String mkModelDelegateName(String domainName, String suffix, boolean isFirstUpper) {
        // In a single module the suffix is ignored and the name ends in "Repository", so a null
        // suffix is accepted there. Otherwise suffix.concat throws NullPointerException on a null
        // suffix. For example, "order" with "Service" gives the pieces Order and ServiceImpl.
        if (ProjectDirectoryType.SINGLE_MODULE == getProjectDirectoryType()) {
            return mergeString(convertFirst(domainName, isFirstUpper), "Repository");
        } else {
            return mergeString(convertFirst(domainName, isFirstUpper), suffix.concat("Impl"));
        }
    }

    @Override
    public String mkModelDelegateName(String domainName, String suffix) {
        return mkModelDelegateName(domainName, suffix, true);
    }

    @Override
    public String mkModelServiceName(String domainName) {
        // Goes straight to MergeTools with a fixed "Service" suffix, so the result ignores both
        // the directory type and any case flag.
        return MergeTools.mergeString(new String[]{"I", ConverterTools.makeFirstUpper(domainName), "Service"});
    }

    @Override
    public String mkModelDelegateCartesianName(String domainName, String suffix, boolean isFirstUpper) {
        // Does not check the directory type, so even a single module gets a suffix plus "Impl"
        // name, and a null suffix throws here.
        return mergeString(convertFirst(domainName, isFirstUpper), "Cartesian", suffix.concat("Impl"));
    }

    @Override
    public String mkModelDelegateCartesianName(String domainName, String suffix) {
        return mkModelDelegateCartesianName(domainName, suffix, true);
    }

    @Override
    public String mkModelDelegateNestedName(String domainName, String suffix, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "Nested", suffix.concat("Impl"));
    }

    @Override
    public String mkModelDelegateNestedName(String domainName, String suffix) {
        return mkModelDelegateNestedName(domainName, suffix, true);
    }

    @Override
    public String mkModelDelegateFileName(String domainName, String suffix) {
        return mergeString(mkModelDelegateName(domainName, suffix), ".java");
    }

    @Override
    public String mkModelDelegateInterfacePackageName(String defaultPackageName, String servicePackageName) {
        // Unlike the delegate package, the interface package always uses servicePackageName,
        // whatever the directory type.
        return mergePackage(defaultPackageName, servicePackageName);
    }

    @Override
    public String mkModelDelegateInterfacePackageName(String defaultPackageName, String servicePackageName, String className) {
        return mergePackage(mkModelDelegateInterfacePackageName(defaultPackageName, servicePackageName), className);
    }

    @Override
    public String mkModelDelegateInterfaceName(String domainName, String suffix, boolean isFirstUpper) {
        // The domain part is always made first-upper, and the flag is applied afterwards to the
        // whole merged name, so it governs the leading "I" rather than the domain name.
        String name = mergeString("I", convertFirst(domainName, true), suffix);
        return convertFirst(name, isFirstUpper);
    }

    @Override
    public String mkModelDelegateInterfaceName(String domainName, String suffix) {
        return mkModelDelegateInterfaceName(domainName, suffix, true);
    }

    @Override
    public String mkModelDelegateInterfaceCartesianName(String domainName, String suffix, boolean isFirstUpper) {
        // Here the flag is applied to the domain name after a fixed "I", which is unlike
        // mkModelDelegateInterfaceName, where it acts on the whole name.
        return mergeString("I", convertFirst(domainName, isFirstUpper), "Cartesian", suffix);
    }

    @Override
    public String mkModelDelegateInterfaceCartesianName(String domainName, String suffix) {
        return mkModelDelegateInterfaceCartesianName(domainName, suffix, true);
    }

    @Override
    public String mkModelDelegateInterfaceNestedName(String domainName, String suffix, boolean isFirstUpper) {
        return mergeString("I", convertFirst(domainName, isFirstUpper), "Nested", suffix);
    }

    @Override
    public String mkModelDelegateInterfaceNestedName(String domainName, String suffix) {
        return mkModelDelegateInterfaceNestedName(domainName, suffix, true);
    }

    @Override
    public String mkModelDelegateInterfaceFileName(String domainName, String suffix) {
        return mergeString(mkModelDelegateInterfaceName(domainName, suffix), ".java");
    }

    @Override
    public String mkModelEntityName(String domainName, boolean isFirstUpper) {
        // The entity name is the domain name with only its first letter converted. The entity file
        // name below builds on this method.
        return convertFirst(domainName, isFirstUpper);
    }

    @Override
    public String mkModelEntityName(String domainName) {
        return mkModelEntityName(domainName, true);
    }

    @Override
    public String mkModelEntityListName(String domainName, boolean isFirstUpper) {
        return mergeString(convertFirst(domainName, isFirstUpper), "List");
    }

    @Override
    public String mkModelEntityListName(String domainName) {
        return mkModelEntityListName(domainName, true);
    }

    @Override
    public String mkModelEntityCartesianName(String domainName, boolean isFirstUpper) {
        // Converts the first-upper entity name again according to the flag and passes only that
        // one piece to mergeString, adding no Cartesian marker.
        return mergeString(convertFirst(mkModelEntityName(domainName), isFirstUpper));
    }

    @Override
    public String mkModelEntityCartesianName(String domainName) {
        return mkModelEntityCartesianName(domainName, true);
    }

    @Override
    public String mkModelEntityNestedName(String domainName, boolean isFirstUpper) {
        // Follows the same chain as the Cartesian entity name, and also adds no Nested marker.
        return mergeString(convertFirst(mkModelEntityName(domainName), isFirstUpper));
    }

    @Override
    public String mkModelEntityNestedName(String domainName) {
        return mkModelEntityNestedName(domainName, true);
    }

    @Override
    public String mkModelEntityFileName(String domainName) {
        return mergeString(mkModelEntityName(domainName), ".java");
    }

    @Override
    public String mkModelMapperName(String domainName, boolean isFirstUpper) {
        // Uses the same isSingleModule check as the repository name, so a single module gives the
        // pieces Order and BaseMapper, while other types give Order and Mapper.
        if (isSingleModule()) {
            // 单体工程
            return mergeString(convertFirst(domainName, isFirstUpper), "BaseMapper");
        } else {
            return mergeString(convertFirst(domainName, isFirstUpper), "Mapper");
        }
    }

    @Override
    public String mkModelMapperName(String domainName) {
        return mkModelMapperName(domainName, true);
    }

    @Override
    public String mkModelMapperCartesianName(String firstDomainName, String secondDomainName) {
        // Both domain names are made first-upper and kept in argument order, so ("order", "item")
        // and ("item", "order") give different names. Equal names are not collapsed.
        return mergeString(ConverterTools.makeFirstUpper(firstDomainName), ConverterTools.makeFirstUpper(secondDomainName), "Cartesian", "Mapper");
    }

    @Override
    public String mkModelMapperNestedName(String firstDomainName, String secondDomainName) {
        return mergeString(ConverterTools.makeFirstUpper(firstDomainName), ConverterTools.makeFirstUpper(secondDomainName), "Nested", "Mapper");
    }

    @Override
    public String mkComplexModelMapperName(String domainName) {
        // Always ends in plain "Mapper", with neither the single-module "BaseMapper" form nor a
        // case flag.
        return mergeString(ConverterTools.makeFirstUpper(domainName), "Mapper");
    }

    @Override
    public String mkModelMapperFileName(String domainName) {
        // Fixes the extension to ".java". The two-argument overload accepts any other extension
        // string.
        return mkModelMapperFileName(domainName, ".java");
    }

    @Override
    public String mkModelMapperCartesianFileName(String firstName, String lastName) {
        return mergeString(mkModelMapperCartesianName(firstName, lastName), ".java");
    }

    @Override
    public String mkModelMapperNestedFileName(String firstName, String lastName) {
        return mergeString(mkModelMapperNestedName(firstName, lastName), ".java");
    }

    @Override
    public String mkModelMapperFileName(String domainName, String fileType) {
        // Inherits the directory-dependent mapper name, so in a single module the extension
        // follows "BaseMapper".
        return mergeString(mkModelMapperName(domainName), fileType);
    }

    @Override
    public String mkModelDoCriteriaName(String domainName, boolean isFirstUpper) {
        // The pieces are the converted domain name followed by "Criteria".
        return mergeString(convertFirst(domainName, isFirstUpper), "Criteria");
    }

    @Override
    public String mkModelDoCriteriaName(String domainName) {
        return mkModelDoCriteriaName(domainName, true);
    }

    @Override
    public String mkModelDoCriteriaFileName(String domainName) {
        return mergeString(mkModelDoCriteriaName(domainName), ".java");
    }

    @Override
    public String mkModelRelationQoName(String first, String last) {
        // StringUtils.equals is null-safe and treats two nulls as equal. For a self-relation the
        // name is used once: ("dept", "dept") gives the pieces Dept, Relation, Qo, while ("dept",
        // "user") gives Dept, User, Relation, Qo.
        if (StringUtils.equals(first, last)) {
            return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(first), "Relation", "Qo"});
        } else {
            return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(first), ConverterTools.makeFirstUpper(last), "Relation", "Qo"});
        }
    }

    @Override
    public String mkModelRelationName(String firstName, String lastName) {
        // Uses the same equal-name rule as the relation query object, without the trailing "Qo".
        if (StringUtils.equals(firstName, lastName)) {
            return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(firstName), "Relation"});
        } else {
            return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(firstName), ConverterTools.makeFirstUpper(lastName), "Relation"});
        }
    }

    @Override
    public String mkModelNestedName(String firstName, String lastName) {
        // Has no equality check, so two equal names both appear, for example Dept, Dept, Nested.
        return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(firstName), ConverterTools.makeFirstUpper(lastName), "Nested"});
    }

    @Override
    public String mkModelCartesianName(String firstName, String lastName) {
        return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(firstName), ConverterTools.makeFirstUpper(lastName), "Cartesian"});
    }

    /**
     * Like the methods that follow, this joins the first-upper domain name and one fixed suffix
     * through MergeTools, and ignores both the directory type and any case flag.
     */
    @Override
    public String mkModelQoName(String domainName) {
        return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(domainName), "Qo"});
    }

    @Override
    public String mkModelCompositeKeyName(String domainName) {
        return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(domainName), "Key"});
    }

    /**
     * For example, "order" gives the pieces Order and Converter.
     */
    @Override
    public String mkDtoConverterName(String domainName) {
        return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(domainName), "Converter"});
    }

    @Override
    public String mkModelEntityDtoName(String domainName) {
        return MergeTools.mergeString(new String[]{ConverterTools.makeFirstUpper(domainName), "Dto"});
    }

}
