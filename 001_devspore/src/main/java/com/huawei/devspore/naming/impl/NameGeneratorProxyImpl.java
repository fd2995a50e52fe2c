/*
 * Implements the NameGenerator interface without computing any name itself: each call is forwarded
 * unchanged to one of six helper objects, grouped by kind (string conversions, model-layer names,
 * API paths, service-layer names, method names and test names). Each instance builds its own
 * helpers when constructed, so two generators never share helper objects. The two static factories
 * differ in two ways. One hands a project directory type to the model and service helpers. The
 * other installs a controller-specific method helper. The result of any call depends only on which
 * helper is wired in when the call is made.
 */
package com.huawei.devspore.naming.impl;

import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.naming.NameGenerator;
import com.huawei.devspore.naming.NameMethod;
import com.huawei.devspore.naming.NameModel;
import com.huawei.devspore.naming.NameProject;
import com.huawei.devspore.naming.NameService;
import com.huawei.devspore.naming.NameTest;
import com.huawei.devspore.naming.NameUtil;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * 代理实现
 *
 */
public class NameGeneratorProxyImpl implements NameGenerator {
    /**
     * Created by the field initializer rather than in either constructor, so both construction
     * paths get a NameUtilImpl. No setter exists, so the string-conversion calls can never be
     * redirected once the object exists.
     */
    private NameUtil nameUtil = new NameUtilImpl();
    /**
     * Model-layer naming helper. Together with nameService, it is one of the two fields that
     * receive the ProjectDirectoryType, so the model calls are one of the two places the directory
     * type can reach.
     */
    private NameModel nameModel;
    /**
     * Project-level helper that builds API paths. Both constructors create it the same way with no
     * arguments, so the directory type never reaches the path-building calls routed to it.
     */
    private NameProject nameProject;
    /**
     * Service-layer naming helper. Like nameModel, it receives the directory type when the
     * one-argument constructor is used and gets none from the no-argument constructor.
     */
    private NameService nameService;
    /**
     * The only helper that can be replaced after construction, through setNameMethod. Both
     * constructors start it as NameServiceMethodImpl, and controllerNameGenerator overwrites it
     * before returning.
     */
    private NameMethod nameMethod;
    /**
     * Test naming helper, built with its no-argument constructor in both paths. It also answers
     * mkMethodGenerateMetaBo and mkMethodGenerateMetaBos, so those two calls ignore any method
     * helper installed later.
     */
    private NameTest nameTest;

    /**
     * Builds every helper with its no-argument constructor, so no directory type is supplied
     * anywhere. A caller using this constructor directly gets service-style method names from
     * NameServiceMethodImpl. controllerNameGenerator starts from here and then swaps only the
     * method helper.
     */
    public NameGeneratorProxyImpl() {
        nameModel = new NameModelImpl();
        nameProject = new NameProjectImpl();
        nameService = new NameServiceImpl();
        nameMethod = new NameServiceMethodImpl();
        nameTest = new NameTestImpl();
    }

    /**
     * Same wiring as the no-argument constructor, except that the given directory type is passed
     * to the model and service helpers. The project, method and test helpers are built exactly as
     * before. The argument is forwarded as received, so a null reaches NameModelImpl and
     * NameServiceImpl, and how it is handled is up to them.
     */
    public NameGeneratorProxyImpl(ProjectDirectoryType projectDirectoryType) {
        nameModel = new NameModelImpl(projectDirectoryType);
        nameProject = new NameProjectImpl();
        nameService = new NameServiceImpl(projectDirectoryType);
        nameMethod = new NameServiceMethodImpl();
        nameTest = new NameTestImpl();
    }

    /**
     * 得到服务的命名对象
     *
     * @param projectDirectoryType 项目目录类型
     * @return 命名对象
     */
    public static NameGenerator serviceNameGenerator(ProjectDirectoryType projectDirectoryType) {

        // Returns a new generator on every call with nothing cached. Two generators made for the
        // same directory type therefore hold separate helper instances. Method names come from the
        // NameServiceMethodImpl installed by the constructor.
        return new NameGeneratorProxyImpl(projectDirectoryType);
    }

    /**
     * 得到控制器的命名对象
     *
     * @return 命名对象
     */
    public static NameGenerator controllerNameGenerator() {
        // Starts from the no-argument constructor, so in the controller setup the model and
        // service helpers get no directory type, unlike in serviceNameGenerator.
        NameGeneratorProxyImpl nameGeneratorProxy = new NameGeneratorProxyImpl();
        // Replaces the NameServiceMethodImpl that the constructor just made. The returned
        // generator therefore answers method-name calls from the controller helper until
        // setNameMethod is called again.
        NameMethod nameMethod = new NameControllerMethodImpl();
        nameGeneratorProxy.setNameMethod(nameMethod);
        return nameGeneratorProxy;
    }

    /**
     * Swaps the helper behind every call forwarded to nameMethod, from mkMethodDescription through
     * mkMethodDownload, including the V2 and Extend variants. It does not affect
     * mkMethodGenerateMetaBo or mkMethodGenerateMetaBos, which go to nameTest. Strings already
     * returned keep their old values. A null is stored as given, and every later call forwarded to
     * nameMethod would then throw NullPointerException.
     */
    public void setNameMethod(NameMethod nameMethod) {
        this.nameMethod = nameMethod;
    }

    /**
     * Returns the helper object itself rather than a copy. Calls made on it reach the same
     * instance the forwarding methods below use.
     */
    public NameUtil getNameUtil() {
        return nameUtil;
    }

    public NameModel getNameModel() {
        return nameModel;
    }

    public NameProject getNameProject() {
        return nameProject;
    }

    public NameService getNameService() {
        return nameService;
    }

    /**
     * Reflects the most recent setNameMethod call. For a generator from controllerNameGenerator it
     * returns the NameControllerMethodImpl, not the object the constructor created.
     */
    public NameMethod getNameMethod() {
        return nameMethod;
    }

    public NameTest getNameTest() {
        return nameTest;
    }

    /**
     * From here through changeNameToKeyObject, every call goes to nameUtil. That helper is the
     * same kind for all generators, so these results do not depend on which factory or directory
     * type was used.
     */
    @Override
    public String changeNameToMultiple(String name) {
        return nameUtil.changeNameToMultiple(name);
    }

