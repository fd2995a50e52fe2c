/*
 * Implements PathGenerator as a pure forwarding layer. Every method hands its arguments unchanged
 * to one of five collaborators supplied to the constructor and returns that collaborator's result
 * as is. Model-module paths, packages and CoralBatis settings go to pathModel. Service, domain,
 * exception, response-code, event and messaging locations go to pathService. The project root goes
 * to pathProject, the top-level and web-app paths to pathProjectTop, and getTest* paths to
 * pathTest. The proxy holds no values of its own, so a setter's effect lives in the collaborator
 * and shows up in later getters routed to that same object.
 */
package com.huawei.devspore.path.impl;

import com.huawei.devspore.metadata.v1.model.DTOPosition;
import com.huawei.devspore.path.PathGenerator;
import com.huawei.devspore.path.PathModel;
import com.huawei.devspore.path.PathProject;
import com.huawei.devspore.path.PathProjectTop;
import com.huawei.devspore.path.PathService;
import com.huawei.devspore.path.PathTest;

import javax.annotation.Nullable;

/**
 * Nothing here caches, validates or combines results. Two calls with equal arguments return
 * whatever the collaborator answers at each moment, so a value changed in between, for example
 * through setBaseModelName, can make them differ.
 */
public class PathGeneratorProxyImpl implements PathGenerator {

  /**
   * Target of all model getters and of the setters for the base model name, the API package name
   * and the CoralBatis settings.
   */
  private final PathModel pathModel;

  /**
   * Consulted only by the two getProjectPath forms.
   */
  private final PathProject pathProject;

  /**
   * Receives service, domain, exception, response-code, event, producer, consumer, scheduler and
   * integration calls. It also receives getServiceShardingPackagePath, which is declared among the
   * model methods but routed here. setServiceModelName is the only setter that changes its state
   * through this class.
   */
  private final PathService pathService;

  /**
   * Answers getProjectTopPath in both forms and getProjectWebAppPath.
   */
  private final PathProjectTop pathProjectTop;

  /**
   * Answers every getTest* method; the service-side test getters go to pathService instead.
   */
  private final PathTest pathTest;

  /**
   * Stores the five references exactly as given, with no null checks and no copies. A null
   * argument only surfaces as a NullPointerException when a method routed to that field is first
   * called. Because only references are kept, changes other code makes to the same collaborator
   * objects are visible through this proxy too.
   */
  public PathGeneratorProxyImpl(
      PathModel pathModel,
      PathProject pathProject,
      PathService pathService,
      PathProjectTop pathProjectTop,
      PathTest pathTest) {
    this.pathModel = pathModel;
    this.pathProject = pathProject;
    this.pathService = pathService;
    this.pathProjectTop = pathProjectTop;
    this.pathTest = pathTest;
  }

  /**
   * Writes straight through to pathModel. getBaseModelName reads the value back from the same
   * object, so the pair stays consistent only while this proxy and its callers share that one
   * pathModel.
   */
  @Override
  public void setBaseModelName(String baseModelName) {
    this.pathModel.setBaseModelName(baseModelName);
  }

  @Override
  public String getBaseModelName() {
    return this.pathModel.getBaseModelName();
  }

  /**
   * This class has no matching getter for the API package name. The value is held only by
   * pathModel, and this class never reads it back itself.
   */
  @Override
  public void setApiPackageName(String name) {
    this.pathModel.setApiPackageName(name);
  }

  /**
   * Most model getters from here on come as a no-argument form plus an overload taking a sub-path,
   * file name or sub-package. Each form is forwarded on its own, so the proxy never builds the
   * longer result from the shorter one. Any agreement between the two forms is kept by pathModel.
   */
  @Override
  public String getModelPath() {
    return this.pathModel.getModelPath();
  }

  /**
   * The argument, including null or an empty string, reaches pathModel untouched; how it is joined
   * to the model path is decided there.
   */
  @Override
  public String getModelPath(String path) {
    return this.pathModel.getModelPath(path);
  }

  /**
   * The main, test and test-java variants below follow the same pairing, each pair calling the
   * PathModel method of the same name.
   */
  @Override
  public String getModelMainJavaPath() {
    return this.pathModel.getModelMainJavaPath();
  }

  @Override
  public String getModelMainJavaPath(String path) {
    return this.pathModel.getModelMainJavaPath(path);
  }

  @Override
  public String getModelTestPath() {
    return this.pathModel.getModelTestPath();
  }

  @Override
  public String getModelTestPath(String path) {
    return this.pathModel.getModelTestPath(path);
  }

  @Override
  public String getModelTestJavaPath() {
    return this.pathModel.getModelTestJavaPath();
  }

