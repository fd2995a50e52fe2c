/*
 * Computes where generated code for a model module goes, both as file-system directories and as
 * Java package names, on top of the project root, package name and layout supplied by
 * PathProjectImpl. Paths are built as a chain: getModelPath picks the module folder,
 * getModelMainPath adds src and main, getModelMainJavaPath adds java, getModelPackagePath adds the
 * package path, and most other getters append layer segments to that root. Most path getters have
 * a package twin that appends the same segments to getPackageName(), so a generated file's folder
 * matches its package declaration. Most getters branch on getProjectDirectoryType(): DDD spreads
 * code over app, domain, infra and common; SINGLE_MODULE adds subfolders such as base, criteria,
 * enums, entity or qo; any other layout uses flat folders. Nothing is cached, so setter changes
 * show up in the next getter call.
 */
package com.huawei.devspore.path.impl;

import com.huawei.coral.util.ConverterTools;
import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.metadata.v1.model.DTOPosition;
import com.huawei.devspore.path.PathModel;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * model path calc
 */
public class PathModelImpl extends PathProjectImpl implements PathModel {

    /**
     * Written only at debug level, by the entity path and entity package getters.
     */
    private static final Logger log = LoggerFactory.getLogger(PathModelImpl.class);

    private String coralBatisJavaModelTargetProject;

    private String coralBatisSqlMapTargetProject;

    private String coralBatisJavaClientTargetProject;

    /**
     * Default jar file name, returned unchanged by getCoralBatisConnectorJava until
     * setCoralBatisConnectorJava replaces it.
     */
    private String coralBatisConnectorJava = "mysql-connector-java.jar";

    /**
     * Entity segment with no default; until setEntityPackageName runs, entity getters pass null to
     * mergePath or mergePackage. Criteria, enum, DO and QO getters reach it indirectly outside
     * DDD.
     */
    private String entityPackageName;

    /**
     * Mapper segment with no default, read by the mapper getters in every layout and by the
     * criteria getters under DDD.
     */
    private String mapperPackageName;

    /**
     * Service segment with no default, read by the service and delegate getters.
     */
    private String servicePackageName;

    /**
     * Module folder name, defaulting to "base"; a blank value makes getModelPath return the
     * project path itself.
     */
    private String baseModelName = "base";

    /**
     * API segment, defaulting to "controller"; it is appended under the package root in every
     * layout.
     */
    private String apiPackageName = "controller";

    /**
     * base target project
     * 
     * @return coralBatis base transProject
     */
    private String getCoralBatisBaseTarget() {
        // The trailing empty segment matters because callers extend this result with
        // String.concat, not mergePath, so whatever ends this string directly precedes "java" or
        // "resources".
        String baseTarget = mergePath("src", "main", "");
        // This uses isNotEmpty, while getModelPath uses isBlank, so a whitespace-only name such as
        // " " is prefixed here but ignored there.
        if (StringUtils.isNotEmpty(getBaseModelName())) {
            // The result starts at the module name, e.g. "base", and never includes
            // getProjectPath(), so the CoralBatis targets stay relative to the project.
            baseTarget = mergePath(getBaseModelName(), baseTarget);
        }
        return baseTarget;
    }

    /**
     * PathProjectImpl takes pathInfo and supplies the project path, package and layout; the
     * entity, mapper and service segments stay null until their setters run.
     */
    public PathModelImpl(PathInfo pathInfo) {
        super(pathInfo);
    }

    @Override
    public void setBaseModelName(String name) {
        // Every model path and every CoralBatis target reads this field at call time, so changing
        // it moves all of them at once.
        this.baseModelName = name;
    }

    @Override
    public void setApiPackageName(String name) {
        // Moves getModelApiPath and getModelApiPackage together, keeping the controller folder and
        // package in step.
        this.apiPackageName = name;
    }