    @Override
    public String changeNameToDo(String name) {
        return nameUtil.changeNameToDo(name);
    }

    @Override
    public String changeNameToDoPlaceHolder(String name) {
        return nameUtil.changeNameToDoPlaceHolder(name);
    }

    @Override
    public String changeNameToBo(String name) {
        return nameUtil.changeNameToBo(name);
    }

    @Override
    public String changeNameToDto(String name) {
        return nameUtil.changeNameToDto(name);
    }

    @Override
    public String changeNameToNull(String name) {
        return nameUtil.changeNameToNull(name);
    }

    @Override
    public String columnConvertToProperty(String name) {
        return nameUtil.columnConvertToProperty(name);
    }

    /**
     * Both arguments are forwarded in the same order. This class does not check or combine the
     * prefix with the name; any joining happens in the helper.
     */
    @Override
    public String propertyConvertToAlias(String prefix, String name) {
        return nameUtil.propertyConvertToAlias(prefix, name);
    }

    @Override
    public String changeDoNameToTableName(String name) {
        return nameUtil.changeDoNameToTableName(name);
    }

    /**
     * The one-argument and two-argument overloads reach two separate nameUtil methods. The short
     * form does not call this one with a default prefix here, so any default prefix is decided
     * inside the helper.
     */
    @Override
    public String changeDoNameToTableName(String name, String prefix) {
        return nameUtil.changeDoNameToTableName(name, prefix);
    }

    @Override
    public String genBoWithRelationIdName(String doName, String relaName) {
        // doName and relaName are forwarded in the order given, so swapping them at a call site
        // passes them to the helper swapped as well.
        return nameUtil.genBoWithRelationIdName(doName, relaName);
    }

    @Override
    public String getM2mBoRelationKeyName(String tableName) {
        return nameUtil.getM2mBoRelationKeyName(tableName);
    }

    /**
     * The two DO names keep their order. The relation name and the relation mapper name below use
     * the same pair, so callers should pass the pair in the same order to both if the two results
     * must match.
     */
    @Override
    public String getM2mRelationName(String firstDoName, String lastDoName) {
        return nameUtil.getM2mRelationName(firstDoName, lastDoName);
    }

    @Override
    public String getM2mRelationMapperName(String firstDoName, String lastDoName) {
        return nameUtil.getM2mRelationMapperName(firstDoName, lastDoName);
    }

    @Override
    public String changeNameToKeyObject(String name) {
        return nameUtil.changeNameToKeyObject(name);
    }

    /**
     * From here through mkModelEntityDtoName, every call goes to nameModel. These are the results
     * that the directory type given to serviceNameGenerator can reach, since the model helper is
     * built with it.
     */
    @Override
    public String mkModelApiPackageName(String basePackageName) {
        return nameModel.mkModelApiPackageName(basePackageName);
    }

    @Override
    public String mkModelApiPackageName(String basePackageName, String domainName) {
        return nameModel.mkModelApiPackageName(basePackageName, domainName);
    }

    @Override
    public String mkModelApiFileName(String domainName) {
        return nameModel.mkModelApiFileName(domainName);
    }