  @Override
  public String getModelTestJavaPath(String path) {
    return this.pathModel.getModelTestJavaPath(path);
  }

  @Override
  public String getModelMainPath() {
    return this.pathModel.getModelMainPath();
  }

  @Override
  public String getModelMainPath(String path) {
    return this.pathModel.getModelMainPath(path);
  }

  /**
   * Package getters return whatever form pathModel uses for packages. The proxy performs no
   * conversion between path and package notation in either direction.
   */
  @Override
  public String getModelPackagePath() {
    return this.pathModel.getModelPackagePath();
  }

  @Override
  public String getModelPackagePath(String path) {
    return this.pathModel.getModelPackagePath(path);
  }

  /**
   * API and service path getters forward in pairs; neither form is computed from the other here.
   */
  @Override
  public String getModelApiPath() {
    return this.pathModel.getModelApiPath();
  }

  @Override
  public String getModelApiPath(String path) {
    return this.pathModel.getModelApiPath(path);
  }

  @Override
  public String getModelServicePath() {
    return this.pathModel.getModelServicePath();
  }

  @Override
  public String getModelServicePath(String path) {
    return this.pathModel.getModelServicePath(path);
  }

  /**
   * Unlike the service and mapper packages, this class offers no overload for the API package. A
   * caller needing a sub-package gets only this base value from the proxy.
   */
  @Override
  public String getModelApiPackage() {
    return this.pathModel.getModelApiPackage();
  }

  @Override
  public String getModelDelegatePath() {
    return this.pathModel.getModelDelegatePath();
  }

  @Override
  public String getModelDelegatePath(String path) {
    return this.pathModel.getModelDelegatePath(path);
  }

  /**
   * Like the API package, the delegate package has only the no-argument form here.
   */
  @Override
  public String getModelDelegatePackage() {
    return this.pathModel.getModelDelegatePackage();
  }

  @Override
  public String getModelServicePackage() {
    return this.pathModel.getModelServicePackage();
  }

  /**
   * The sub-package argument is passed through in the same position as the sub-path arguments of
   * the path getters. The difference in naming has no effect on how the proxy handles it.
   */
  @Override
  public String getModelServicePackage(String subPackage) {
    return this.pathModel.getModelServicePackage(subPackage);
  }

  @Override
  public String getModelMapperPath() {
    return this.pathModel.getModelMapperPath();
  }

  @Override
  public String getModelMapperPath(String path) {
    return this.pathModel.getModelMapperPath(path);
  }

  @Override
  public String getModelMapperPackage() {
    return this.pathModel.getModelMapperPackage();
  }

  @Override
  public String getModelMapperPackage(String subPackage) {
    return this.pathModel.getModelMapperPackage(subPackage);
  }

  @Override
  public String getModelEntityPath() {
    return this.pathModel.getModelEntityPath();
  }

  /**
   * Besides this no-argument form, DTO paths and packages can also be requested by DTOPosition or
   * by aggregate root below.
   */
  @Override
  public String getModelDtoPath() {
    return this.pathModel.getModelDtoPath();
  }

  @Override
  public String getModelEntityPath(String path) {
    return this.pathModel.getModelEntityPath(path);
  }

  @Override
  public String getModelEntityPackage() {
    return this.pathModel.getModelEntityPackage();
  }

  @Override
  public String getModelDtoPackage() {
    return this.pathModel.getModelDtoPackage();
  }

  /**
   * The DTOPosition value, including null, is handed to pathModel as is. The proxy has no branch
   * of its own for any position, so choosing the location for each position is entirely
   * pathModel's work.
   */
  @Override
  public String getModelDtoPath(DTOPosition position) {
    return pathModel.getModelDtoPath(position);
  }

  @Override
  public String getModelDtoPackage(DTOPosition position) {
    return pathModel.getModelDtoPackage(position);
  }

  @Override
  public String getModelEntityPackage(String subPackageName) {
    return this.pathModel.getModelEntityPackage(subPackageName);
  }

  /**
   * Aggregate-root DTO paths: the one-argument form and the form that also takes a DTO class name
   * are forwarded separately. A caller wanting a file path passes the class name; the proxy does
   * not append it to the directory result.
   */
  @Override
  public String getModelDtoNestedPathByAggregateRoot(String aggregateRoot) {
    return this.pathModel.getModelDtoNestedPathByAggregateRoot(aggregateRoot);
  }

  @Override
  public String getModelDtoNestedPathByAggregateRoot(String aggregateRoot, String dtoClassName) {
    return this.pathModel.getModelDtoNestedPathByAggregateRoot(aggregateRoot, dtoClassName);
  }