    @Override
    public String getModelPath() {
        // A null, empty or whitespace name puts the model at the project root; otherwise
        // getProjectPath(name) gives the module folder under it.
        if (StringUtils.isBlank(this.baseModelName)) {
            return getProjectPath();
        } else {
            return getProjectPath(baseModelName);
        }
    }

    @Override
    public String getModelPath(String fileName) {
        return mergePath(getModelPath(), fileName);
    }

    @Override
    public String getModelMainPath() {
        // This is the common parent of the java, resources and proto folders used below.
        return mergePath(getModelPath(), "src", "main");
    }

    @Override
    public String getModelMainPath(String fileName) {
        return mergePath(getModelMainPath(), fileName);
    }

    @Override
    public String getModelMainJavaPath() {
        return getModelMainPath("java");
    }

    @Override
    public String getModelMainJavaPath(String fileName) {
        return mergePath(getModelMainJavaPath(), fileName);
    }

    @Override
    public String getModelTestPath() {
        // Mirrors the main chain, giving module folder, then src, test, and java in
        // getModelTestJavaPath.
        return mergePath(getModelPath(), "src", "test");
    }

    @Override
    public String getModelTestPath(String fileName) {
        return mergePath(getModelTestPath(), fileName);
    }

    @Override
    public String getModelTestJavaPath() {
        return getModelTestPath("java");
    }

    @Override
    public String getModelTestJavaPath(String fileName) {
        return mergePath(getModelTestJavaPath(), fileName);
    }

    @Override
    public String getModelPackagePath() {
        // getPackagePath() from PathProjectImpl is placed under src/main/java; most layer paths
        // below start from this root.
        return getModelMainJavaPath(getPackagePath());
    }

    @Override
    public String getModelPackagePath(String fileName) {
        return mergePath(getModelPackagePath(), fileName);
    }

    @Override
    public String getModelApiPath() {
        // The controller folder has no layout branch, unlike services, so DDD projects also keep
        // it directly under the package root.
        return getModelPackagePath(this.apiPackageName);
    }

    @Override
    public String getModelApiPath(String fileName) {
        return mergePath(getModelApiPath(), fileName);
    }