    @Override
    public String mkModelApiName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelApiName(name, isOmitRootBo);
    }

    /**
     * The one-argument overloads of the mkModel*Name methods go to their own one-argument helper
     * methods instead of passing a fixed isOmitRootBo value from here. Whatever default the flag
     * has in the short form is chosen by the model helper, not by this class.
     */
    @Override
    public String mkModelApiName(String name) {
        return nameModel.mkModelApiName(name);
    }

    @Override
    public String mkModelApiCartesianName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelApiCartesianName(name, isOmitRootBo);
    }

    @Override
    public String mkModelApiCartesianName(String name) {
        return nameModel.mkModelApiCartesianName(name);
    }

    @Override
    public String mkModelApiNestedName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelApiNestedName(name, isOmitRootBo);
    }

    @Override
    public String mkModelApiNestedName(String name) {
        return nameModel.mkModelApiNestedName(name);
    }

    @Override
    public String mkModelApiControllerName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelApiControllerName(name, isOmitRootBo);
    }

    @Override
    public String mkModelApiControllerName(String name) {
        return nameModel.mkModelApiControllerName(name);
    }

    @Override
    public String mkModelApiControllerCartesianName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelApiControllerCartesianName(name, isOmitRootBo);
    }

    @Override
    public String mkModelApiControllerCartesianName(String name) {
        return nameModel.mkModelApiControllerCartesianName(name);
    }

    @Override
    public String mkModelApiControllerNestedName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelApiControllerNestedName(name, isOmitRootBo);
    }

    @Override
    public String mkModelApiControllerNestedName(String name) {
        return nameModel.mkModelApiControllerNestedName(name);
    }

    @Override
    public String mkModelApiControllerFileName(String domainName) {
        return nameModel.mkModelApiControllerFileName(domainName);
    }

    @Override
    public String mkModelRepositoryName(String domainName) {
        return nameModel.mkModelRepositoryName(domainName);
    }

    @Override
    public String mkModelRepositoryFileName(String domainName) {
        return nameModel.mkModelRepositoryFileName(domainName);
    }

    @Override
    public String mkModelDelegateInterfacePackageName(String basePackageName, String domainName) {
        return nameModel.mkModelDelegateInterfacePackageName(basePackageName, domainName);
    }

    /**
     * relaDomainName is passed to the helper as a separate third argument. It is not merged with
     * domainName here, so the two-argument overload above reaches a different helper method.
     */
    @Override
    public String mkModelDelegateInterfacePackageName(String basePackageName, String domainName, String relaDomainName) {
        return nameModel.mkModelDelegateInterfacePackageName(basePackageName, domainName, relaDomainName);
    }

    /**
     * position is a free-form string forwarded without validation. The same holds for every
     * delegate-interface and delegate method that takes a position, so any value a caller uses
     * reaches the helper unchanged.
     */
    @Override
    public String mkModelDelegateInterfaceFileName(String name, String position) {
        return nameModel.mkModelDelegateInterfaceFileName(name, position);
    }

    @Override
    public String mkModelDelegateInterfaceName(String name, String position, boolean isOmitRootBo) {
        return nameModel.mkModelDelegateInterfaceName(name, position, isOmitRootBo);
    }

    @Override
    public String mkModelDelegateInterfaceName(String name, String position) {
        return nameModel.mkModelDelegateInterfaceName(name, position);
    }

    @Override
    public String mkModelDelegateInterfaceCartesianName(String name, String position, boolean isOmitRootBo) {
        return nameModel.mkModelDelegateInterfaceCartesianName(name, position, isOmitRootBo);
    }

    @Override
    public String mkModelDelegateInterfaceCartesianName(String name, String position) {
        return nameModel.mkModelDelegateInterfaceCartesianName(name, position);
    }

    @Override
    public String mkModelDelegateInterfaceNestedName(String name, String position, boolean isOmitRootBo) {
        return nameModel.mkModelDelegateInterfaceNestedName(name, position, isOmitRootBo);
    }

    @Override
    public String mkModelDelegateInterfaceNestedName(String name, String position) {
        return nameModel.mkModelDelegateInterfaceNestedName(name, position);
    }

    /**
     * The delegate class names below are produced by the same model helper as the delegate
     * interface names above, so both follow the same directory type.
     */
    @Override
    public String mkModelDelegatePackageName(String basePackageName, String domainName) {
        return nameModel.mkModelDelegatePackageName(basePackageName, domainName);
    }

    @Override
    public String mkModelDelegatePackageName(String basePackageName, String domainName, String relaDomainName) {
        return nameModel.mkModelDelegatePackageName(basePackageName, domainName, relaDomainName);
    }

    @Override
    public String mkModelDelegateFileName(String name, String position) {
        return nameModel.mkModelDelegateFileName(name, position);
    }

    @Override
    public String mkModelDelegateName(String name, String position, boolean isOmitRootBo) {
        return nameModel.mkModelDelegateName(name, position, isOmitRootBo);
    }

    @Override
    public String mkModelDelegateName(String name, String position) {
        return nameModel.mkModelDelegateName(name, position);
    }

    /**
     * Despite Service in its name, this call goes to nameModel, not nameService. Its result
     * therefore comes from the model helper.
     */
    @Override
    public String mkModelServiceName(String domainName) {
        return nameModel.mkModelServiceName(domainName);
    }

    @Override
    public String mkModelDelegateCartesianName(String name, String position, boolean isOmitRootBo) {
        return nameModel.mkModelDelegateCartesianName(name, position, isOmitRootBo);
    }

    @Override
    public String mkModelDelegateCartesianName(String name, String position) {
        return nameModel.mkModelDelegateCartesianName(name, position);
    }

    @Override
    public String mkModelDelegateNestedName(String name, String position, boolean isOmitRootBo) {
        return nameModel.mkModelDelegateNestedName(name, position, isOmitRootBo);
    }

    @Override
    public String mkModelDelegateNestedName(String name, String position) {
        return nameModel.mkModelDelegateNestedName(name, position);
    }

    @Override
    public String mkModelEntityFileName(String domainName) {
        return nameModel.mkModelEntityFileName(domainName);
    }

    @Override
    public String mkModelEntityName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelEntityName(name, isOmitRootBo);
    }

    @Override
    public String mkModelEntityName(String name) {
        return nameModel.mkModelEntityName(name);
    }

    @Override
    public String mkModelEntityListName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelEntityListName(name, isOmitRootBo);
    }

    @Override
    public String mkModelEntityListName(String name) {
        return nameModel.mkModelEntityListName(name);
    }

    @Override
    public String mkModelEntityCartesianName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelEntityCartesianName(name, isOmitRootBo);
    }

    @Override
    public String mkModelEntityCartesianName(String name) {
        return nameModel.mkModelEntityCartesianName(name);
    }

    @Override
    public String mkModelEntityNestedName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelEntityNestedName(name, isOmitRootBo);
    }

    @Override
    public String mkModelEntityNestedName(String name) {
        return nameModel.mkModelEntityNestedName(name);
    }

    /**
     * The one-argument mapper file name goes to its own helper method. The two-argument overload
     * further down is a separate method whose second string is a related domain name.
     */
    @Override
    public String mkModelMapperFileName(String domainName) {
        return nameModel.mkModelMapperFileName(domainName);
    }

    /**
     * The cartesian and nested mapper file names take a position as their second string. The plain
     * mkModelMapperFileName overload takes a related domain name instead, so the meaning of the
     * second argument depends on which method is called.
     */
    @Override
    public String mkModelMapperCartesianFileName(String domainName, String position) {
        return nameModel.mkModelMapperCartesianFileName(domainName, position);
    }

    @Override
    public String mkModelMapperNestedFileName(String domainName, String position) {
        return nameModel.mkModelMapperNestedFileName(domainName, position);
    }

    @Override
    public String mkModelMapperFileName(String domainName, String relaDomainName) {
        return nameModel.mkModelMapperFileName(domainName, relaDomainName);
    }

    @Override
    public String mkModelMapperName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelMapperName(name, isOmitRootBo);
    }

    @Override
    public String mkModelMapperName(String name) {
        return nameModel.mkModelMapperName(name);
    }

    /**
     * xmlDomainName is forwarded as a second domain name next to domainName, in the same order.
     * The nested variant below takes the same pair.
     */
    @Override
    public String mkModelMapperCartesianName(String domainName, String xmlDomainName) {
        return nameModel.mkModelMapperCartesianName(domainName, xmlDomainName);
    }

    @Override
    public String mkModelMapperNestedName(String domainName, String xmlDomainName) {
        return nameModel.mkModelMapperNestedName(domainName, xmlDomainName);
    }

    /**
     * Takes a relation name rather than a domain name. It is the only mapper-name call in this
     * group that takes one.
     */
    @Override
    public String mkComplexModelMapperName(String relationName) {
        return nameModel.mkComplexModelMapperName(relationName);
    }

    @Override
    public String mkModelDoCriteriaFileName(String domainName) {
        return nameModel.mkModelDoCriteriaFileName(domainName);
    }

    @Override
    public String mkModelDoCriteriaName(String name, boolean isOmitRootBo) {
        return nameModel.mkModelDoCriteriaName(name, isOmitRootBo);
    }

    @Override
    public String mkModelDoCriteriaName(String domainName) {
        return nameModel.mkModelDoCriteriaName(domainName);
    }

    /**
     * The two strings are forwarded in order, first the entity name and then the relation name,
     * with no joining done here.
     */
    @Override
    public String mkModelRelationQoName(String name, String relationName) {
        return nameModel.mkModelRelationQoName(name, relationName);
    }

    /**
     * The relation, nested and cartesian names each take the same first/last DO pair and are built
     * by separate model helper methods, so their results are independent of one another.
     */
    @Override
    public String mkModelRelationName(String firstDoName, String lastDoName) {
        return nameModel.mkModelRelationName(firstDoName, lastDoName);
    }

    @Override
    public String mkModelNestedName(String firstDoName, String lastDoName) {
        return nameModel.mkModelNestedName(firstDoName, lastDoName);
    }

    @Override
    public String mkModelCartesianName(String firstDoName, String lastDoName) {
        return nameModel.mkModelCartesianName(firstDoName, lastDoName);
    }

    @Override
    public String mkModelQoName(String domainName) {
        return nameModel.mkModelQoName(domainName);
    }

    @Override
    public String mkModelCompositeKeyName(String domainName) {
        return nameModel.mkModelCompositeKeyName(domainName);
    }

    /**
     * DTO converter and entity-DTO names also come from the model helper, so they follow the same
     * directory type as the other model names.
     */
    @Override
    public String mkDtoConverterName(String domainName) {
        return nameModel.mkDtoConverterName(domainName);
    }

    @Override
    public String mkModelEntityDtoName(String domainName) {
        return nameModel.mkModelEntityDtoName(domainName);
    }

    /**
     * From here through mergeRootServiceRootBoPath, every call goes to nameProject. Each ArrayList
     * argument is forwarded as the same object the caller passed, and this class never reads,
     * clears or copies it. Whatever the helper does to the list is visible to the caller once the
     * call returns.
     */
    @Override
    public String mkApiDo(String startPath, String name, ArrayList<String> result) {
        return nameProject.mkApiDo(startPath, name, result);
    }

    @Override
    public String mkBatchApiDo(String startPath, String name, ArrayList<String> result) {
        return nameProject.mkBatchApiDo(startPath, name, result);
    }

    @Override
    public String mkBatchAddApi(String startPath, String name, ArrayList<String> result) {
        return nameProject.mkBatchAddApi(startPath, name, result);
    }

    @Override
    public String mkBatchDeleteApi(String startPath, String name, ArrayList<String> result) {
        return nameProject.mkBatchDeleteApi(startPath, name, result);
    }

    @Override
    public String mkBatchUpdateApi(String startPath, String name, ArrayList<String> result) {
        return nameProject.mkBatchUpdateApi(startPath, name, result);
    }

    /**
     * Takes the whole MetaBO instead of a name string. The reference is forwarded unchanged and is
     * not checked for null here. The same holds for the composite-key variant below.
     */
    @Override
    public String mkDomainRecoveryApi(String startPath, MetaBO currentBo, ArrayList<String> result) {
        return nameProject.mkDomainRecoveryApi(startPath, currentBo, result);
    }

    @Override
    public String mkDomainRecoveryCompositeKey(String startPath, MetaBO currentBo, ArrayList<String> result) {
        return nameProject.mkDomainRecoveryCompositeKey(startPath, currentBo, result);
    }

    @Override
    public String mkBatchRecoveryApi(String startPath, String name, ArrayList<String> result) {
        return nameProject.mkBatchRecoveryApi(startPath, name, result);
    }

    @Override
    public String mkUploadApi(String startPath, String name, ArrayList<String> result) {
        return nameProject.mkUploadApi(startPath, name, result);
    }

    @Override
    public String mkDownloadApi(String startPath, String name, ArrayList<String> result) {
        return nameProject.mkDownloadApi(startPath, name, result);
    }

    /**
     * Takes no result list, unlike most of its neighbours, so the only output visible here is the
     * returned string.
     */
    @Override
    public String mkM2mRelationBatchApi(String startPath, String firstDoName, String secondDoName) {
        return nameProject.mkM2mRelationBatchApi(startPath, firstDoName, secondDoName);
    }

    @Override
    public String mkApiDoById(String startPath, String dtoName, ArrayList<String> result) {
        return nameProject.mkApiDoById(startPath, dtoName, result);
    }

    @Override
    public String mkApiDoByCompositeKey(String startPath, MetaBO dtoBo, ArrayList<String> result) {
        return nameProject.mkApiDoByCompositeKey(startPath, dtoBo, result);
    }

    @Override
    public String mkApiAggregateDo(String startPath, String dtoName, ArrayList<String> result) {
        return nameProject.mkApiAggregateDo(startPath, dtoName, result);
    }

    /**
     * The soft-delete path takes an id string and no result list. The batch variant below takes a
     * name instead of an id.
     */
    @Override
    public String mkApiSoftDeleteTable(String startPath, String id) {
        return nameProject.mkApiSoftDeleteTable(startPath, id);
    }

    @Override
    public String mkApiSoftBatchDelTable(String startPath, String name) {
        return nameProject.mkApiSoftBatchDelTable(startPath, name);
    }

    /**
     * This String overload and the MetaBO overload below share a name. The compiler picks between
     * them by the static type of the second argument, so a bare null literal there would be
     * ambiguous and would not compile.
     */
    @Override
    public String mkApiAggregateDoById(String startPath, String dtoName, ArrayList<String> result) {
        return nameProject.mkApiAggregateDoById(startPath, dtoName, result);
    }

    @Override
    public String mkApiAggregateDoById(String startPath, MetaBO dtoBo, ArrayList<String> result) {
        return nameProject.mkApiAggregateDoById(startPath, dtoBo, result);
    }

    /**
     * Takes the MetaBO and no result list. The returned string is the only output visible here.
     */
    @Override
    public String mkApiListBoChangeRecordById(String startPath, MetaBO doBO) {
        return nameProject.mkApiListBoChangeRecordById(startPath, doBO);
    }

    @Override
    public String mkApiDoRel(String startPath, String first, String second, ArrayList<String> result) {
        return nameProject.mkApiDoRel(startPath, first, second, result);
    }

    @Override
    public String mkApiAggregateDoRel(String startPath, String first, String second, ArrayList<String> result) {
        return nameProject.mkApiAggregateDoRel(startPath, first, second, result);
    }

    @Override
    public String mkApiDoRelM2M(String startPath, String firstBoName, String secondBoName, ArrayList<String> result) {
        return nameProject.mkApiDoRelM2M(startPath, firstBoName, secondBoName, result);
    }

    @Override
    public String mkApiDoIdsRelM2M(String startPath, String firstBO, String secondBO, ArrayList<String> result) {
        return nameProject.mkApiDoIdsRelM2M(startPath, firstBO, secondBO, result);
    }

    /**
     * For all four recursive path builders, parentName and childName are forwarded in that order.
     * The singular and aggregate variants are separate helper methods, not flags on one method.
     */
    @Override
    public String mkApiDoRecursive(String startPath, String parentName, String childName, ArrayList<String> result) {
        return nameProject.mkApiDoRecursive(startPath, parentName, childName, result);
    }

    @Override
    public String mkApiAggregateDoRecursive(String startPath, String parentName, String childName,
                                            ArrayList<String> result) {
        return nameProject.mkApiAggregateDoRecursive(startPath, parentName, childName, result);
    }

    @Override
    public String mkApiDoRecursiveSingular(String startPath, String parentName, String childName,
                                           ArrayList<String> result) {
        return nameProject.mkApiDoRecursiveSingular(startPath, parentName, childName, result);
    }

    @Override
    public String mkApiAggregateDoRecursiveSingular(String startPath, String parentName, String childName,
                                                    ArrayList<String> result) {
        return nameProject.mkApiAggregateDoRecursiveSingular(startPath, parentName, childName, result);
    }

    @Override
    public String mkApiDtoOne2Many(String startPath, String firstDoName, String secondDoName,
                                   ArrayList<String> result) {
        return nameProject.mkApiDtoOne2Many(startPath, firstDoName, secondDoName, result);
    }

    /**
     * tableType is an extra string placed before the DTO names. It is forwarded as the second
     * argument without being checked here.
     */
    @Override
    public String mkApiDtoOne2ManyWithType(String startPath, String tableType, String firstDTO, String dtoName,
                                           ArrayList<String> result) {
        return nameProject.mkApiDtoOne2ManyWithType(startPath, tableType, firstDTO, dtoName, result);
    }

    /**
     * Five arguments are forwarded in the same order, including necessaryDomainName. The line
     * break in the call does not change the argument order.
     */
    @Override
    public String mkApiDtoOne2ManyBatchWithType(String startPath, String interfaceName, String domainName,
                                                String necessaryDomainName, ArrayList<String> result) {
        return nameProject.mkApiDtoOne2ManyBatchWithType(startPath, interfaceName, domainName, necessaryDomainName,
                result);
    }

    @Override
    public String mkApiDtoMany2Many(String startPath, String firstDtoName, String secondDtoName,
                                    ArrayList<String> result) {
        return nameProject.mkApiDtoMany2Many(startPath, firstDtoName, secondDtoName, result);
    }

    /**
     * refDtoName comes before the first and last DTO names. Reordering these three strings at a
     * call site reorders them at the helper too.
     */
    @Override
    public String mkApiDtoMany2ManyWithType(String startPath, String refDtoName, String firstDtoName,
                                            String lastDtoName,
                                            ArrayList<String> result) {
        return nameProject.mkApiDtoMany2ManyWithType(startPath, refDtoName, firstDtoName, lastDtoName, result);
    }

    /**
     * Takes only a name, with no start path or result list. Its output is just the returned
     * string.
     */
    @Override
    public String mkApiDoDefinitions(String name) {
        return nameProject.mkApiDoDefinitions(name);
    }

    /**
     * doType and secondBO are forwarded as the second and third strings after the start path. The
     * result list is passed on as the same object.
     */
    @Override
    public String mkApiMethodM2mRelation(String startPath, String doType, String secondBO, ArrayList<String> result) {
        return nameProject.mkApiMethodM2mRelation(startPath, doType, secondBO, result);
    }

    @Override
    public String serviceExceptionName(@Nonnull String serviceName) {
        return nameProject.serviceExceptionName(serviceName);
    }

    @Override
    public String mergeRootBoPath(@Nonnull MetaBO rootBo, @Nonnull String derivedApiPath) {
        return nameProject.mergeRootBoPath(rootBo, derivedApiPath);
    }

    @Override
    public String mergeRootServiceRootBoPath(@Nonnull String rootBoName, @Nonnull String derivedApiPath) {
        return nameProject.mergeRootServiceRootBoPath(rootBoName, derivedApiPath);
    }

    /**
     * From here through mkServiceMybatisPlusRepositoryFileName, every call goes to nameService.
     * This is the second helper that receives the directory type from serviceNameGenerator.
     * controllerNameGenerator builds it without one.
     */
    @Override
    public String mkServiceServicePackageName(String domainName) {
        return nameService.mkServiceServicePackageName(domainName);
    }

    /**
     * The overload with a position is a separate helper method. The one-argument form does not
     * call it with a default position here.
     */
    @Override
    public String mkServiceServicePackageName(String domainName, String position) {
        return nameService.mkServiceServicePackageName(domainName, position);
    }

    @Override
    public String mkServiceServiceFileName(String domainName) {
        return nameService.mkServiceServiceFileName(domainName);
    }

    @Override
    public String mkServiceServiceName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceServiceName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceServiceName(String name) {
        return nameService.mkServiceServiceName(name);
    }

    @Override
    public String mkServiceServiceCartesianName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceServiceCartesianName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceServiceCartesianName(String name) {
        return nameService.mkServiceServiceCartesianName(name);
    }

    @Override
    public String mkServiceServiceNestedName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceServiceNestedName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceServiceNestedName(String name) {
        return nameService.mkServiceServiceNestedName(name);
    }

    @Override
    public String mkServiceAggregatePackageName(String domainName) {
        return nameService.mkServiceAggregatePackageName(domainName);
    }

    /**
     * The related-domain overloads for aggregate packages and mapper file names each take a second
     * domain name, forwarded in order after domainName.
     */
    @Override
    public String mkServiceAggregatePackageName(String domainName, String relaDomainName) {
        return nameService.mkServiceAggregatePackageName(domainName, relaDomainName);
    }

    @Override
    public String mkServiceAggregateName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceAggregateName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceAggregateName(String name) {
        return nameService.mkServiceAggregateName(name);
    }

    @Override
    public String mkServiceAggregateFileName(String domainName) {
        return nameService.mkServiceAggregateFileName(domainName);
    }

    @Override
    public String mkServiceAggregateCartesianName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceAggregateCartesianName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceAggregateCartesianName(String name) {
        return nameService.mkServiceAggregateCartesianName(name);
    }

    @Override
    public String mkServiceAggregateNestedName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceAggregateNestedName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceAggregateNestedName(String name) {
        return nameService.mkServiceAggregateNestedName(name);
    }

    @Override
    public String mkServiceMapperName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceMapperName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceMapperName(String name) {
        return nameService.mkServiceMapperName(name);
    }

    @Override
    public String mkServiceMapperFileName(String domainName) {
        return nameService.mkServiceMapperFileName(domainName);
    }

    @Override
    public String mkServiceMapperFileName(String domainName, String relaDomainName) {
        return nameService.mkServiceMapperFileName(domainName, relaDomainName);
    }

    @Override
    public String mkServiceMapperCartesianName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceMapperCartesianName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceMapperCartesianName(String name) {
        return nameService.mkServiceMapperCartesianName(name);
    }

    @Override
    public String mkServiceMapperNestedName(String name, boolean isOmitRootBo) {
        return nameService.mkServiceMapperNestedName(name, isOmitRootBo);
    }

    @Override
    public String mkServiceMapperNestedName(String name) {
        return nameService.mkServiceMapperNestedName(name);
    }

    @Override
    public String mkServiceRepositoryName(String name) {
        return nameService.mkServiceRepositoryName(name);
    }

    /**
     * Shares its name with the one-argument overload above. The boolean second argument is what
     * makes the compiler pick this version, which takes a package name with the version omitted
     * and a first-letter case flag.
     */
    @Override
    public String mkServiceRepositoryName(String omittedVersionPackageName, boolean isFirstUpper) {
        return nameService.mkServiceRepositoryName(omittedVersionPackageName, isFirstUpper);
    }

    @Override
    public String mkServiceRepositoryPackageName(String basePackageName) {
        return nameService.mkServiceRepositoryPackageName(basePackageName);
    }

    @Override
    public String mkServiceDomainName(String name) {
        return nameService.mkServiceDomainName(name);
    }

    @Override
    public String mkServiceDomainFileName(String domainName) {
        return nameService.mkServiceDomainFileName(domainName);
    }

    /**
     * MyBatis-Plus repository names come from the service helper. They are separate from
     * mkModelRepositoryName, which the model helper answers.
     */
    @Override
    public String mkServiceMybatisPlusRepositoryName(String domainName) {
        return nameService.mkServiceMybatisPlusRepositoryName(domainName);
    }

    @Override
    public String mkServiceMybatisPlusRepositoryFileName(String domainName) {
        return nameService.mkServiceMybatisPlusRepositoryFileName(domainName);
    }

    /**
     * From here through mkMethodDownload, every call goes to nameMethod. This is the group whose
     * helper depends on the factory: NameServiceMethodImpl by default, NameControllerMethodImpl
     * from controllerNameGenerator, or whatever setNameMethod last installed. Each call reads the
     * field when it runs, so a swap takes effect on the next call.
     */
    @Override
    public String mkMethodDescription(String name) {
        return nameMethod.mkMethodDescription(name);
    }

    /**
     * Class descriptions are also answered by the method helper. They therefore change with
     * setNameMethod along with the method names.
     */
    @Override
    public String mkClassDescription(String name) {
        return nameMethod.mkClassDescription(name);
    }

    @Override
    public String mkMethodAddDo(String name) {
        return nameMethod.mkMethodAddDo(name);
    }

    @Override
    public String mkMethodAddDoSelective(String name) {
        return nameMethod.mkMethodAddDoSelective(name);
    }

    @Override
    public String mkMethodAddDoIfNotExist(String name) {
        return nameMethod.mkMethodAddDoIfNotExist(name);
    }

    @Override
    public String mkMethodAddDoIfNotExistSelective(String name) {
        return nameMethod.mkMethodAddDoIfNotExistSelective(name);
    }

    @Override
    public String mkMethodAddBatchDo(String name) {
        return nameMethod.mkMethodAddBatchDo(name);
    }

    @Override
    public String mkMethodGetDo(String name) {
        return nameMethod.mkMethodGetDo(name);
    }

    @Override
    public String mkMethodDelDoById(String name) {
        return nameMethod.mkMethodDelDoById(name);
    }

    /**
     * The soft-delete and recovery names are single-argument calls to the method helper. The
     * singular and batch forms are separate helper methods.
     */
    @Override
    public String mkMethodSoftDelDoById(String name) {
        return nameMethod.mkMethodSoftDelDoById(name);
    }

    @Override
    public String mkMethodSoftDelBatchDoById(String name) {
        return nameMethod.mkMethodSoftDelBatchDoById(name);
    }

    @Override
    public String mkMethodRecoverySoftDelBOById(String name) {
        return nameMethod.mkMethodRecoverySoftDelBOById(name);
    }

    @Override
    public String mkMethodRecoverySoftDelBOsById(String name) {
        return nameMethod.mkMethodRecoverySoftDelBOsById(name);
    }

    @Override
    public String mkMethodDelBatchDoById(String name) {
        return nameMethod.mkMethodDelBatchDoById(name);
    }

    @Override
    public String mkMethodGetDoById(String name) {
        return nameMethod.mkMethodGetDoById(name);
    }

    @Override
    public String mkMethodListChangeRecord(String name) {
        return nameMethod.mkMethodListChangeRecord(name);
    }

    @Override
    public String mkMethodUpdateDoById(String name) {
        return nameMethod.mkMethodUpdateDoById(name);
    }

    @Override
    public String mkMethodUpdateBatchDoById(String name) {
        return nameMethod.mkMethodUpdateBatchDoById(name);
    }

    /**
     * For every two-argument relation call below, name comes first and relaName second, and that
     * order is kept when forwarding.
     */
    @Override
    public String mkMethodGetDoByRelId(String name, String relaName) {
        return nameMethod.mkMethodGetDoByRelId(name, relaName);
    }

    @Override
    public String mkMethodGetDoIdsByRelId(String name, String relaName) {
        return nameMethod.mkMethodGetDoIdsByRelId(name, relaName);
    }

    @Override
    public String mkMethodFindDoByRelId(String name, String relaName) {
        return nameMethod.mkMethodFindDoByRelId(name, relaName);
    }

    /**
     * The Extend variant is a separate helper method from mkMethodFindDoByRelId. It is also
     * answered by nameMethod, so it follows setNameMethod.
     */
    @Override
    public String mkExtendMethodFindDoByRelId(String name, String relaName) {
        return nameMethod.mkExtendMethodFindDoByRelId(name, relaName);
    }

    @Override
    public String mkMethodFindDoIdsByRelId(String name, String relaName) {
        return nameMethod.mkMethodFindDoIdsByRelId(name, relaName);
    }

    @Override
    public String mkMethodAddDoByRelId(String name, String relaName) {
        return nameMethod.mkMethodAddDoByRelId(name, relaName);
    }

    @Override
    public String mkMethodUpdateDoByRelId(String name, String relaName) {
        return nameMethod.mkMethodUpdateDoByRelId(name, relaName);
    }

    @Override
    public String mkMethodDelDoByRelId(String name, String relaName) {
        return nameMethod.mkMethodDelDoByRelId(name, relaName);
    }

    @Override
    public String mkMethodGetRecursiveDoById(String name, String relaName) {
        return nameMethod.mkMethodGetRecursiveDoById(name, relaName);
    }

    @Override
    public String mkMethodGetRecursiveDosById(String name, String relaName) {
        return nameMethod.mkMethodGetRecursiveDosById(name, relaName);
    }

    @Override
    public String mkMethodAddRecursiveDoById(String name, String relaName) {
        return nameMethod.mkMethodAddRecursiveDoById(name, relaName);
    }

    @Override
    public String mkMethodUpdateRecursiveDoById(String name, String relaName) {
        return nameMethod.mkMethodUpdateRecursiveDoById(name, relaName);
    }

    @Override
    public String mkMethodDelRecursiveDoById(String name, String relaName) {
        return nameMethod.mkMethodDelRecursiveDoById(name, relaName);
    }

    @Override
    public String mkMethodGetDtoO2mCartesian(String name) {
        return nameMethod.mkMethodGetDtoO2mCartesian(name);
    }

    @Override
    public String mkMethodBatchGetDtoO2mCartesian(String name) {
        return nameMethod.mkMethodBatchGetDtoO2mCartesian(name);
    }

    @Override
    public String mkMethodFindDtoO2mCartesian(String name) {
        return nameMethod.mkMethodFindDtoO2mCartesian(name);
    }

    @Override
    public String mkMethodBatchFindDtoO2mCartesian(String name) {
        return nameMethod.mkMethodBatchFindDtoO2mCartesian(name);
    }

    /**
     * topBOName is forwarded as the second argument for every ById cartesian and nested DTO call
     * in this stretch.
     */
    @Override
    public String mkMethodGetDtoO2mCartesianById(String name, String topBOName) {
        return nameMethod.mkMethodGetDtoO2mCartesianById(name, topBOName);
    }

    @Override
    public String mkMethodGetDtoM2mCartesianById(String name, String topBOName) {
        return nameMethod.mkMethodGetDtoM2mCartesianById(name, topBOName);
    }

    @Override
    public String mkMethodGetDtoM2mCartesian(String name, String relaName) {
        return nameMethod.mkMethodGetDtoM2mCartesian(name, relaName);
    }

    @Override
    public String mkMethodFindDtoM2mCartesianById(String name, String topBOName) {
        return nameMethod.mkMethodFindDtoM2mCartesianById(name, topBOName);
    }

    /**
     * The second parameter is named userName here, while mkMethodGetDtoM2mCartesian calls it
     * relaName. Either way it is forwarded unchanged as the helper's second argument.
     */
    @Override
    public String mkMethodFindDtoM2mCartesian(String name, String userName) {
        return nameMethod.mkMethodFindDtoM2mCartesian(name, userName);
    }

    @Override
    public String mkMethodGetDtoO2mNested(String name) {
        return nameMethod.mkMethodGetDtoO2mNested(name);
    }

    @Override
    public String mkMethodAddDtoO2mNested(String name) {
        return nameMethod.mkMethodAddDtoO2mNested(name);
    }

    @Override
    public String mkMethodFindDtoO2mNested(String name) {
        return nameMethod.mkMethodFindDtoO2mNested(name);
    }

    @Override
    public String mkMethodSaveDtoO2mNested(String name) {
        return nameMethod.mkMethodSaveDtoO2mNested(name);
    }

    @Override
    public String mkMethodGetDtoO2mNestedById(String name, String topBOName) {
        return nameMethod.mkMethodGetDtoO2mNestedById(name, topBOName);
    }

    @Override
    public String mkMethodGetDtoM2mNestedById(String name, String topBOName) {
        return nameMethod.mkMethodGetDtoM2mNestedById(name, topBOName);
    }

    @Override
    public String mkMethodFindDtoM2mNestedById(String name, String topBOName) {
        return nameMethod.mkMethodFindDtoM2mNestedById(name, topBOName);
    }

    @Override
    public String mkMethodGetParentById(String name) {
        return nameMethod.mkMethodGetParentById(name);
    }

    @Override
    public String mkMethodGetParentsById(String name) {
        return nameMethod.mkMethodGetParentsById(name);
    }

    @Override
    public String mkMethodFindParentById(String name) {
        return nameMethod.mkMethodFindParentById(name);
    }

    @Override
    public String mkMethodFindParentsById(String name) {
        return nameMethod.mkMethodFindParentsById(name);
    }

    /**
     * The V2 finders are separate helper methods, not a flag on the original ones. They can only
     * change together with the whole method helper.
     */
    @Override
    public String mkV2MethodFindParentsById(String name) {
        return nameMethod.mkV2MethodFindParentsById(name);
    }

    @Override
    public String mkMethodGetChildById(String name) {
        return nameMethod.mkMethodGetChildById(name);
    }

    @Override
    public String mkMethodFindChildById(String name) {
        return nameMethod.mkMethodFindChildById(name);
    }

    @Override
    public String mkV2MethodFindChildById(String name) {
        return nameMethod.mkV2MethodFindChildById(name);
    }

    @Override
    public String mkMethodGetAncestorById(String name) {
        return nameMethod.mkMethodGetAncestorById(name);
    }

    @Override
    public String mkMethodFindAncestorById(String name) {
        return nameMethod.mkMethodFindAncestorById(name);
    }

    @Override
    public String mkV2MethodFindAncestorById(String name) {
        return nameMethod.mkV2MethodFindAncestorById(name);
    }

    @Override
    public String mkV2MethodFindParentById(String name) {
        return nameMethod.mkV2MethodFindParentById(name);
    }

    @Override
    public String mkMethodGetDescendantById(String name) {
        return nameMethod.mkMethodGetDescendantById(name);
    }

    @Override
    public String mkMethodFindDescendantById(String name) {
        return nameMethod.mkMethodFindDescendantById(name);
    }

    @Override
    public String mkV2MethodFindDescendantById(String name) {
        return nameMethod.mkV2MethodFindDescendantById(name);
    }

    @Override
    public String mkMethodSelectParentIdById(String name) {
        return nameMethod.mkMethodSelectParentIdById(name);
    }

    @Override
    public String mkMethodSelectParentIdsById(String name) {
        return nameMethod.mkMethodSelectParentIdsById(name);
    }

    @Override
    public String mkMethodSelectChildIdsById(String name) {
        return nameMethod.mkMethodSelectChildIdsById(name);
    }

    /**
     * The select/add/save/update/delete relation-by-id calls all pass name then relaName. Batch
     * and single forms reach separate helper methods.
     */
    @Override
    public String mkMethodSelectRelIdsById(String name, String relaName) {
        return nameMethod.mkMethodSelectRelIdsById(name, relaName);
    }

    @Override
    public String mkMethodAddRelById(String name, String relaName) {
        return nameMethod.mkMethodAddRelById(name, relaName);
    }

    @Override
    public String mkMethodSaveRelById(String name, String relaName) {
        return nameMethod.mkMethodSaveRelById(name, relaName);
    }

    @Override
    public String mkMethodAddBatchRelById(String name, String relaName) {
        return nameMethod.mkMethodAddBatchRelById(name, relaName);
    }

    @Override
    public String mkMethodUpdateRelById(String name, String relaName) {
        return nameMethod.mkMethodUpdateRelById(name, relaName);
    }

    @Override
    public String mkMethodUpdateBatchRelById(String name, String relaName) {
        return nameMethod.mkMethodUpdateBatchRelById(name, relaName);
    }

    @Override
    public String mkMethodDelRelById(String name, String relaName) {
        return nameMethod.mkMethodDelRelById(name, relaName);
    }

    @Override
    public String mkMethodDelBatchRelById(String name, String relaName) {
        return nameMethod.mkMethodDelBatchRelById(name, relaName);
    }

    /**
     * The parent and child add/save/update/delete calls take only a name. Which relation they
     * refer to is decided inside the helper.
     */
    @Override
    public String mkMethodAddParentById(String name) {
        return nameMethod.mkMethodAddParentById(name);
    }

    @Override
    public String mkMethodSaveParentById(String name) {
        return nameMethod.mkMethodSaveParentById(name);
    }

    @Override
    public String mkMethodUpdateParentById(String name) {
        return nameMethod.mkMethodUpdateParentById(name);
    }

    @Override
    public String mkMethodDelParentById(String name) {
        return nameMethod.mkMethodDelParentById(name);
    }

    @Override
    public String mkMethodAddChildById(String name) {
        return nameMethod.mkMethodAddChildById(name);
    }

    @Override
    public String mkMethodSaveChildById(String name) {
        return nameMethod.mkMethodSaveChildById(name);
    }

    @Override
    public String mkMethodUpdateChildById(String name) {
        return nameMethod.mkMethodUpdateChildById(name);
    }

    @Override
    public String mkMethodDelChildById(String name) {
        return nameMethod.mkMethodDelChildById(name);
    }

    @Override
    public String mkMethodAddRelation(String name, String relationName) {
        return nameMethod.mkMethodAddRelation(name, relationName);
    }

    @Override
    public String mkMethodSaveRelation(String name, String relationName) {
        return nameMethod.mkMethodSaveRelation(name, relationName);
    }

    @Override
    public String mkMethodDeleteRelation(String name, String relationName) {
        return nameMethod.mkMethodDeleteRelation(name, relationName);
    }

    @Override
    public String mkMethodUpdateRelation(String name, String relationName) {
        return nameMethod.mkMethodUpdateRelation(name, relationName);
    }

    @Override
    public String mkMethodGetRelation(String name, String relationName) {
        return nameMethod.mkMethodGetRelation(name, relationName);
    }

    @Override
    public String mkMethodFindRelation(String name, String relationName) {
        return nameMethod.mkMethodFindRelation(name, relationName);
    }

    /**
     * The three names are forwarded in key, attribute, value order. This is the only call in the
     * class that takes three entity names.
     */
    @Override
    public String mkMethodGetThreeNodeRelation(String keyBoName, String attrBoName, String valueBoName) {
        return nameMethod.mkMethodGetThreeNodeRelation(keyBoName, attrBoName, valueBoName);
    }

    /**
     * Upload and download take a prefix rather than an entity name and are answered by the method
     * helper, so they follow setNameMethod.
     */
    @Override
    public String mkMethodUpload(String prefix) {
        return nameMethod.mkMethodUpload(prefix);
    }

    @Override
    public String mkMethodDownload(String prefix) {
        return nameMethod.mkMethodDownload(prefix);
    }

    /**
     * The remaining calls go to nameTest, which no factory or setter replaces. They are answered
     * by the same kind of helper for service and controller generators.
     */
    @Override
    public String mkTestApiName(String name) {
        return nameTest.mkTestApiName(name);
    }

    @Override
    public String mkTestApiName(String name, boolean isOmitRootBo) {
        return nameTest.mkTestApiName(name, isOmitRootBo);
    }

    @Override
    public String mkTestApiPackageName(String name) {
        return nameTest.mkTestApiPackageName(name);
    }

    /**
     * Despite the mkMethod prefix, this goes to nameTest rather than nameMethod, so setNameMethod
     * never changes its result.
     */
    @Override
    public String mkMethodGenerateMetaBo(String doName) {
        return nameTest.mkMethodGenerateMetaBo(doName);
    }

    /**
     * Plural companion of the call above. It is also answered by the test helper and is likewise
     * unaffected by setNameMethod.
     */
    @Override
    public String mkMethodGenerateMetaBos(String doName) {
        return nameTest.mkMethodGenerateMetaBos(doName);
    }
}