  @Override
  public String getModelDtoNestedPackageByAggregateRoot(String aggregateRoot) {
    return this.pathModel.getModelDtoNestedPackageByAggregateRoot(aggregateRoot);
  }

  @Override
  public String getModelDtoNestedPackageByAggregateRoot(
      String aggregateRoot, String dtoClassName) {
    return this.pathModel.getModelDtoNestedPackageByAggregateRoot(aggregateRoot, dtoClassName);
  }

  /**
   * The cartesian variants mirror the nested ones, one and two arguments, each sent to the
   * PathModel method with the same name.
   */
  @Override
  public String getModelDtoCartesianPathByAggregateRoot(String aggregateRoot) {
    return this.pathModel.getModelDtoCartesianPathByAggregateRoot(aggregateRoot);
  }

  @Override
  public String getModelDtoCartesianPathByAggregateRoot(
      String aggregateRoot, String dtoClassName) {
    return this.pathModel.getModelDtoCartesianPathByAggregateRoot(aggregateRoot, dtoClassName);
  }

  @Override
  public String getModelDtoCartesianPackageByAggregateRoot(String aggregateRoot) {
    return this.pathModel.getModelDtoCartesianPackageByAggregateRoot(aggregateRoot);
  }

  /**
   * Here the second argument is named subPackageName, while the matching path overload calls it
   * dtoClassName. The proxy passes it as the second argument either way, so the meaning is fixed
   * by pathModel.
   */
  @Override
  public String getModelDtoCartesianPackageByAggregateRoot(
      String aggregateRoot, String subPackageName) {
    return this.pathModel.getModelDtoCartesianPackageByAggregateRoot(
        aggregateRoot, subPackageName);
  }

  /**
   * Each method in this group calls the PathModel method with exactly the same name. Renaming one
   * means renaming it in PathGenerator, PathModel and here together.
   */
  @Override
  public String getModelDtoSidecardPathByAggregateRoot(String aggregateRoot) {
    return this.pathModel.getModelDtoSidecardPathByAggregateRoot(aggregateRoot);
  }

  @Override
  public String getModelDtoSidecardPathByAggregateRoot(String aggregateRoot, String dtoClassName) {
    return this.pathModel.getModelDtoSidecardPathByAggregateRoot(aggregateRoot, dtoClassName);
  }

  /**
   * The parameter is named featureName, yet it is passed as the single argument of the
   * aggregate-root package method. pathModel therefore receives whatever the caller supplies under
   * that name.
   */
  @Override
  public String getModelDtoSidecarPackageByAggregateRoot(String featureName) {
    return this.pathModel.getModelDtoSidecarPackageByAggregateRoot(featureName);
  }

  /**
   * DTO converter paths and packages come in no-argument and one-argument forms, all answered by
   * pathModel.
   */
  @Override
  public String getModelDtoConverterPath() {
    return this.pathModel.getModelDtoConverterPath();
  }

  @Override
  public String getModelDtoConverterPath(String subPackagePath) {
    return this.pathModel.getModelDtoConverterPath(subPackagePath);
  }

  @Override
  public String getModelDtoConverterPackage() {
    return this.pathModel.getModelDtoConverterPackage();
  }

  @Override
  public String getModelDtoConverterPackage(String subPath) {
    return this.pathModel.getModelDtoConverterPackage(subPath);
  }

  /**
   * The criteria package getters sit apart from the criteria path getters further down. Both go to
   * pathModel, so their order in this class means nothing.
   */
  @Override
  public String getModelEntityCriteriaPackage() {
    return this.pathModel.getModelEntityCriteriaPackage();
  }

  @Override
  public String getModelEntityCriteriaPackage(String subPackageName) {
    return this.pathModel.getModelEntityCriteriaPackage(subPackageName);
  }

  @Override
  public String getModelEntityDoPathByAggregateRoot(@Nullable String aggregateRoot) {
    return pathModel.getModelEntityDoPathByAggregateRoot(aggregateRoot);
  }

  /**
   * Only the aggregate root is marked nullable in this overload; the class name carries no such
   * marking and is passed through without checks.
   */
  @Override
  public String getModelEntityDoPathByAggregateRoot(
      @Nullable String aggregateRoot, String classname) {
    return pathModel.getModelEntityDoPathByAggregateRoot(aggregateRoot, classname);
  }

  @Override
  public String getModelEntityDoPackageByAggregateRoot(@Nullable String aggregateRoot) {
    return pathModel.getModelEntityDoPackageByAggregateRoot(aggregateRoot);
  }

  @Override
  public String getModelEntityDoPackageByAggregateRoot(
      @Nullable String aggregateRoot, String classname) {
    return pathModel.getModelEntityDoPackageByAggregateRoot(aggregateRoot, classname);
  }