    @Override
    public String getModelServicePath() {
        // DDD.equals is null-safe, so a null layout takes the else branch. With service name
        // "service": DDD gives package path + app + service, any other layout gives package path +
        // service.
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return mergePath(getModelPackagePath(), "app", this.servicePackageName);
        } else {
            return getModelPackagePath(this.servicePackageName);
        }
    }

    @Override
    public String getModelServicePath(String fileName) {
        return mergePath(getModelServicePath(), fileName);
    }

    @Override
    public String getModelApiPackage() {
        // Package twin of getModelApiPath, e.g. package "p" and the default "controller" are
        // merged into p.controller.
        return mergePackage(getPackageName(), this.apiPackageName);
    }

    @Override
    public String getModelDelegatePath() {
        // Delegates share the service folder, so changing the service segment or the layout moves
        // both.
        return this.getModelServicePath();
    }

    @Override
    public String getModelDelegatePath(String fileName) {
        return mergePath(this.getModelDelegatePath(), fileName);
    }

    @Override
    public String getModelDelegatePackage() {
        // The branches are identical to getModelServicePackage, so delegates and services always
        // share one package.
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return mergePackage(getPackageName(), "app", this.servicePackageName);
        } else {
            return mergePackage(getPackageName(), this.servicePackageName);
        }
    }

    @Override
    public String getModelServicePackage() {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return mergePackage(getPackageName(), "app", this.servicePackageName);
        } else {
            return mergePackage(getPackageName(), this.servicePackageName);
        }
    }

    @Override
    public String getModelServicePackage(String className) {
        // className is appended as given, without the first-letter change that the repository, DO
        // and QO variants apply.
        return mergePackage(getModelServicePackage(), className);
    }

    @Override
    public String getModelMapperPath() {
        // A switch on a null enum throws NullPointerException, so a null layout fails here,
        // whereas the equals-based getters fall back to the non-DDD result.
        switch (getProjectDirectoryType()) {
            case DDD:
                // With mapper name "mapper": DDD gives package path + infra + mapper + base,
                // SINGLE_MODULE gives package path + mapper + base, and other layouts give package
                // path + mapper.
                return mergePath(getModelPackagePath(), "infra", this.mapperPackageName, "base");
            case SINGLE_MODULE:
                return mergePath(getModelPackagePath(this.mapperPackageName), "base");
            default:
                return getModelPackagePath(this.mapperPackageName);
        }
    }

    @Override
    public String getModelMapperPath(String fileName) {
        return mergePath(this.getModelMapperPath(), fileName);
    }

    @Override
    public String getModelMapperPackage() {
        // The segments mirror getModelMapperPath so that a mapper's package matches its folder,
        // e.g. p.infra.mapper.base under DDD.
        switch (getProjectDirectoryType()) {
            case DDD:
                return this.mergePackage(getPackageName(), "infra", this.mapperPackageName, "base");
            case SINGLE_MODULE:
                return this.mergePackage(getPackageName(), this.mapperPackageName, "base");
            default:
                return this.mergePackage(getPackageName(), this.mapperPackageName);
        }
    }

    @Override
    public String getModelMapperPackage(String subPackage) {
        return this.mergePackage(getModelMapperPackage(), subPackage);
    }

    @Override
    public String getModelEntityPath() {
        // The path is computed first so the debug lines can log it before it is returned.
        String path = getModelPackagePath(this.entityPackageName);
        log.debug("entityPageName:{}", this.entityPackageName);
        log.debug("path:{}", path);
        return path;
    }

    @Override
    public String getModelDtoPath() {
        // In DDD this is the same folder as getModelDtoPath(APP_DTO); outside DDD it is package
        // path + dto.
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(this.getModelPackagePath(), "app", "dto");
        } else {
            return this.getModelPackagePath("dto");
        }
    }

    @Override
    public String getModelEntityPath(String fileName) {
        return this.mergePath(this.getModelEntityPath(), fileName);
    }

    @Override
    public String getModelDtoNestedPathByAggregateRoot(String aggregateRoot) {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            // With aggregate folders on, the root is lower-cased, e.g. "Order" gives domain +
            // order + model. There is no emptiness check, and StringUtils.lowerCase(null) returns
            // null, which is then passed to mergePath.
            if (isAggregateRootDirectory()) {
                return this.mergePath(getModelPackagePath(), "domain", StringUtils.lowerCase(aggregateRoot), "model");
            } else {
                // Without aggregate folders, all roots share domain + model.
                return this.mergePath(this.getModelPackagePath(), "domain", "model");
            }
        } else {
            // Outside DDD the aggregateRoot argument is ignored.
            return this.mergePath(this.getModelPackagePath("dto"), "nested");
        }
    }

    @Override
    public String getModelDtoNestedPathByAggregateRoot(String aggregateRoot, String fileName) {
        return this.mergePath(this.getModelDtoNestedPathByAggregateRoot(aggregateRoot), fileName);
    }

    @Override
    public String getModelDtoNestedPackageByAggregateRoot(String aggregateRoot) {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            if (isAggregateRootDirectory()) {
                // Same choice as the path getter, e.g. p.domain.order.model or p.dto.nested.
                return this.mergePackage(getPackageName(), "domain", StringUtils.lowerCase(aggregateRoot), "model");
            } else {
                return this.mergePackage(getPackageName(), "domain", "model");
            }
        } else {
            return this.mergePackage(getPackageName(), "dto", "nested");
        }
    }

    @Override
    public String getModelDtoNestedPackageByAggregateRoot(String aggregateRoot, String classname) {
        return this.mergePackage(this.getModelDtoNestedPackageByAggregateRoot(aggregateRoot), classname);
    }

    @Override
    public String getModelDtoCartesianPathByAggregateRoot(String aggregateRoot) {
        // In DDD, cartesian DTOs resolve to the same folder as nested and sidecar DTOs; they split
        // into dto/cartesian, dto/nested and dto/sidecar only outside DDD.
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            if (isAggregateRootDirectory()) {
                return this.mergePath(this.getModelPackagePath(), "domain", StringUtils.lowerCase(aggregateRoot),
                        "model");
            } else {
                return this.mergePath(this.getModelPackagePath(), "domain", "model");
            }
        } else {
            return this.mergePath(this.getModelPackagePath("dto"), "cartesian");
        }
    }

    @Override
    public String getModelDtoCartesianPathByAggregateRoot(String aggregateRoot, String fileName) {
        return this.mergePath(this.getModelDtoCartesianPathByAggregateRoot(aggregateRoot), fileName);
    }

    @Override
    public String getModelDtoCartesianPackageByAggregateRoot(String aggregateRoot) {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            if (isAggregateRootDirectory()) {
                return this.mergePackage(getPackageName(), "domain", StringUtils.lowerCase(aggregateRoot), "model");
            } else {
                return this.mergePackage(getPackageName(), "domain", "model");
            }
        } else {
            return this.mergePackage(getPackageName(), "dto", "cartesian");
        }
    }

    @Override
    public String getModelDtoCartesianPackageByAggregateRoot(String aggregateRoot, String classname) {
        return this.mergePackage(this.getModelDtoCartesianPackageByAggregateRoot(aggregateRoot), classname);
    }

    @Override
    public String getModelDtoSidecardPathByAggregateRoot(String aggregateRoot) {
        // Same DDD folder as the nested and cartesian variants; outside DDD the segment is
        // "sidecar".
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            if (isAggregateRootDirectory()) {
                return this.mergePath(this.getModelPackagePath(), "domain", StringUtils.lowerCase(aggregateRoot), "model");
            } else {
                return this.mergePath(this.getModelPackagePath(), "domain", "model");
            }
        } else {
            return this.mergePath(this.getModelPackagePath("dto"), "sidecar");
        }
    }

    @Override
    public String getModelDtoSidecardPathByAggregateRoot(String aggregateRoot, String fileName) {
        return this.mergePath(this.getModelDtoSidecardPathByAggregateRoot(aggregateRoot), fileName);
    }

    @Override
    public String getModelDtoSidecarPackageByAggregateRoot(String aggregateRoot) {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            if (isAggregateRootDirectory()) {
                return this.mergePackage(getPackageName(), "domain", StringUtils.lowerCase(aggregateRoot), "model");
            } else {
                return this.mergePackage(getPackageName(), "domain", "model");
            }
        } else {
            // Package twin of the sidecar path, giving p.dto.sidecar outside DDD.
            return this.mergePackage(getPackageName(), "dto", "sidecar");
        }
    }

    @Override
    public String getModelDtoConverterPath() {
        // There is no layout branch here: converters always go under package path + app + dto +
        // converter, even where plain DTOs sit under dto alone.
        return this.mergePath(this.getModelPackagePath("app"), "dto", "converter");
    }

    @Override
    public String getModelDtoConverterPath(String fileName) {
        return this.mergePath(this.getModelDtoConverterPath(), fileName);
    }

    @Override
    public String getModelDtoConverterPackage() {
        // Package twin of the converter path, e.g. p.app.dto.converter in every layout.
        return this.mergePackage(getPackageName(), "app", "dto", "converter");
    }

    @Override
    public String getModelDtoConverterPackage(String className) {
        return this.mergePackage(this.getModelDtoConverterPackage(), className);
    }

    @Override
    public String getModelEntityCriteriaPackage() {
        // DDD puts criteria next to the mappers in infra, SINGLE_MODULE puts them in entity
        // package + criteria, and other layouts reuse the entity package itself.
        switch (getProjectDirectoryType()) {
            case DDD:
                return this.mergePackage(getPackageName(), "infra", this.mapperPackageName, "criteria");
            case SINGLE_MODULE:
                return this.mergePackage(getModelEntityPackage(), "criteria");
            default:
                return this.getModelEntityPackage();
        }
    }

    @Override
    public String getModelEntityCriteriaPackage(String className) {
        return this.mergePackage(this.getModelEntityCriteriaPackage(), className);
    }

    @Override
    public String getModelEntityPackage() {
        // mergePackage receives null here until setEntityPackageName has run.
        String packageName = mergePackage(getPackageName(), this.entityPackageName);
        log.debug("package name:{}", packageName);
        return packageName;
    }
    
    @Override
    public String getModelDtoPackage() {
        // Matches getModelDtoPath(): p.app.dto under DDD, p.dto otherwise.
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePackage(getPackageName(), "app", "dto");
        }
        else {
            return this.mergePackage(getPackageName(), "dto");
        }
    }
    
    @Override
    public String getModelDtoPath(DTOPosition position) {
        // Only DDD looks at position: APP_DTO gives app + dto and DOMAIN_DTO gives domain + dto.
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {            
            if (DTOPosition.APP_DTO.equals(position)) {
                return this.mergePath(this.getModelPackagePath(), "app", "dto");
            } else if (DTOPosition.DOMAIN_DTO.equals(position)) {
                return this.mergePath(this.getModelPackagePath(), "domain", "dto");
            }
        }
        // Any other position, including null, and every non-DDD layout ends here with package path
        // + dto.
        return this.getModelPackagePath("dto");
    }
    
    @Override
    public String getModelDtoPackage(DTOPosition position) {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {            
            if (DTOPosition.APP_DTO.equals(position)) {
                return this.mergePackage(getPackageName(), "app", "dto");
            } else if (DTOPosition.DOMAIN_DTO.equals(position)) {
                return this.mergePackage(getPackageName(), "domain", "dto");
            }
        }
        
        // Same fall-through as the path variant, so the folder and package agree for every
        // position.
        return this.mergePackage(getPackageName(), "dto");
    }
    
    @Override
    public String getModelEntityPackage(String subPackageName) {
        log.debug("sub package name:{}", subPackageName);
        // subPackageName is merged under the entity package, e.g. entity package "entity" and "x"
        // give p.entity.x.
        String packageName = mergePackage(getModelEntityPackage(), subPackageName);
        log.debug("package name:{}", packageName);
        return packageName;
    }

    
    @Override
    public String getModelResourcesPath() {
        // Resources sit beside java under src/main, outside the package tree.
        return getModelMainPath("resources");
    }

    @Override
    public String getModelMetaInfPath() {
        return mergePath(getModelResourcesPath(), "META-INF");
    }

    @Override
    public String getModelMetaInfPath(String fileName) {
        return mergePath(getModelMetaInfPath(), fileName);
    }

    @Override
    public String getModelResourcesPath(String fileName) {
        return mergePath(getModelResourcesPath(), fileName);
    }

    @Override
    public String getModelResourcesPath(String parent, String fileName) {
        // Both parent and fileName are appended, giving resources + parent + fileName.
        return mergePath(getModelResourcesPath(), parent, fileName);
    }

    @Override
    public String getModelResourcesMapperPath() {
        // This uses isSingleModule() rather than the layout switch, so DDD gets plain mapper here
        // while the Java mapper folder adds base under DDD; the XML and Java mapper folders do not
        // line up in DDD.
        if (isSingleModule()) {
            return mergePath(getModelResourcesPath("mapper"), "base");
        } else {
            return getModelResourcesPath("mapper");
        }
    }

    @Override
    public String getModelResourcesMapperPath(String fileName) {
        return mergePath(getModelResourcesMapperPath(), fileName);
    }

    @Override
    public String getModelResourcesMapperPackage() {
        if (isSingleModule()) {
            // Returns a relative, package-style name, "mapper.base" or "mapper", which is not
            // prefixed with getPackageName().
            return mergePackage("mapper", "base");
        } else {
            return "mapper";
        }
    }

    @Override
    public String getCoralBatisJavaModelTargetProject() {
        // Plain concatenation with no added separator: the base target built from "base", "src",
        // "main" and "" is followed directly by "java".
        return getCoralBatisBaseTarget().concat("java");
    }

    @Override
    public void setCoralBatisJavaModelTargetProject(String coralBatisJavaModelTargetProject) {
        this.coralBatisJavaModelTargetProject = coralBatisJavaModelTargetProject;
    }

    @Override
    public String getCoralBatisSqlMapTargetProject() {
        // Same base target, followed directly by "resources".
        return getCoralBatisBaseTarget().concat(("resources"));
    }

    @Override
    public void setCoralBatisSqlMapTargetProject(String coralBatisSqlMapTargetProject) {
        this.coralBatisSqlMapTargetProject = coralBatisSqlMapTargetProject;
    }

    @Override
    public String getCoralBatisJavaClientTargetProject() {
        // Returns the same string as getCoralBatisJavaModelTargetProject.
        return getCoralBatisBaseTarget().concat("java");
    }

    @Override
    public void setCoralBatisJavaClientTargetProject(String coralBatisJavaClientTargetProject) {
        this.coralBatisJavaClientTargetProject = coralBatisJavaClientTargetProject;
    }

    @Override
    public void setCoralBatisConnectorJava(String coralBatisConnectorJava) {
        this.coralBatisConnectorJava = coralBatisConnectorJava;
    }

    @Override
    public String getCoralBatisConnectorJava() {
        return coralBatisConnectorJava;
    }

    @Override
    public String getModelUtilsPackage() {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            // DDD groups utilities under common, giving p.common.utils; other layouts give
            // p.utils.
            return this.mergePackage(getPackageName(), "common", "utils");
        }
        else {
            return this.mergePackage(getPackageName(), "utils");
        }
    }

    @Override
    public String getModelUtilsPath() {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            // Path twin of getModelUtilsPackage, with the same DDD common grouping.
            return this.mergePath(getModelPackagePath(), "common", "utils");
        }
        else {
            return this.getModelPackagePath("utils");
        }
    }

    @Override
    public String getModelUtilsPath(String fileName) {
        return this.mergePath(this.getModelUtilsPath(), fileName);
    }

    @Override
    public String getShardingPackage() {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            // Same common grouping as utils: p.common.sharding under DDD, p.sharding otherwise.
            return this.mergePackage(getPackageName(), "common", "sharding");
        }
        else {
            return this.mergePackage(getPackageName(), "sharding");
        }
    }

    @Override
    public String getShardingPath() {
        if (ProjectDirectoryType.DDD.equals(getProjectDirectoryType())) {
            return this.mergePath(getModelPackagePath(), "common", "sharding");
        }
        else {
            return this.getModelPackagePath("sharding");
        }
    }

    @Override
    public String getModelRepositoryPath() {
        // Same switch shape as mappers, with the same null-layout rule: DDD gives infra +
        // repository + base, SINGLE_MODULE gives repository + base, and other layouts give
        // repository.
        switch (getProjectDirectoryType()) {
            case DDD:
                return this.mergePath(this.getModelPackagePath(), "infra", "repository", "base");
            case SINGLE_MODULE:
                return this.mergePath(this.getModelPackagePath("repository"), "base");
            default:
                return this.getModelPackagePath("repository");
        }
    }

    @Override
    public String getModelRepositoryPath(String fileName) {
        return this.mergePath(this.getModelRepositoryPath(), fileName);
    }

    @Override
    public String getModelRepositoryPackage(String className) {
        // className passes through ConverterTools.makeFirstUpper before it is merged, unlike the
        // service package variant.
        return this.mergePackage(this.getModelRepositoryPackage(), ConverterTools.makeFirstUpper(className));
    }

    @Override
    public String getModelRepositoryPackage() {
        switch (getProjectDirectoryType()) {
            case DDD:
                return this.mergePackage(getPackageName(), "infra", "repository", "base");
            case SINGLE_MODULE:
                return mergePackage(getPackageName(), "repository", "base");
            default:
                return this.mergePackage(getPackageName(), "repository");
        }
    }

    @Override
    public String getModelProtoPath() {
        // Proto files go under src/main/proto, outside the Java package tree.
        return this.getModelMainPath("proto");
    }

    @Override
    public String getModelProtoPath(String fileName) {
        return this.mergePath(this.getModelProtoPath(), fileName);
    }

    @Override
    public String getModelGrpcPath() {
        // gRPC code has no layout branch and always goes under package path + grpc.
        return this.getModelPackagePath("grpc");
    }

    @Override
    public String getModelGrpcPath(String fileName) {
        return this.mergePath(this.getModelGrpcPath(), fileName);
    }

    @Override
    public String getModelEntityEnumPath() {
        // DDD gives domain + enums, SINGLE_MODULE gives entity folder + enums, and other layouts
        // put enums directly in the entity folder.
        switch (getProjectDirectoryType()) {
            case DDD:
                return this.mergePath(this.getModelPackagePath(), "domain", "enums");
            case SINGLE_MODULE:
                return this.mergePath(this.getModelEntityPath(), "enums");
            default:
                return this.getModelEntityPath();
        }
    }

    @Override
    public String getEnumBySwaggerPath(String enumDtoPackageName) {
        // The caller-supplied folder is appended directly to the package root, with no layout
        // branch.
        return this.mergePath(this.getModelPackagePath(), enumDtoPackageName);
    }

    @Override
    public String getModelEntityEnumPath(String fileName) {
        return this.mergePath(this.getModelEntityEnumPath(), fileName);
    }

    @Override
    public String getModelEntityEnumPackage() {
        switch (getProjectDirectoryType()) {
            case DDD:
                return this.mergePackage(getPackageName(), "domain", "enums");
            case SINGLE_MODULE:
                // Package twin of the enum path, so an enum's package matches the folder chosen
                // above.
                return this.mergePackage(getModelEntityPackage(), "enums");
            default:
                return this.getModelEntityPackage();
        }
    }

    @Override
    public String getModelEntityEnumPackage(String enumClassName) {
        return this.mergePackage(this.getModelEntityEnumPackage(), enumClassName);
    }

    @Override
    public String getModelEntityCriteriaPath() {
        // Path twin of getModelEntityCriteriaPackage; under DDD it also needs the mapper segment
        // to be set.
        switch (getProjectDirectoryType()) {
            case DDD:
                return mergePath(getModelPackagePath(), "infra", this.mapperPackageName, "criteria");
            case SINGLE_MODULE:
                return this.mergePath(this.getModelEntityPath(), "criteria");
            default:
                return this.getModelEntityPath();
        }
    }

    @Override
    public String getModelEntityCriteriaPath(String fileName) {
        return this.mergePath(this.getModelEntityCriteriaPath(), fileName);
    }

    @Override
    public String getModelEntityDoPathByAggregateRoot(String aggregateRoot) {
        switch (getProjectDirectoryType()) {
            case DDD:
                // DO classes get an aggregate folder only when the option is on and the root is
                // non-empty; a null or "" root falls back to the shared domain + entity folder.
                if (isAggregateRootDirectory() && StringUtils.isNotEmpty(aggregateRoot)) {
                    return this.mergePath(getModelPackagePath(), "domain", StringUtils.lowerCase(aggregateRoot),
                            "entity");
                } else {
                    return this.mergePath(getModelPackagePath(), "domain", "entity");
                }
            case SINGLE_MODULE:
                // SINGLE_MODULE gives entity folder + entity, and other layouts use the entity
                // folder itself.
                return this.mergePath(this.getModelEntityPath(), "entity");
            default:
                return this.getModelEntityPath();
        }
    }

    @Override
    public String getModelEntityDoPathByAggregateRoot(String aggregateRoot, String fileName) {
        return this.mergePath(this.getModelEntityDoPathByAggregateRoot(aggregateRoot), fileName);
    }

    @Override
    public String getModelEntityDoPackageByAggregateRoot(String aggregateRoot) {
        switch (getProjectDirectoryType()) {
            case DDD:
                if (isAggregateRootDirectory() && StringUtils.isNotEmpty(aggregateRoot)) {
                    // Package twin with the same emptiness check, e.g. "Order" gives
                    // p.domain.order.entity.
                    return this.mergePackage(getPackageName(), "domain", StringUtils.lowerCase(aggregateRoot),
                            "entity");
                } else {
                    return this.mergePackage(getPackageName(), "domain", "entity");
                }
            case SINGLE_MODULE:
                return this.mergePackage(getModelEntityPackage(), "entity");
            default:
                return this.getModelEntityPackage();
        }
    }

    @Override
    public String getModelEntityDoPackageByAggregateRoot(String aggregateRoot, String className) {
        // The class name passes through ConverterTools.makeFirstUpper before being merged onto the
        // DO package.
        return this.mergePackage(this.getModelEntityDoPackageByAggregateRoot(aggregateRoot),
                ConverterTools.makeFirstUpper(className));
    }

    @Override
    public String getModelEntityQoPathByAggregateRoot(String aggregateRoot) {
        switch (getProjectDirectoryType()) {
            case DDD:
                // In DDD, QO classes share the domain model folder with the nested, cartesian and
                // sidecar DTOs, and unlike DO there is no emptiness check on aggregateRoot.
                if (isAggregateRootDirectory()) {
                    return this.mergePath(getModelPackagePath(), "domain", StringUtils.lowerCase(aggregateRoot),
                            "model");
                } else {
                    return this.mergePath(this.getModelPackagePath(), "domain", "model");
                }
            case SINGLE_MODULE:
                // SINGLE_MODULE gives entity folder + qo, and other layouts use the entity folder
                // itself.
                return this.mergePath(this.getModelEntityPath(), "qo");
            default:
                return this.getModelEntityPath();
        }
    }

    @Override
    public String getModelEntityQoPathByAggregateRoot(String aggregateRoot, String fileName) {
        return this.mergePath(this.getModelEntityQoPathByAggregateRoot(aggregateRoot), fileName);
    }

    @Override
    public String getModelEntityQoPackageByAggregateRoot(String aggregateRoot) {
        switch (getProjectDirectoryType()) {
            case DDD:
                if (isAggregateRootDirectory()) {
                    return this.mergePackage(getPackageName(), "domain", StringUtils.lowerCase(aggregateRoot),
                            "model");
                } else {
                    return this.mergePackage(getPackageName(), "domain", "model");
                }
            case SINGLE_MODULE:
                // Package twin of the QO path, e.g. entity package + qo under SINGLE_MODULE.
                return this.mergePackage(getModelEntityPackage(), "qo");
            default:
                return this.getModelEntityPackage();
        }
    }

    @Override
    public String getModelEntityQoPackageByAggregateRoot(String aggregateRoot, String className) {
        return this.mergePackage(this.getModelEntityQoPackageByAggregateRoot(aggregateRoot),
                ConverterTools.makeFirstUpper(className));
    }

    /**
     * Needs to run before any entity, criteria, enum, DO or QO getter that depends on it.
     */
    public void setEntityPackageName(String entityPackageName) {
        this.entityPackageName = entityPackageName;
    }

    /**
     * Needs to run before the mapper getters and, under DDD, the criteria getters.
     */
    public void setMapperPackageName(String mapperPackageName) {
        this.mapperPackageName = mapperPackageName;
    }

    /**
     * Needs to run before the service and delegate getters.
     */
    public void setServicePackageName(String servicePackageName) {
        this.servicePackageName = servicePackageName;
    }

    @Override
    public String getBaseModelName() {
        // getCoralBatisBaseTarget reads the name through this getter rather than the field.
        return baseModelName;
    }
}
