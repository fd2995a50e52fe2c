/*
 * Holds a required service description plus an optional model, generator policy and extension
 * component, read from JSON with unknown properties ignored, and answers the feature questions a
 * code generator asks of them. Callers run normalizeMetadata before valid: normalization resolves
 * abstract domain objects through InheritMetaBOHandler and stops once any error is reported, while
 * valid clears the error list and then gathers errors from each present part. Most query methods
 * treat a missing model, policy or component as empty or disabled, and read BOs through getBOs.
 * upgradeToLatest applies its migrations to a deep clone and returns that clone.
 */
package com.huawei.devspore.metadata.v1.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.coral.util.DeepCloneUtil;
import com.huawei.devspore.metadata.handler.InheritMetaBOHandler;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.components.MetaExtendComp;
import com.huawei.devspore.metadata.v1.components.devuc.MetaDevUC;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.generatepolicy.ControllerType;
import com.huawei.devspore.metadata.v1.generatepolicy.JsonPropertyFormatEnum;
import com.huawei.devspore.metadata.v1.generatepolicy.MetaGeneratorPolicy;
import com.huawei.devspore.metadata.v1.generatepolicy.PolicyVersion;
import com.huawei.devspore.metadata.v1.generatepolicy.SchedulerType;
import com.huawei.devspore.metadata.v1.generatepolicy.ValidateType;
import com.huawei.devspore.metadata.v1.model.MaskType;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaDTO;
import com.huawei.devspore.metadata.v1.model.MetaDomainObjects;
import com.huawei.devspore.metadata.v1.model.MetaEnumFieldDefinition;
import com.huawei.devspore.metadata.v1.model.MetaModel;
import com.huawei.devspore.metadata.v1.model.MetaRelation;
import com.huawei.devspore.metadata.v1.model.RelationType;
import com.huawei.devspore.metadata.v1.model.ShardingPolicy;
import com.huawei.devspore.metadata.v1.model.SoftDelete;
import com.huawei.devspore.metadata.v1.service.DBInfo;
import com.huawei.devspore.metadata.v1.service.DataSourceType;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.Framework;
import com.huawei.devspore.metadata.v1.service.MetaService;
import com.huawei.devspore.metadata.v1.service.ProbeType;
import com.huawei.devspore.metadata.v1.service.ServiceAuthentication;
import com.huawei.devspore.metadata.v1.service.TenantModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * domain document, the domain document is the top metadata scheme, it constitute by service, model and the policy
 * <br/>
 * The service define some common value of the service, like service name, version, the documents, etc.
 * <br/>
 * The model define the information of the domain objects in the service, it is optional.
 * <br/>
 * The policy include the generate policies, it is optional.
 * <br/>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaDocument implements MetaNode {
    //required
    @Nonnull
    private MetaService service;
    //optional
    @Nullable
    private MetaModel model;
    //optional
    @Nullable
    private MetaGeneratorPolicy generatorPolicy;
    //optional
    @Nullable
    private MetaExtendComp extendComponent;

    /**
     * No-arg constructor used for JSON deserialization and by
     * MetaDocumentBuilder.buildEmptyMetaDocument; every field, including the required service,
     * starts null until set.
     */
    protected MetaDocument() {
    }

    /**
     * 对metadata文件进行标准化和参数规范化，如无规范化中添加的必要，例如对于域对象的继承属性处理，
     * 可以参考该函数完成处理逻辑
     *
     * @param metaDocument 被标准化的文档
     * @param errors 收集处理抽象对象时产生的错误
     */
    public void normalizeMetadata(@Nonnull MetaDocument metaDocument, @Nonnull List<MetaSchemeError> errors) {
        // The service is normalized unconditionally, so a document without a service throws
        // NullPointerException here.
        service.normalize(metaDocument);
        if (this.model != null) {
            //处理抽象对象信息
            InheritMetaBOHandler.handleAbstractBo(this, errors);
            // Any error in the list stops normalization before the model and generator policy are
            // normalized, so model normalization never runs on unresolved abstract objects; the
            // list is not cleared first, so errors the caller already put in it also stop it.
            if (errors.size() > 0) {
                return;
            }
            this.model.normalize(metaDocument);
        }
        if (this.generatorPolicy != null) {
            this.generatorPolicy.normalize(metaDocument);
        }

    }

    @Override
    public void valid(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        // Clearing discards anything already in the list, which is why MetaDocumentBuilder checks
        // normalization errors before calling this; the doc argument is not read, and every part
        // is validated against this document.
        errors.clear();
        service.valid(this, errors);
        if (this.model != null) {
            this.model.valid(this, errors);
        }
        if (this.generatorPolicy != null) {
            this.generatorPolicy.valid(this, errors);
        }

        if (this.extendComponent != null) {
            this.extendComponent.valid(this, errors);
        }

        // Cross-part rule checked after the per-part checks; whenever adaptAnotherSql is set, the
        // service databaseVersion must be non-null for the equals call.
        if (generatorPolicy != null && generatorPolicy.getAdaptAnotherSql() != null &&
            service.getDatabaseVersion().equals(generatorPolicy.getAdaptAnotherSql())) {
            addError(errors, "databaseVersion cannot be equal with adaptAnotherSql");
        }

    }

    @JsonIgnore
    @Nonnull
    public Set<String> getBoNames() {
        Set<String> names = new HashSet<>();
        // Only internal BOs are named; a model without objects or BOs gives an empty set, and
        // duplicate names collapse into one entry.
        if (!isHaveBos()) {
            return names;
        }

        //内部域对象
        this.model.getObjects().getInternalBOs().forEach(d -> names.add(d.getName()));

        return names;
    }

    /**
     * 所有的经纬度字段
     *
     * @param doc
     */
    private void hasLocationList(@Nonnull MetaDocument doc) {
        // Calls addGeolocationFields on each internal BO of the given document, not of this one.
        doc.getBOs().forEach(MetaBO::addGeolocationFields);
    }

    @Nullable
    @JsonIgnore
    public MetaBO getBOByName(@Nonnull String name) {
        if (isHaveObjects()) {
            return this.getModel().getObjects().getBOByName(name);
        }
        return null;
    }


    /**
     * 查询DTO信息
     *
     * @param name DTO name
     *
     * @return DTO信息,如果不存在返回null
     */
    @Nullable
    @JsonIgnore
    public MetaDTO getDtoByName(@Nonnull String name) {
        // Because of findAny, when two custom DTOs share a name, which one is returned is not
        // fixed.
        if (this.isHaveCustomDtos()) {
            return this.getModel().getCustomDtos()
                .stream()
                .filter(customDto -> Objects.equals(customDto.getName(), name))
                .findAny()
                .orElse(null);
        }
        return null;
    }

    @Nullable
    @JsonIgnore
    public MetaRelation getRelationByName(@Nonnull String name) {
        if (!CollectionUtils.isEmpty(getRelations())) {
            // The first relation with an equal name wins; every relation must have a non-null
            // name, or the comparison throws.
            Optional<MetaRelation> relation = getRelations().stream().filter(metaRelation -> metaRelation.getName().equals(name)).findFirst();
            return relation.orElse(null);
        }
        return null;
    }

    @JsonIgnore
    public boolean isSupportTimer() {
        // Timer support needs both a timer component and its enable flag; a missing extension or
        // timer component reads as disabled.
        if (extendComponent != null && extendComponent.getTimerComp() != null) {
            return extendComponent.getTimerComp().isEnable();
        }
        return false;
    }

    @JsonIgnore
    public boolean isSupportEmail() {
        if (extendComponent != null && extendComponent.getEmailComp() != null) {
            return extendComponent.getEmailComp().isEnable();
        }
        return false;
    }

    @JsonIgnore
    public boolean isSupportSharding() {
        // True if any of three routes applies: database sharding from the policy, any BO with
        // table sharding, or read/write separation on a SPRING_DATASOURCE service. Example: a
        // policy without database sharding and one BO with policy ROOTED, a strategy and 2 table
        // shards gives true through the second route.
        boolean isTableSharding = this.getBOs().stream().anyMatch(metaBO -> isTableSharding(metaBO));
        boolean useSpringDataSource =
            DataSourceType.SPRING_DATASOURCE.equals(getService().getDataSourceType());
        return isDbSharding() || isTableSharding || (isReadWriteSeparation() && useSpringDataSource);
    }

    @JsonIgnore
    public boolean isDbSharding() {
        return generatorPolicy != null && generatorPolicy.isDbSharding();
    }

    @JsonIgnore
    public boolean isDbSharding(@Nonnull MetaBO metaBO) {
        ShardingPolicy shardingPolicy = metaBO.getShardingPolicy();
        // Only SHARDING, ROOTED and SHARDING_ROOTLESS BOs are sharded across databases, and only
        // when the policy turns database sharding on; any other BO policy gives false.
        boolean isShard =
            ((ShardingPolicy.SHARDING == shardingPolicy) || (ShardingPolicy.ROOTED == shardingPolicy) ||
                (ShardingPolicy.SHARDING_ROOTLESS == shardingPolicy));
        return isDbSharding() && isShard;
    }

    @JsonIgnore
    public boolean isTableSharding(@Nonnull MetaBO metaBO) {
        ShardingPolicy shardingPolicy = metaBO.getShardingPolicy();
        // ROOTED and SHARDING need a strategy and more than one table shard, so tableShards of 1
        // means no table sharding; SHARDING_ROOTLESS needs only a strategy; every other policy
        // gives false.
        if (shardingPolicy == ShardingPolicy.ROOTED || shardingPolicy == ShardingPolicy.SHARDING) {
            return metaBO.getTableShardingStrategy() != null && metaBO.getTableShards() > 1;
        } else if (shardingPolicy == ShardingPolicy.SHARDING_ROOTLESS) {
            return metaBO.getTableShardingStrategy() != null;
        }
        return false;

    }

    @JsonIgnore
    public boolean isReadWriteSeparation() {
        return generatorPolicy != null && generatorPolicy.isReadWriteSeparation();
    }

    @JsonIgnore
    public boolean isSupportDms() {
        return isSupportDmsConsumer() || isSupportDmsProducer();
    }

    @JsonIgnore
    public boolean isSupportDmsConsumer() {
        return generatorPolicy != null && generatorPolicy.isDmsConsumer();
    }

    @JsonIgnore
    public boolean isSupportDmsProducer() {
        // Returns false in every case, so isSupportDms gives the same answer as
        // isSupportDmsConsumer.
        return false;
    }

    @JsonIgnore
    public boolean isSupportScheduler() {
        return generatorPolicy != null && generatorPolicy.getScheduler() != null;
    }

    @JsonIgnore
    public boolean isSupportRemote() {
        // Any scheduler type other than MEMORY counts as remote, including the DCS and DB types
        // tested below.
        return generatorPolicy != null && generatorPolicy.getScheduler() != null &&
            !generatorPolicy.getScheduler().equals(SchedulerType.MEMORY);
    }

    @JsonIgnore
    public boolean isSupportDcs() {
        return generatorPolicy != null && generatorPolicy.getScheduler() != null &&
            generatorPolicy.getScheduler().equals(SchedulerType.DCS);
    }

    @JsonIgnore
    public boolean isSupportDatasource() {
        return generatorPolicy != null && generatorPolicy.getScheduler() != null &&
            generatorPolicy.getScheduler().equals(SchedulerType.DB);
    }

    @JsonIgnore
    public boolean isSupportExtendField() {
        return getBOs().stream().anyMatch(MetaBO::isExtendField);
    }

    @JsonIgnore
    public boolean isSupportExtendBo() {
        return getBOs().stream().anyMatch(MetaBO::isExtendBO);
    }

    @JsonIgnore
    public boolean isSupportExtend() {
        return isSupportExtendField() || isSupportExtendBo();
    }

    @JsonIgnore
    public boolean needProbe() {
        // && binds before ||, so this is true when the policy exists with its probe flag set, or
        // when the service names a probe type, even without a policy.
        return generatorPolicy != null && generatorPolicy.isProbe() || this.service.getProbeType() != null;
    }

    @JsonIgnore
    @Nonnull
    public List<MetaBO> getBOs(){
        // Never returns null: an absent model, objects or BO list gives a fresh empty list.
        if (!isHaveBos()) {
            return new ArrayList<>();
        }
        return this.model.getObjects().getInternalBOs();
    }

    @JsonIgnore
    public boolean genSoftDeletedTable() {
        if (CollectionUtils.isEmpty(getBOs())) {
            return false;
        }
        return getBOs().stream().anyMatch(metaBO -> metaBO.getSoftDelete() == SoftDelete.TABLE);
    }

    @JsonIgnore
    public boolean genSoftDeletedFlag() {
        if (CollectionUtils.isEmpty(getBOs())) {
            return false;
        }
        return getBOs().stream().anyMatch(metaBO -> metaBO.getSoftDelete() == SoftDelete.FLAG);
    }

    @JsonIgnore
    public boolean genModelChangeTable() {
        if (CollectionUtils.isEmpty(getBOs())) {
            return false;
        }
        return getBOs().stream().anyMatch(MetaBO::isRecordChange);
    }

    @JsonIgnore
    @Nullable
    public MetaBO getRootBO() {
        // First BO marked rooted in list order, or null when none is.
        return getBOs().stream().filter(MetaBO::isRooted).findFirst().orElse(null);
    }

    @JsonIgnore
    @Nullable
    public String getRootBoName() {
        String rootBoName;
        // The service's rootedBoName is used only under SHARDING unitization with a non-empty
        // name; otherwise the first rooted internal BO supplies the name, and get() throws
        // NoSuchElementException when no BO is rooted.
        if (service.getUnitizationPolicy() == ShardingPolicy.SHARDING &&
            StringUtils.isNotEmpty(service.getRootedBoName())) {
            rootBoName = service.getRootedBoName();
        } else {
            rootBoName = getBOs().stream().filter(MetaBO::isRooted).findFirst().get().getName();
        }
        return rootBoName;
    }

    @JsonIgnore
    public boolean isTenantModel() {
        return Objects.nonNull(this.service.getTenantModel()) &&
            this.service.getTenantModel() == TenantModel.TENANT;
    }

    @JsonIgnore
    @Nullable
    public MetaDevUC getDevUC() {
        if (this.extendComponent == null) {
            return null;
        }
        return this.extendComponent.getDevuc();
    }

    @JsonIgnore
    public boolean isHaveModel() {
        return Objects.nonNull(this.model);
    }

    @JsonIgnore
    public boolean isHaveObjects() {
        return isHaveModel() && Objects.nonNull(this.model.getObjects());
    }

    @JsonIgnore
    public boolean isHaveBos() {
        return isHaveObjects() && !CollectionUtils.isEmpty(this.model.getObjects().getInternalBOs());
    }

    @JsonIgnore
    public boolean isHaveRelations() {
        return isHaveModel() && !CollectionUtils.isEmpty(this.getRelations());
    }

    @JsonIgnore
    public boolean isHaveCustomDtos() {
        return isHaveModel() && !CollectionUtils.isEmpty(this.model.getCustomDtos());
    }

    @JsonIgnore
    public boolean isHaveEnumDefinition() {
        return isHaveObjects() && !CollectionUtils.isEmpty(this.model.getObjects().getEnumFieldDefinitions());
    }

    @JsonIgnore
    public boolean isCamel() {
        // Without a policy isCamel is false and isUnderline is true, so underline is the default
        // JSON naming; with a policy whose format is neither value, both are false.
        return generatorPolicy != null && JsonPropertyFormatEnum.CAMEL.equals(this.generatorPolicy.getJsonPropertyFormat());
    }

    @JsonIgnore
    public boolean isUnderline() {
        if (generatorPolicy == null) {
            return true;
        }
        return JsonPropertyFormatEnum.UNDERLINE.equals(this.generatorPolicy.getJsonPropertyFormat());
    }

    @JsonIgnore
    public boolean isTenantModelSupportAuthentication() {
        // Only DEVUC and HUAWEICLOUD_IAM authentication count; null or any other value gives
        // false.
        return Objects.nonNull(this.service.getAuthentication()) && (ServiceAuthentication.DEVUC == this.service.getAuthentication() ||
            ServiceAuthentication.HUAWEICLOUD_IAM == this.service.getAuthentication());
    }

    @JsonIgnore
    public boolean supportWsf() {
        // Checks run in order: a WUSHAN or WUSHAN_SPRING3 framework rules WSF out, a missing
        // policy allows it, a SPRING_WEBFLUX controller rules it out, and otherwise it needs API
        // validation on with validate type WSF. Example: another framework, a non-WebFlux
        // controller, apiValidation true and WSF gives true.
        if (Framework.WUSHAN.equals(getService().getFramework()) || Framework.WUSHAN_SPRING3.equals(getService().getFramework())) {
            return false;
        }
        if (generatorPolicy == null) {
            return true;
        }

        if (ControllerType.SPRING_WEBFLUX.equals(generatorPolicy.getController())) {
            return false;
        }

        return generatorPolicy.isApiValidation() && ValidateType.WSF.equals(generatorPolicy.getValidateType());
    }

    public boolean supportHibernate() {
        // Hibernate support follows either from the policy, with API validation on and validate
        // type HIBERNATE, or from any internal BO that declares field constraints, even when the
        // policy is missing.
        boolean isSupportValidate = Objects.nonNull(generatorPolicy) && generatorPolicy.isApiValidation() && ValidateType.HIBERNATE
            .equals(generatorPolicy.getValidateType());
        boolean isSupportFieldConstraints = Objects.nonNull(model) && Objects.nonNull(model.getObjects()) &&
            Objects.nonNull(this.model.getObjects().getInternalBOs()) &&
            this.model.getObjects().getInternalBOs().stream().anyMatch(MetaBO::isSupportFieldConstraints);
        return isSupportValidate || isSupportFieldConstraints;
    }

    @JsonIgnore
    public boolean hasInternalBO() {
        // Same result as isHaveBos, reached through the getters: false for a missing model,
        // objects or BO list, or an empty list.
        MetaModel metaModel = getModel();
        if (metaModel == null) {
            return false;
        }
        MetaDomainObjects objects = metaModel.getObjects();
        if (objects == null) {
            return false;
        }
        List<MetaBO> internalBOs = objects.getInternalBOs();
        return internalBOs != null && internalBOs.size() > 0;
    }

    @JsonIgnore
    @Nonnull
    public MetaDocument upgradeToLatest() throws MetaSchemeError {


        MetaDocument newDoc = null;
        try {
            // The migrations below change only newDoc; a JSON processing failure while cloning is
            // rethrown as MetaSchemeError with the caught exception as its cause.
            newDoc = DeepCloneUtil.deepClone(this, MetaDocument.class);
        } catch (JsonProcessingException e) {
            throw new MetaSchemeError(e.getMessage(), e);
        }

        List<DBInfo> dbInfos = newDoc.getService().getDatabases_deprecate();
        // Only the first deprecated database entry picks the version: MYSQL maps to MYSQL5_6,
        // POSTGRESQL to POSTGRESQL11 and MONGO to MONGO, while other vendors keep the current
        // databaseVersion; the deprecated list is dropped whenever it had entries.
        if (dbInfos != null && dbInfos.size() > 0) {
            DBInfo dbInfo = dbInfos.get(0);
            switch (dbInfo.getDbVendor()) {
                case MYSQL:
                    newDoc.getService().setDatabaseVersion(DatabaseVersion.MYSQL5_6);
                    break;
                case POSTGRESQL:
                    newDoc.getService().setDatabaseVersion(DatabaseVersion.POSTGRESQL11);
                    break;
                case MONGO:
                    newDoc.getService().setDatabaseVersion(DatabaseVersion.MONGO);
                    break;
                default:
                    break;
            }
            newDoc.getService().setDatabases_deprecate(null); // NOSONAR
        }

        // The policy's probe flag becomes ProbeType.AOM on the service only if no probe type was
        // set; the flag itself stays, so needProbe still sees it.
        if (newDoc.getService().getProbeType() == null && newDoc.getGeneratorPolicy() != null && newDoc.getGeneratorPolicy().isProbe()) {
            newDoc.getService().setProbeType(ProbeType.AOM);
        }

        if (newDoc.getGeneratorPolicy() != null && newDoc.getGeneratorPolicy().getGenerateDTOTypes() != null) {
            // generateDTOTypes is removed from the upgraded policy whenever it was set.
            newDoc.getGeneratorPolicy().setGenerateDTOTypes(null);
        }

        return newDoc;
    }

    @JsonIgnore
    @Nonnull
    public List<MetaRelation> getRelations() {
        // Returns the model's relation list, or a new empty list when the model or its relations
        // are missing, so callers can stream without null checks.
        if (getModel() != null && getModel().getRelations() != null) {
            return getModel().getRelations();
        }
        return new ArrayList<>();
    }

    @Nonnull
    public Optional<MetaEnumFieldDefinition> getEnumFieldDefinitionByName(String name) {
        if (!isHaveEnumDefinition()) {
            return Optional.empty();
        }
        // The first definition with an equal name wins; a definition with a null name throws
        // during the comparison.
        return getModel().getObjects().getEnumFieldDefinitions().stream()
            .filter(enumFieldDefinition -> enumFieldDefinition.getName().equals(name))
            .findFirst();

    }

    @JsonIgnore
    public Set<String> getAllDTOName() {

        // Union of BO names, custom DTO names and each relation's DTO names, so a name shared by
        // two sources appears once. Example: BO Order, custom DTO OrderQuery and one relation
        // naming two further DTOs give a set of four names.
        Set<String> names = new HashSet<>();
        // bo dto
        names.addAll(getBoNames());

        if (this.isHaveCustomDtos()) {
            // custom dto
            names.addAll(getModel().getCustomDtos().stream().map(MetaDTO::getName).distinct().collect(Collectors.toList()));
        }
        if (this.isHaveRelations()) {
            // pojo dto
            names.addAll(
                getRelations().stream().map(MetaRelation::getRelationDTOName)
                    .flatMap(
                        Collection::stream).collect(Collectors.toSet()));
        }

        return names;
    }

    @JsonIgnore
    public Optional<Set<String>> getEnumNames() {
        // An empty Optional means no enum definitions; when present the set is non-empty, since
        // isHaveEnumDefinition requires a non-empty list.
        if (!isHaveEnumDefinition()) {
            return Optional.empty();
        } else {
            Set<String> names =
                getModel().getObjects().getEnumFieldDefinitions().stream().map(MetaEnumFieldDefinition::getName)
                    .collect(Collectors.toSet());
            return Optional.of(names);
        }
    }

    @JsonIgnore
    public Optional<Set<String>> getRelationDtoNames() {
        List<MetaRelation> relations = getRelations();
        // Present whenever any relation exists, even if those relations name no DTOs, in which
        // case the set is empty.
        if (CollectionUtils.isEmpty(relations)) {
            return Optional.empty();
        } else {
            Set<String> names = new HashSet<>();
            relations.stream()
                .flatMap(relation -> relation.getRelationDTOName().stream())
                .forEach(names::add);
            return Optional.of(names);
        }
    }

    @JsonIgnore
    public PolicyVersion getPolicyVersion() {
        // Null when there is no generator policy.
        return Objects.nonNull(generatorPolicy) ? generatorPolicy.getPolicyVersion() : null;
    }

    @JsonIgnore
    public MetaBO getAggregateRootMetaBO(@Nonnull MetaBO metaBO) {
        // Climbs aggregate relations from secondary to primary until a root is reached. A primary
        // name with no BO, or a cycle of aggregate relations, ends the climb at a BO already
        // reached, and validation reports the relation.
        Set<String> reachedNames = new HashSet<>();
        // The BO's own name is recorded before each step, so the loop ends at a root, at a BO that
        // no aggregate relation names as secondary, or on revisiting a name. Example: C is
        // secondary of B and B is secondary of root A, so the walk goes C, B, A and returns A.
        while (!metaBO.isAggregateRoot(this) && reachedNames.add(metaBO.getName())) {
            for (MetaRelation relation : getRelations()) {
                // Only the first matching aggregate relation is followed, so a BO that is
                // secondary in several aggregate relations climbs through the earliest one in the
                // list.
                if (relation.getRelationType().equals(RelationType.AGGREGATE) && relation.getSecondary().equals(metaBO.getName())) {
                    metaBO = Objects.requireNonNullElse(this.getBOByName(relation.getPrimary()), metaBO);
                    break;
                }
            }
        }
        return metaBO;
    }

    @JsonIgnore
    public Optional<MaskType> getMaskTypeByName(String maskTypeName) {
        // A model without mask types gives an empty Optional; with duplicate names, findAny may
        // return either one.
        if (isHaveObjects() && !CollectionUtils.isEmpty(getModel().getObjects().getMaskTypes())) {
            return getModel().getObjects().getMaskTypes().stream()
                .filter(maskType -> maskType.getName().equals(maskTypeName))
                .findAny();
        }
        return Optional.empty();
    }
        

    @Nonnull 
    public MetaService getService() { 
        return this.service;
    }

    @Nullable 
    public MetaModel getModel() { 
        return this.model;
    }

    @Nullable 
    public MetaGeneratorPolicy getGeneratorPolicy() { 
        return this.generatorPolicy;
    }

    @Nullable 
    public MetaExtendComp getExtendComponent() { 
        return this.extendComponent;
    }

    public MetaDocument setService(@Nonnull MetaService service) { 
        // Enforces the non-null contract at runtime; like the other setters it returns this so
        // calls can be chained.
        if (service == null) {
            throw new NullPointerException("service is marked non-null but is null");
        }

        this.service = service;
        return this;
    }

    public MetaDocument setModel(@Nullable MetaModel model) { 
        this.model = model;
        return this;
    }

    public MetaDocument setGeneratorPolicy(@Nullable MetaGeneratorPolicy generatorPolicy) { 
        this.generatorPolicy = generatorPolicy;
        return this;
    }

    public MetaDocument setExtendComponent(@Nullable MetaExtendComp extendComponent) { 
        this.extendComponent = extendComponent;
        return this;
    }
}