  /**
   * Query-object locations follow the same nullable aggregate-root pattern as the Do getters
   * above.
   */
  @Override
  public String getModelEntityQoPathByAggregateRoot(@Nullable String aggregateRoot) {
    return pathModel.getModelEntityQoPathByAggregateRoot(aggregateRoot);
  }

  @Override
  public String getModelEntityQoPathByAggregateRoot(
      @Nullable String aggregateRoot, String classname) {
    return pathModel.getModelEntityQoPathByAggregateRoot(aggregateRoot, classname);
  }

  @Override
  public String getModelEntityQoPackageByAggregateRoot(@Nullable String aggregateRoot) {
    return pathModel.getModelEntityQoPackageByAggregateRoot(aggregateRoot);
  }

  @Override
  public String getModelEntityQoPackageByAggregateRoot(
      @Nullable String aggregateRoot, String classname) {
    return pathModel.getModelEntityQoPackageByAggregateRoot(aggregateRoot, classname);
  }

  /**
   * getModelResourcesPath has three forms: no argument, one path, and a sub-path plus a path. All
   * three go straight to pathModel with their arguments in the same order.
   */
  @Override
  public String getModelResourcesPath() {
    return this.pathModel.getModelResourcesPath();
  }

  @Override
  public String getModelMetaInfPath() {
    return this.pathModel.getModelMetaInfPath();
  }

  @Override
  public String getModelMetaInfPath(String subPath) {
    return this.pathModel.getModelMetaInfPath(subPath);
  }

  @Override
  public String getModelResourcesPath(String path) {
    return this.pathModel.getModelResourcesPath(path);
  }

  /**
   * Arguments keep their order: subPath first, then path. Swapping them at a call site would not
   * be caught here because both are strings.
   */
  @Override
  public String getModelResourcesPath(String subPath, String path) {
    return this.pathModel.getModelResourcesPath(subPath, path);
  }

  /**
   * The resources-mapper getters are answered by pathModel, like the Java mapper getters, but
   * through separate methods. The XML-side and Java-side mapper locations are therefore
   * independent as far as this class is concerned.
   */
  @Override
  public String getModelResourcesMapperPath() {
    return this.pathModel.getModelResourcesMapperPath();
  }

  @Override
  public String getModelResourcesMapperPackage() {
    return this.pathModel.getModelResourcesMapperPackage();
  }

  @Override
  public String getModelResourcesMapperPath(String path) {
    return this.pathModel.getModelResourcesMapperPath(path);
  }

  /**
   * Each CoralBatis value is a getter and setter pair held in pathModel. The proxy stores nothing,
   * so the two sides of a pair meet only inside that collaborator.
   */
  @Override
  public String getCoralBatisJavaModelTargetProject() {
    return this.pathModel.getCoralBatisJavaModelTargetProject();
  }

  @Override
  public void setCoralBatisJavaModelTargetProject(String coralBatisJavaModelTargetProject) {
    this.pathModel.setCoralBatisJavaModelTargetProject(coralBatisJavaModelTargetProject);
  }

  @Override
  public String getCoralBatisSqlMapTargetProject() {
    return this.pathModel.getCoralBatisSqlMapTargetProject();
  }

  @Override
  public void setCoralBatisSqlMapTargetProject(String coralBatisSqlMapTargetProject) {
    this.pathModel.setCoralBatisSqlMapTargetProject(coralBatisSqlMapTargetProject);
  }

  @Override
  public String getCoralBatisJavaClientTargetProject() {
    return this.pathModel.getCoralBatisJavaClientTargetProject();
  }

  @Override
  public void setCoralBatisJavaClientTargetProject(String coralBatisJavaClientTargetProject) {
    this.pathModel.setCoralBatisJavaClientTargetProject(coralBatisJavaClientTargetProject);
  }

  @Override
  public void setCoralBatisConnectorJava(String coralBatisConnectorJava) {
    this.pathModel.setCoralBatisConnectorJava(coralBatisConnectorJava);
  }

  @Override
  public String getCoralBatisConnectorJava() {
    return this.pathModel.getCoralBatisConnectorJava();
  }

  /**
   * The utilities package has only a no-argument form, while the utilities path also has an
   * overload taking a sub-package.
   */
  @Override
  public String getModelUtilsPackage() {
    return this.pathModel.getModelUtilsPackage();
  }

  @Override
  public String getModelUtilsPath() {
    return this.pathModel.getModelUtilsPath();
  }

  /**
   * getShardingPackage and getShardingPath are answered by pathModel.
   * getServiceShardingPackagePath, just below, goes to pathService, so sharding values come from
   * two different collaborators.
   */
  @Override
  public String getShardingPackage() {
    return this.pathModel.getShardingPackage();
  }

  @Override
  public String getShardingPath() {
    return this.pathModel.getShardingPath();
  }

  /**
   * Declared among the model methods but routed to pathService. Moving it or changing its target
   * changes which object answers it.
   */
  @Override
  public String getServiceShardingPackagePath() {
    return this.pathService.getServiceShardingPackagePath();
  }

  @Override
  public String getModelUtilsPath(String subPackage) {
    return this.pathModel.getModelUtilsPath(subPackage);
  }

  /**
   * The repository, proto, gRPC and enum getters that follow are all plain pairs forwarded to
   * pathModel.
   */
  @Override
  public String getModelRepositoryPath() {
    return this.pathModel.getModelRepositoryPath();
  }

  @Override
  public String getModelRepositoryPath(String subPath) {
    return this.pathModel.getModelRepositoryPath(subPath);
  }

  @Override
  public String getModelRepositoryPackage() {
    return this.pathModel.getModelRepositoryPackage();
  }

  @Override
  public String getModelRepositoryPackage(String subPackage) {
    return this.pathModel.getModelRepositoryPackage(subPackage);
  }

  @Override
  public String getModelProtoPath() {
    return this.pathModel.getModelProtoPath();
  }

  @Override
  public String getModelProtoPath(String subPath) {
    return this.pathModel.getModelProtoPath(subPath);
  }

  @Override
  public String getModelGrpcPath() {
    return this.pathModel.getModelGrpcPath();
  }

  @Override
  public String getModelGrpcPath(String subPath) {
    return this.pathModel.getModelGrpcPath(subPath);
  }

  @Override
  public String getModelEntityEnumPath() {
    return this.pathModel.getModelEntityEnumPath();
  }

  /**
   * Takes a package name rather than a sub-path. The string reaches pathModel unchanged, and this
   * class does not convert it.
   */
  @Override
  public String getEnumBySwaggerPath(String enumDtoPackageName) {
    return this.pathModel.getEnumBySwaggerPath(enumDtoPackageName);
  }

  @Override
  public String getModelEntityEnumPath(String subPath) {
    return this.pathModel.getModelEntityEnumPath(subPath);
  }

  @Override
  public String getModelEntityEnumPackage() {
    return this.pathModel.getModelEntityEnumPackage();
  }

  @Override
  public String getModelEntityEnumPackage(String packageName) {
    return this.pathModel.getModelEntityEnumPackage(packageName);
  }

  @Override
  public String getModelEntityCriteriaPath() {
    return this.pathModel.getModelEntityCriteriaPath();
  }

  @Override
  public String getModelEntityCriteriaPath(String subPackage) {
    return this.pathModel.getModelEntityCriteriaPath(subPackage);
  }

  /**
   * Both forms of the project path are the only uses of pathProject.
   */
  @Override
  public String getProjectPath() {
    return this.pathProject.getProjectPath();
  }

  @Override
  public String getProjectPath(String subPath) {
    return this.pathProject.getProjectPath(subPath);
  }

  /**
   * Service-side counterpart of setBaseModelName. The value is stored by pathService, and
   * getServiceModelName near the end of the service section reads it back from there.
   */
  @Override
  public void setServiceModelName(String serviceModelName) {
    this.pathService.setServiceModelName(serviceModelName);
  }

  /**
   * The service main, test and java variants below follow the same pattern as the model ones, but
   * against pathService.
   */
  @Override
  public String getServicePath() {
    return this.pathService.getServicePath();
  }

  @Override
  public String getServicePath(String path) {
    return this.pathService.getServicePath(path);
  }

  @Override
  public String getServiceMainPath() {
    return this.pathService.getServiceMainPath();
  }

  @Override
  public String getServiceMainPath(String path) {
    return this.pathService.getServiceMainPath(path);
  }

  @Override
  public String getServiceMainJavaPath() {
    return this.pathService.getServiceMainJavaPath();
  }

  @Override
  public String getServiceMainJavaPath(String path) {
    return this.pathService.getServiceMainJavaPath(path);
  }

  @Override
  public String getServiceTestPath() {
    return this.pathService.getServiceTestPath();
  }

  @Override
  public String getServiceTestPath(String path) {
    return this.pathService.getServiceTestPath(path);
  }

  @Override
  public String getServiceTestJavaPath() {
    return this.pathService.getServiceTestJavaPath();
  }

  @Override
  public String getServiceTestJavaPath(String path) {
    return this.pathService.getServiceTestJavaPath(path);
  }

  /**
   * These service-test getters are answered by pathService, not pathTest. The test layout is
   * therefore split across two collaborators, and a change may need to be made in both.
   */
  @Override
  public String getServiceTestPackagePath() {
    return this.pathService.getServiceTestPackagePath();
  }

  @Override
  public String getServiceTestPackagePath(String subPath) {
    return this.pathService.getServiceTestPackagePath(subPath);
  }

  /**
   * The ArchUnit location is also available from getTestArchUnitPath via pathTest. The two are
   * separate calls to separate objects, and this class does not tie their results together.
   */
  @Override
  public String getServiceTestPackageArchUnitPath() {
    return this.pathService.getServiceTestPackageArchUnitPath();
  }

  @Override
  public String getServiceTestPackageArchUnitPath(String path) {
    return this.pathService.getServiceTestPackageArchUnitPath(path);
  }

  @Override
  public String getServicePackagePath() {
    return this.pathService.getServicePackagePath();
  }

  @Override
  public String getServicePackagePath(String subPath) {
    return this.pathService.getServicePackagePath(subPath);
  }

  @Override
  public String getServiceAggregatePath() {
    return this.pathService.getServiceAggregatePath();
  }

  @Override
  public String getServiceAggregatePath(String subPath) {
    return this.pathService.getServiceAggregatePath(subPath);
  }

  @Override
  public String getServiceConfigPath() {
    return this.pathService.getServiceConfigPath();
  }

  @Override
  public String getServiceConfigPath(String subPath) {
    return this.pathService.getServiceConfigPath(subPath);
  }

  /**
   * The plugin path has only the overload taking a path; there is no no-argument form, unlike the
   * plugin package just below.
   */
  @Override
  public String getServicePluginPath(String path) {
    return this.pathService.getServicePluginPath(path);
  }

  @Override
  public String getServicePluginPackage() {
    return this.pathService.getServicePluginPackage();
  }

  @Override
  public String getServicePluginPackage(String subPackage) {
    return this.pathService.getServicePluginPackage(subPackage);
  }

  /**
   * The SaasScanner utilities and report getters come as packages without arguments and paths in
   * both forms, all forwarded to pathService.
   */
  @Override
  public String getServiceSaasScannerUtilsPackage() {
    return this.pathService.getServiceSaasScannerUtilsPackage();
  }

  @Override
  public String getServiceSaasScannerReportPackage() {
    return this.pathService.getServiceSaasScannerReportPackage();
  }

  @Override
  public String getServiceSaasScannerUtilsPath() {
    return this.pathService.getServiceSaasScannerUtilsPath();
  }

  @Override
  public String getServiceSaasScannerUtilsPath(String subPath) {
    return this.pathService.getServiceSaasScannerUtilsPath(subPath);
  }

  @Override
  public String getServiceSaasScannerReportPath() {
    return this.pathService.getServiceSaasScannerReportPath();
  }

  @Override
  public String getServiceSaasScannerReportPath(String subPath) {
    return this.pathService.getServiceSaasScannerReportPath(subPath);
  }

  /**
   * The config package has only the no-argument form here.
   */
  @Override
  public String getServiceConfigPackage() {
    return this.pathService.getServiceConfigPackage();
  }

  @Override
  public String getServiceRestPath() {
    return this.pathService.getServiceRestPath();
  }

  @Override
  public String getServiceRestPath(String subPath) {
    return this.pathService.getServiceRestPath(subPath);
  }

  @Override
  public String getServiceRestPackage() {
    return this.pathService.getServiceRestPackage();
  }

  @Override
  public String getServiceAggregatePackage() {
    return this.pathService.getServiceAggregatePackage();
  }

  @Override
  public String getServiceEntityPath() {
    return this.pathService.getServiceEntityPath();
  }

  @Override
  public String getServiceEntityPath(String subPath) {
    return this.pathService.getServiceEntityPath(subPath);
  }

  @Override
  public String getServiceEntityPackage() {
    return this.pathService.getServiceEntityPackage();
  }

  /**
   * Service-layer paths and packages inside the service module; every form forwards to the
   * pathService method of the same name.
   */
  @Override
  public String getServiceServicePath() {
    return this.pathService.getServiceServicePath();
  }

  @Override
  public String getServiceServicePath(String subPath) {
    return this.pathService.getServiceServicePath(subPath);
  }

  @Override
  public String getServiceServicePackage() {
    return this.pathService.getServiceServicePackage();
  }

  @Override
  public String getServiceServicePackage(String subPackage) {
    return this.pathService.getServiceServicePackage(subPackage);
  }

  @Override
  public String getServiceModelPath() {
    return this.pathService.getServiceModelPath();
  }

  @Override
  public String getServiceModelPath(String subPath) {
    return this.pathService.getServiceModelPath(subPath);
  }

  @Override
  public String getServiceModelPackage() {
    return this.pathService.getServiceModelPackage();
  }

  @Override
  public String getServiceMapperPath() {
    return this.pathService.getServiceMapperPath();
  }

  @Override
  public String getServiceMapperPath(String subPath) {
    return this.pathService.getServiceMapperPath(subPath);
  }

  @Override
  public String getServiceMapperPackage() {
    return this.pathService.getServiceMapperPackage();
  }

  @Override
  public String getServiceMapperPackage(String subPackage) {
    return this.pathService.getServiceMapperPackage(subPackage);
  }

  /**
   * Resources getters: the config, mapper, cipher, YAML and DDL subfolders each have their own
   * pathService methods rather than being built from getServiceResourcesPath here.
   */
  @Override
  public String getServiceResourcesPath() {
    return this.pathService.getServiceResourcesPath();
  }

  @Override
  public String getServiceResourcesConfigPath() {
    return this.pathService.getServiceResourcesConfigPath();
  }

  @Override
  public String getServiceResourcesConfigPath(String subPath) {
    return this.pathService.getServiceResourcesConfigPath(subPath);
  }

  @Override
  public String getServiceResourcesPath(String subPath) {
    return this.pathService.getServiceResourcesPath(subPath);
  }

  @Override
  public String getServiceResourcesMapperPath() {
    return this.pathService.getServiceResourcesMapperPath();
  }

  /**
   * The statelang resources path has only the no-argument form.
   */
  @Override
  public String getServiceResourcesStatelangPath() {
    return this.pathService.getServiceResourcesStatelangPath();
  }

  @Override
  public String getServiceResourcesMapperPath(String path) {
    return this.pathService.getServiceResourcesMapperPath(path);
  }

  @Override
  public String getServiceResourcesCipherPath() {
    return this.pathService.getServiceResourcesCipherPath();
  }

  @Override
  public String getServiceResourcesCipherPath(String path) {
    return this.pathService.getServiceResourcesCipherPath(path);
  }

  @Override
  public String getServiceUtilsPackage() {
    return this.pathService.getServiceUtilsPackage();
  }

  @Override
  public String getServiceUtilsPath() {
    return this.pathService.getServiceUtilsPath();
  }

  @Override
  public String getServiceUtilsPath(String subPath) {
    return this.pathService.getServiceUtilsPath(subPath);
  }

  @Override
  public String getServiceRepositoryPath() {
    return this.pathService.getServiceRepositoryPath();
  }

  @Override
  public String getServiceRepositoryPath(String path) {
    return this.pathService.getServiceRepositoryPath(path);
  }

  @Override
  public String getServiceRepositoryPackage() {
    return this.pathService.getServiceRepositoryPackage();
  }

  @Override
  public String getServiceRepositoryPackage(String subPackage) {
    return this.pathService.getServiceRepositoryPackage(subPackage);
  }

  /**
   * The MybatisPlus repository locations are separate calls from the plain repository ones above.
   * The proxy does not derive either from the other.
   */
  @Override
  public String getServiceMybatisPlusRepositoryPath() {
    return this.pathService.getServiceMybatisPlusRepositoryPath();
  }

  @Override
  public String getServiceMybatisPlusRepositoryPath(String path) {
    return this.pathService.getServiceMybatisPlusRepositoryPath(path);
  }

  @Override
  public String getServiceMybatisPlusRepositoryPackage() {
    return this.pathService.getServiceMybatisPlusRepositoryPackage();
  }

  @Override
  public String getServiceMybatisPlusRepositoryPackage(String subPackage) {
    return this.pathService.getServiceMybatisPlusRepositoryPackage(subPackage);
  }

  @Override
  public String getServiceResourcesYamlPath(String path) {
    return this.pathService.getServiceResourcesYamlPath(path);
  }

  @Override
  public String getServiceResourcesYamlPath() {
    return this.pathService.getServiceResourcesYamlPath();
  }

  /**
   * Calls written without the this qualifier, here and in several methods below, reach the same
   * pathService field.
   */
  @Override
  public String getServiceResourcesDDLPath() {
    return pathService.getServiceResourcesDDLPath();
  }

  @Override
  public String getServiceResourcesDDLPath(String path) {
    return this.pathService.getServiceResourcesDDLPath(path);
  }

  /**
   * Domain paths and packages, in both forms, are answered by pathService.
   */
  @Override
  public String getDomainPath() {
    return this.pathService.getDomainPath();
  }

  @Override
  public String getDomainPath(String subPath) {
    return this.pathService.getDomainPath(subPath);
  }

  @Override
  public String getDomainPackage() {
    return this.pathService.getDomainPackage();
  }

  @Override
  public String getDomainPackage(String subPackage) {
    return this.pathService.getDomainPackage(subPackage);
  }

  /**
   * A null aggregate root name is passed through as is. Handling the missing-aggregate case is
   * left to pathService.
   */
  @Override
  public String getDomainServicePathByAggregateRoot(@Nullable String aggregateRootName) {
    return pathService.getDomainServicePathByAggregateRoot(aggregateRootName);
  }

  @Override
  public String getDomainServicePathByAggregateRoot(
      @Nullable String aggregateRootName, String classname) {
    return pathService.getDomainServicePathByAggregateRoot(aggregateRootName, classname);
  }

  @Override
  public String getDomainServicePackageByAggregateRoot(@Nullable String aggregateRootName) {
    return pathService.getDomainServicePackageByAggregateRoot(aggregateRootName);
  }

  @Override
  public String getDomainServicePackageByAggregateRoot(
      @Nullable String aggregateRootName, String classname) {
    return pathService.getDomainServicePackageByAggregateRoot(aggregateRootName, classname);
  }

  @Override
  public String getDomainServiceImplPathByAggregateRoot(String aggregateRootName) {
    return pathService.getDomainServiceImplPathByAggregateRoot(aggregateRootName);
  }

  @Override
  public String getExceptionPath() {
    return pathService.getExceptionPath();
  }

  /**
   * The file name goes to pathService unchanged. The proxy adds no extension and checks nothing.
   */
  @Override
  public String getExceptionPath(String filename) {
    return pathService.getExceptionPath(filename);
  }

  @Override
  public String getExceptionPackage() {
    return pathService.getExceptionPackage();
  }

  @Override
  public String getResponseCodePath() {
    return pathService.getResponseCodePath();
  }

  @Override
  public String getResponseCodePath(String filename) {
    return pathService.getResponseCodePath(filename);
  }

  @Override
  public String getResponseCodePackage() {
    return pathService.getResponseCodePackage();
  }

  /**
   * Only the response-code package has a sub-package overload here; the exception package has just
   * the no-argument form.
   */
  @Override
  public String getResponseCodePackage(String subPackage) {
    return pathService.getResponseCodePackage(subPackage);
  }

  /**
   * A null aggregate root name reaches pathService untouched, as with the domain-service getters.
   */
  @Override
  public String getEventPathByAggregateRoot(@Nullable String aggregateRootName) {
    return pathService.getEventPathByAggregateRoot(aggregateRootName);
  }

  /**
   * Producer, consumer, scheduler and integration locations have only no-argument forms and are
   * all answered by pathService.
   */
  @Override
  public String getProducerPath() {
    return pathService.getProducerPath();
  }

  @Override
  public String getConsumerPath() {
    return pathService.getConsumerPath();
  }

  @Override
  public String getSchedulerPath() {
    return pathService.getSchedulerPath();
  }

  @Override
  public String getIntegrationPath() {
    return pathService.getIntegrationPath();
  }

  /**
   * Reads back the value stored through setServiceModelName, since both calls reach the same
   * pathService instance.
   */
  @Override
  public String getServiceModelName() {
    return this.pathService.getServiceModelName();
  }

  /**
   * Top-level project paths, both forms, plus the web-app path below, are the only uses of
   * pathProjectTop.
   */
  @Override
  public String getProjectTopPath() {
    return this.pathProjectTop.getProjectTopPath();
  }

  @Override
  public String getProjectTopPath(String path) {
    return this.pathProjectTop.getProjectTopPath(path);
  }

  @Override
  public String getProjectWebAppPath() {
    return this.pathProjectTop.getProjectWebAppPath();
  }

  /**
   * All remaining methods go to pathTest; each one-argument form is forwarded separately from its
   * no-argument partner.
   */
  @Override
  public String getTestJavaPath() {
    return this.pathTest.getTestJavaPath();
  }

  @Override
  public String getTestPackagePath() {
    return this.pathTest.getTestPackagePath();
  }

  @Override
  public String getTestApiPath() {
    return this.pathTest.getTestApiPath();
  }

  @Override
  public String getTestApiPath(String path) {
    return this.pathTest.getTestApiPath(path);
  }

  @Override
  public String getTestArchUnitPath() {
    return this.pathTest.getTestArchUnitPath();
  }

  @Override
  public String getTestArchUnitPath(String path) {
    return this.pathTest.getTestArchUnitPath(path);
  }

  @Override
  public String getTestResourcesPath() {
    return this.pathTest.getTestResourcesPath();
  }

  @Override
  public String getTestResourcesPath(String path) {
    return this.pathTest.getTestResourcesPath(path);
  }
}
