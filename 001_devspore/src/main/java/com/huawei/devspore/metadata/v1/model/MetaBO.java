/*
 * Holds the metadata of one business object, which maps to one database table, and runs the two
 * passes the document drives over it. normalize fills in defaults and adds derived fields, such as
 * version, soft-delete, tenant, value-object sequence and foreign-key fields. valid appends schema
 * errors to a shared list and does not stop at the first error. Both passes store the document in
 * metaDoc, which later helpers such as validAtzFieldName, isAggregateRoot() and the aggregate
 * queries read, so one pass must run before those helpers are called. Implicit foreign keys,
 * shard-field types and endpoint names come from the document's relation list and generator
 * policy. Equality and hashing depend on the BO name alone.
 */
package com.huawei.devspore.metadata.v1.model;

import static com.huawei.devspore.metadata.v1.errors.MetaSchemaErrorEnum.SCHEMA_ERROR_METABO_DEFINITION;
import static com.huawei.devspore.metadata.v1.errors.MetaSchemaErrorEnum.SCHEMA_ERROR_METAFIELD_DEFINITION;
import static com.huawei.devspore.metadata.v1.service.PrimaryKeyType.AUTO_INCREASE_INT32;
import static com.huawei.devspore.naming.impl.NameUtilImpl.MATCH_UPPERCASE_LETTERS;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.MergeTools;
import com.huawei.coral.util.StringTools;
import com.huawei.devspore.metadata.annotations.MetaConfigurable;
import com.huawei.devspore.metadata.util.MetaValidator;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.components.devuc.MetaDevUC;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.generatepolicy.MetaGeneratorPolicy;
import com.huawei.devspore.metadata.v1.generatepolicy.PolicyVersion;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.MetaService;
import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;
import com.huawei.devspore.metadata.v1.service.ServiceDistributedTransaction;

import java.lang.reflect.Method;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 业务对象 用于定义业务对象的主要属性，对应关系库中的表，其中一个业务对象对应一张数据库表； BO定义时，通过关联关系描述业务对象之间的关系 主要包括以下属性： <br>
 * 业务对象类型 {@link BOType}
 * <br> 业务对象中的字段 ： {@link MetaField}
 * <br> 业务对象的索引： {@link MetaIndex}
 * <br> 业务扩展点： {@link MetaExtAction}
 * <br> 业务对象类别： {@link BOClass}
 * <br>  表分片策略{@link TableShardingStrategy}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
@Getter
@Accessors(chain = true)
public class MetaBO extends RestEndpoint implements MetaNode {
    /**
     * Used only by getTenantName, which logs the message of any reflection failure there and then
     * returns an empty string.
     */
    private static final Logger log = LoggerFactory.getLogger(MetaBO.class);

    /**
     * Serves as the default table shard count and as a threshold. A shard count at or below this
     * value means no table split unless the strategy is INTERVAL, and the same rule applies to
     * database shard counts in validShardDatabase.
     */
    private static final int CONSTANT_NUM_ONE = 1;

    /**
     * 业务对象名称
     */
    @MetaConfigurable(defaultValue = "MetaBo")
    @Setter
    private String name;

    /**
     * 中文名称
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private String chineseName;

    /**
     * 表名称
     */
    @MetaConfigurable(nullable = true, defaultValue = "table_name_")
    @Setter
    private String tableName;

    /**
     * 该实体的主键类型
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private PrimaryKeyType primaryKeyType;

    /**
     * 分片策略
     */
    @MetaConfigurable
    @Setter
    private ShardingPolicy shardingPolicy = ShardingPolicy.BROADCASTING;

    /**
     * 是否支持扩展字段
     */
    @MetaConfigurable(unsupportedValues = "true")
    @Setter
    private boolean extendField;

    /**
     * 是否只创建
     */
    @MetaConfigurable
    @Setter
    private boolean createOnly;

    /**
     * 业务对象注释
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private String description;

    /**
     * 字段列表
     */
    @MetaConfigurable
    @Setter
    private List<MetaField> fields;

    /**
     * 索引列表
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private List<MetaIndex> indices;

    /**
     * 业务对象类型
     */
    @MetaConfigurable(unsupportedValues = "CACHE")
    @Setter
    private BOType type = BOType.PERSIST;

    /**
     * 扩展点
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private List<MetaExtAction> boExtActions;

    /**
     * 做鉴权校验时的鉴权类型
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private AuthorizeType atzType;

    /**
     * 做atzType=BizAuthorizeType.FIELDS_LEVEL鉴权时，填写做鉴权校验时所依据的字段名
     */
    @MetaConfigurable(nullable = true, defaultValue = "field")
    @Setter
    private String atzFieldNames;

    /**
     * Bo级别数据管控类操作
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private TreeSet<OperationType> atzOperations;

    /**
     * 是否支持审计
     */
    @MetaConfigurable
    @Setter
    private boolean auditable;

    /**
     * 是否只公开实体外部接口
     */
    @MetaConfigurable
    @Setter
    private boolean published;

    /**
     * 固定字段引用
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private List<MetaFixedFieldRef> fixedFields;

    /**
     * 是否支持继承
     */
    @MetaConfigurable(unsupportedValues = "true")
    @Setter
    private boolean extendBO;

    /**
     * 业务对象类别
     *
     */
    @MetaConfigurable(unsupportedValues = "ABSTRACT")
    @Setter
    private BOClass boClass = BOClass.FINAL;

    /**
     * 父业务对象
     */
    @MetaConfigurable(nullable = true, skip = true)
    @Setter
    private String father;

    /**
     * Bo级别操作类接口
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private TreeSet<OperationType> operations;

    /**
     * 表分片数量
     */
    @MetaConfigurable(skip = true)
    @Setter
    private int tableShards = CONSTANT_NUM_ONE;

    /**
     * 表分片策略
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private TableShardingStrategy tableShardingStrategy;

    /**
     * 表分片字段
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private String tableShardingField;

    /**
     * 编号生成时参考日期
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private String generationField;

    /**
     * 是否支持幂等更新
     */
    @MetaConfigurable
    @Setter
    private boolean updateVersioned;

    /**
     * 区域化归属字段，仅适用rooted业务对象
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private String regionField;

    /**
     * 软删除
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private SoftDelete softDelete;

    /**
     * 是否支持多租户
     */
    @MetaConfigurable
    @Setter
    private boolean multiTenant;

    /**
     * 时间间隔分区单位
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private ChronoUnit datetimeIntervalUnit;

    /**
     * 数据库版本
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private DatabaseVersion databaseVersion = DatabaseVersion.MYSQL5_6;

    /**
     * 分布式事务中的分支事务Bo操作
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private TreeSet<OperationType> branchDistTransOperations;
    /**
     * 分布式事务中的全局事务Bo操作
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private TreeSet<OperationType> globalDistTransOperations;

    /**
     * 是否支持开启变更记录
     */
    @MetaConfigurable
    @Setter
    private boolean recordChange;

    /**
     * 流程引擎定义
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private String flow;

    /**
     * 是否支持软删除后自助恢复
     */
    @MetaConfigurable(nullable = true)
    @Setter
    private boolean recoverySoftDelete;

    /**
     * meta document
     */
    @Setter
    @JsonIgnore
    private MetaDocument metaDoc;

    /**
     * 主侧关系
     */
    @Setter
    @JsonIgnore
    public List<BORelation> primaryRelations = new ArrayList<>();
    /**
     * 从侧关系
     */
    @Setter
    @JsonIgnore
    public List<BORelation> secondaryRelations = new ArrayList<>();
    /**
     * 地理字段列表
     */
    @Setter
    @Nullable
    @JsonIgnore
    private Set<String> geolocationList = new HashSet<>();
    /**
     * Set to true by normalizeOperation when no controller or service should be generated. That
     * happens when the policy version is V2 and no operations are configured, or when the
     * operations set is empty. Nothing in this class resets it to false.
     */
    @Setter
    @JsonIgnore
    private boolean isSkipControllerAndService = false;
    /**
     * Cache for getParamName. It is filled from name on the first call, so a later rename is not
     * reflected unless the cache is reset through the setter.
     */
    @Setter
    @Getter
    @JsonIgnore
    private String paraName;

    /**
     * 获取reference的getter name
     *
     * @param metaBOName referenceBO的name
     * @return 字段的getter名称
     */
    @JsonIgnore
    public static String getReferenceGetterName(String metaBOName) {
        // Inserts the argument unchanged. For example, "Order" gives "getOrderId".
        return String.format("get%sId", metaBOName);
    }

    /**
     * Returns the first secondary relation whose inMiddlePath is true, or null. getSuperBoPath
     * turns a null result into an empty path.
     */
    @JsonIgnore
    public BORelation getInMiddleRelation() {
        return getSecondaryRelations().stream()
                .filter(BORelation::inMiddlePath)
                .findFirst().orElse(null);
    }

    @JsonIgnore
    public boolean supportOperation(OperationType operationType) {
        // A null operations set means no operation is supported. Under a V2 policy
        // normalizeOperation leaves the set null when nothing is configured, so every check then
        // returns false.
        return null != operations && operations.contains(operationType);
    }

    @JsonIgnore
    public boolean supportBatchOperation() {
        // True when at least one of the four batch operations is enabled.
        return supportOperation(OperationType.BATCH_CREATE) || supportOperation(OperationType.BATCH_VIEW)
                || supportOperation(OperationType.BATCH_DELETE) || supportOperation(OperationType.BATCH_UPDATE);
    }

    @JsonIgnore
    public boolean supportExtend() {
        // isExtendField is the Lombok getter for extendField, so either extension flag makes this
        // true.
        return isExtendField() || extendBO;
    }

    @JsonIgnore
    public boolean supportSaveIfNotExist() {
        // Value objects always qualify. Any other BO qualifies only if some UNIQUE index has all
        // of its fields in getSupportQueryFields. For example, a unique index on [code, tenantId],
        // where code is searchable and tenantId is a fixed field, qualifies. metaDoc must already
        // be set by normalize or valid.
        if (isValueObject()) {
            return true;
        }
        if (CollectionUtils.isEmpty(indices)) {
            return false;
        }
        List<MetaIndex> uniqueIndices = indices.stream()
                .filter(metaIndex -> metaIndex.getType().equals(IndexType.UNIQUE))
                .collect(Collectors.toList());
        Set<String> searchableFields = getSupportQueryFields(metaDoc);

        for (MetaIndex index : uniqueIndices) {
            if (searchableFields.containsAll(index.getFieldNames())) {
                return true;
            }
        }
        return false;
    }

    @Override
    @JsonIgnore
    protected String getSuperBoPath(MetaDocument doc) {
        // With no in-middle secondary relation there is no parent path, so the endpoint path gets
        // no prefix.
        BORelation boRel = getInMiddleRelation();
        if (boRel == null) {
            return "";
        }
        return boRel.getMiddlePath();
    }

    /**
     * 根据接口操作类型 获取分布式事务类型
     *
     * @param operationType 接口操作类型
     * @return 分布式事务类型
     */
    @JsonIgnore
    public DistributedTransactionType getDistTransTypeByOperationType(OperationType operationType) {
        // Global membership is checked first, so an operation listed in both sets reports GLOBAL.
        // An operation in neither set, or with both sets null, gives null.
        if (globalDistTransOperations != null && globalDistTransOperations.contains(operationType)) {
            return DistributedTransactionType.GLOBAL;
        }
        if (branchDistTransOperations != null && branchDistTransOperations.contains(operationType)) {
            return DistributedTransactionType.BRANCH;
        }
        return null;
    }

    @Override
    public void normalize(@Nonnull MetaDocument doc) {
        // The order of steps matters. metaDoc is set first because normalizeOperation reads it.
        // fields is made non-null before any helper streams over it or appends to it. The
        // auto-added version, soft-delete and tenant fields are appended before the per-field
        // normalize loop, so they are normalized too.
        this.metaDoc = doc;
        // name is passed through underlineToHump and then makeFirstUpper, so later lookups by
        // name, such as relation primary/secondary matching, use this converted form.
        name = ConverterTools.makeFirstUpper(StringTools.underlineToHump(name));
        // Any per-BO databaseVersion from the input is replaced by the service-level value. valid
        // repeats this assignment.
        this.databaseVersion = doc.getService().getDatabaseVersion();
        // 为空时默认创建一个fields 否则 会NPE
        fields = fields == null ? new ArrayList<>() : fields;
        // This runs before normalizeValueObject and normalizeOperation, so those steps and all
        // later primary-key checks see the service default whenever the BO left the type null.
        normalizePrimaryKeyType(doc);
        // 所有valueObject的固定处理
        normalizeValueObject(doc);
        normalizeOperation();
        normalizeUpdateVersion();
        normalizeSoftDeleteFlag();
        // 多租户字段标准化
        normalizeMultiTenant(doc);
        // Each field normalizes itself against the whole document. This includes the auto-added
        // fields appended just above.
        if (!fields.isEmpty()) {
            fields.forEach(filed -> filed.normalize(doc));
        }
        if (indices != null && !indices.isEmpty()) {
            indices.forEach(index -> index.normalize(doc));
        }
        // The value is converted to camel case so that validAtzFieldName can compare it against
        // camel-case field names.
        if (StringUtils.isNotEmpty(atzFieldNames)) {
            atzFieldNames = StringTools.underlineToHump(atzFieldNames);
        }

        //添加地理字段
        addGeolocationFields();

    }

    /**
     * valid runs on the same document object as normalize. Every check below appends to errors and
     * does not throw on a broken definition, so one call collects all the problems.
     */
    @Override
    public void valid(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        // metaDoc is stored again here because validAtzFieldName, called later in this method,
        // reads it instead of taking the document as a parameter.
        this.metaDoc = doc;
        // The JSON-schema check on "schema-bo.json" comes first. If it fails, only one generic
        // error is added and every later check is skipped, because those checks assume a
        // well-formed structure.
        if (!MetaValidator.valid(this, "schema-bo.json")) {
            addError(errors, String.format(Locale.ROOT, "%s business object data is not correct", name));
            return;
        }
        if (fixedFields != null) {
            fixedFields.forEach(fixf -> fixf.valid(doc, errors));
        }

        validBoFieldType(doc, errors);

        // A value object cannot carry an extension table or a parent BO.
        if (BOClass.VALUE_OBJECT.equals(boClass) && (isExtendBO() || isExtendField())) {
            addError(errors, "VALUE_OBJECT can not support extend bo or field");
        }
        validPrimaryKey(doc, errors);
        validIncludeFixedField(doc, errors);
        validUpdateVersion(errors);
        validDuplicateField(this.fields, errors);
        validTenant(doc, errors);
        validIndices(doc, errors);
        validShard(doc, errors);

        validateGenerationField(doc, errors);
        validateGenerationFieldLocation(doc, errors);
        validRegionField(doc, errors);
        validRegionFieldLocation(doc, errors);
        validChangRecord(doc, errors);

        // validAtzFieldName treats atzFieldNames as a single name and looks it up among regular
        // and fixed field names.
        if (!validAtzFieldName()) {
            addError(errors, "%s not define in BO %s", atzFieldNames, name);
        }
        validATZ(doc, errors);
        // The BO version is synced with the service again so that generators reading this BO after
        // validation see the service's database version.
        this.databaseVersion = doc.getService().getDatabaseVersion();
        validBoExtActions(doc, errors);
        // Per-field validation runs after the BO-level checks. Field errors are appended after the
        // BO errors.
        if (fields != null && !fields.isEmpty()) {
            fields.forEach(f -> f.valid(doc, errors));
        }
        validDistributedTransaction(doc, errors);
    }

    /**
     * Rules applied: with no service transaction mode, both operation sets must be empty. With a
     * mode other than SEATA_TCC, the branch set must be empty. With SEATA_TCC and a non-empty
     * branch set, updateVersioned must be true. Value objects may not list either set. For
     * example, SEATA_TCC with branch {UPDATE} and updateVersioned false yields exactly one error.
     */
    private void validDistributedTransaction(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (doc.getService().getDistributedTransaction() == null) {
            if (!CollectionUtils.isEmpty(globalDistTransOperations)) {
                addError(errors, "when service distributedTransaction is null, "
                        + "metaBo:%s globalDistTransOperations must be empty.", name);
            }
            if (!CollectionUtils.isEmpty(branchDistTransOperations)) {
                addError(errors, "when service distributedTransaction is null, "
                        + "metaBo:%s branchDistTransOperations must be empty.", name);
            }
        } else if (!Objects.equals(ServiceDistributedTransaction.SEATA_TCC, doc.getService().getDistributedTransaction())
                && !CollectionUtils.isEmpty(branchDistTransOperations)) {
            addError(errors, "when service distributedTransaction is not SEATA_TCC, "
                    + "metaBo:%s branchDistTransOperations must be empty.", name);
        }
        if (Objects.equals(ServiceDistributedTransaction.SEATA_TCC, doc.getService().getDistributedTransaction())
                && !updateVersioned && !CollectionUtils.isEmpty(branchDistTransOperations)) {
            addError(errors, "when service distributedTransaction is SEATA_TCC and branchDistTransOperations is not empty, "
                    + "metaBo:%s updateVersioned must be true.", name);
        }
        if (isValueObject()) {
            if (!CollectionUtils.isEmpty(globalDistTransOperations)) {
                addError(errors, "metaBo:%s is valueObject, globalDistTransOperations must be empty.", name);
            }
            if (!CollectionUtils.isEmpty(branchDistTransOperations)) {
                addError(errors, "metaBo:%s is valueObject, branchDistTransOperations must be empty.", name);
            }
        }

    }

    /**
     * Only aggregate roots may declare custom APIs. One error is added for each AGGREGATE relation
     * that names this BO as its secondary. The actions are still validated afterwards.
     */
    private void validBoExtActions(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (boExtActions == null || boExtActions.isEmpty()) {
            return;
        }
        for (MetaRelation relation : doc.getRelations()) {
            if (RelationType.AGGREGATE == relation.getRelationType() && Objects.equals(name, relation.getSecondary())) {
                errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION,
                        String.format(Locale.ROOT, "MetaBO %s define error: only aggregate root can define custom api", name)));
            }
        }
        boExtActions.forEach(boExtAction -> {
            // A calculate API gets a back-reference to this BO before its own validation, because
            // that validation may need the owning BO.
            if (boExtAction.isCalculateApi()) {
                boExtAction.setMetaBO(this);
            }
            boExtAction.valid(doc, errors);
        });
    }

    /**
     * The candidates for generationField are this BO's own fields plus the predefined definitions
     * of every fixed field name, both this BO's and the model's. Fixed names with no predefined
     * definition are dropped.
     */
    private void validateGenerationField(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        if (StringUtils.isBlank(generationField)) {
            return;
        }
        List<MetaField> allFields = new ArrayList<>();
        if (!CollectionUtils.isEmpty(this.fields)) {
            allFields.addAll(this.fields);
        }
        Set<String> allFixedFieldNames = getAllFixedFieldNames(document);
        if (!allFixedFieldNames.isEmpty()) {
            MetaPredefinedFields predefinedFields = new MetaPredefinedFields();
            allFixedFieldNames.stream().map(predefinedFields::getFixedFieldByName)
                    .filter(Objects::nonNull).forEach(allFields::add);
        }
        // With no candidates this error is added, and the lookup below also fails. An empty BO
        // therefore gets two errors.
        if (CollectionUtils.isEmpty(allFields)) {
            addError(errors, String.format(Locale.ROOT,
                    "The Bo: \"%s\" has no fields, but defines generationField: \"%s\"",
                    this.name, generationField));
        }
        Optional<MetaField> definedFieldOpt = allFields.stream()
                .filter(field -> field.getName().equals(generationField))
                .findFirst();
        if (definedFieldOpt.isPresent()) {
            // The named field must have a type in FieldType.getTimeType(). The error text lists
            // DATE, DATETIME and DATETIME_TZ.
            if (!FieldType.getTimeType().contains(definedFieldOpt.get().getType())) {
                addError(errors, String.format(Locale.ROOT,
                        "The Bo: \"%s\" has defined generationField: \"%s\", "
                                + "but it's type is not in [DATE, DATETIME, DATETIME_TZ]",
                        this.name, generationField));
            }
        } else {
            addError(errors, String.format(Locale.ROOT,
                    "The Bo: \"%s\" has defined generationField: \"%s\", "
                            + "but there is no field named: \"%s\"",
                    this.name, generationField, generationField));
        }
    }

    /**
     * generationField is only allowed on BOs that are not aggregate children. Only the first
     * offending AGGREGATE relation is named in the error.
     */
    private void validateGenerationFieldLocation(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        if (StringUtils.isBlank(generationField) || CollectionUtils.isEmpty(document.getRelations())) {
            return;
        }
        Optional<MetaRelation> aggregateOpt = document.getRelations().stream()
                .filter(relation -> RelationType.AGGREGATE.equals(relation.getRelationType()))
                .filter(relation -> relation.getSecondary().equals(this.name))
                .findFirst();

        aggregateOpt.ifPresent(metaRelation -> addError(errors, String.format(Locale.ROOT,
                "The Bo: \"%s\" has defined generationField attribute, "
                        + "but it's also define as aggregate object in relation: \"%s\"",
                this.name, metaRelation.getName())));
    }

    /**
     * Change recording must be on or off for the whole aggregate. The check returns early when
     * this BO has it off, so a mismatch is reported only from the side that has it on, once for
     * each direct aggregate neighbour that has it off.
     */
    private void validChangRecord(MetaDocument doc, List<MetaSchemeError> errors) {
        if (!recordChange) {
            return;
        }
        List<MetaRelation> aggPriRelation = doc.getRelations().stream().filter(buRelation -> {
            return RelationType.AGGREGATE.equals(buRelation.getRelationType()) && buRelation.getPrimary().equals(name);
        }).collect(Collectors.toList());

        List<MetaRelation> aggSecRelation = doc.getRelations().stream().filter(buRelation -> {
            return RelationType.AGGREGATE.equals(buRelation.getRelationType()) && buRelation.getSecondary().equals(name);
        }).collect(Collectors.toList());

        // For each aggregate relation where this BO is the primary, the secondary BO is looked up.
        // A neighbour that cannot be found is skipped.
        aggPriRelation.forEach(relation -> {
            MetaBO metaBO = doc.getBOByName(relation.getSecondary());
            if (Objects.nonNull(metaBO) && !metaBO.recordChange) {
                errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION, String.format("In aggregation scenarios, Bo objects must be uniformly enabled or not enabled for changeRecord, current bo is %s , second bo is %s", name, metaBO.getName())));
            }
        });
        aggSecRelation.forEach(relation -> {
            MetaBO metaBO = doc.getBOByName(relation.getPrimary());
            if (Objects.nonNull(metaBO) && !metaBO.recordChange) {
                errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION, String.format("In aggregation scenarios, Bo objects must be uniformly enabled or not enabled for changeRecord, current bo is %s , second bo is %s", name, metaBO.getName())));
            }
        });

    }

    /**
     * Zero BO_VERSION fields passes, because normalizeUpdateVersion normally adds one. More than
     * one is reported and the type check is skipped. Exactly one such field must be INTEGER.
     */
    private void validUpdateVersion(@Nonnull List<MetaSchemeError> errors) {
        if (!updateVersioned) {
            return;
        }
        List<MetaField> updateVersionFields = this.fields.stream().filter(metaField -> {
            return metaField.getAutoAddedField() == AutoAddedField.BO_VERSION;
        }).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(updateVersionFields)) {
            return;
        }

        if (updateVersionFields.size() != 1) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format("current bo %s is support versioning, Only one Field can be definition BO_VERSION", name)));
            return;
        }

        MetaField updateVersionField = updateVersionFields.get(0);

        if (updateVersionField.getType() != FieldType.INTEGER) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format("The filed type must be INTEGER, Because The Field is BO_VERSION, current bo is %s , field is %s", name, updateVersionField.getName())));
        }

    }

    /**
     * A BO-level primary key type set in the input wins. A null is replaced by the service
     * default, and nothing changes when the service has none.
     */
    private void normalizePrimaryKeyType(@Nonnull MetaDocument metaDocument) {
        if (metaDocument.getService().getPrimaryKeyType() == null) {
            return;
        }
        primaryKeyType = primaryKeyType == null ? metaDocument.getService().getPrimaryKeyType() : primaryKeyType;
    }

    /**
     * This adds the version column only when updateVersioned is on and no field is already marked
     * BO_VERSION. The added field is "devsporeVersion" / "devspore_version", INTEGER, default "0".
     * A user-supplied BO_VERSION field is kept as is.
     */
    private void normalizeUpdateVersion() {
        if (updateVersioned && !fields.stream().anyMatch(metaField -> metaField.getAutoAddedField() == AutoAddedField.BO_VERSION)) {
            fields.add(new MetaField().setName("devsporeVersion").setColumnName("devspore_version").setType(FieldType.INTEGER)
                    .setDefaultValue("0").setAutoAddedField(AutoAddedField.BO_VERSION));
        }
    }

    /**
     * With SoftDelete.FLAG and no SOFT_DELETE field, this appends a searchable LONG
     * "softDeleteFlag" column with default "0". It is searchable so that queries can filter on it.
     */
    private void normalizeSoftDeleteFlag() {
        if (SoftDelete.FLAG == this.softDelete && !fields.stream().anyMatch(metaField -> AutoAddedField.SOFT_DELETE == metaField.getAutoAddedField())) {
            fields.add(new MetaField().setName("softDeleteFlag").setColumnName("soft_delete_flag").setType(FieldType.LONG)
                    .setDefaultValue("0").setAutoAddedField(AutoAddedField.SOFT_DELETE)
                    .setSearchable(true));
        }
    }

    /**
     * SINGLE and BROADCASTING BOs are not split, so every sharding check is skipped for them. For
     * other policies, an INTERVAL database strategy cannot be combined with a DB_SHARDING table
     * strategy, and then the table rules and database rules are checked in that order.
     */
    private void validShard(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        if (ShardingPolicy.SINGLE == shardingPolicy || ShardingPolicy.BROADCASTING == shardingPolicy) {
            return;
        }
        if (Objects.nonNull(document.getGeneratorPolicy())
                && document.getGeneratorPolicy().getDatabaseShardingStrategy() == DatabaseShardingStrategy.INTERVAL
                && this.tableShardingStrategy == TableShardingStrategy.DB_SHARDING) {
            addError(errors, "When databaseShardingStrategy uses the INTERVAL shardingAlgorithm, "
                    + "the BO \"%s\" tableShardingStrategy cannot use DB_SHARDING.", name);
        }
        // 表分区校验
        validShardTable(document, errors);
        // 库分区校验策略
        validShardDatabase(document, errors);
    }

    /**
     * For ROOTED, SHARDING_ROOTLESS and SHARDING, a shard count at or below 1 with a non-INTERVAL
     * strategy means no table split, and the method returns. For example, tableShards 1 with MOD
     * returns at once, while tableShards 4 with a null strategy is reported.
     */
    private void validShardTable(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        if (ShardingPolicy.ROOTED.equals(shardingPolicy) || ShardingPolicy.SHARDING_ROOTLESS.equals(shardingPolicy) || ShardingPolicy.SHARDING.equals(shardingPolicy)) {
            if (this.tableShards <= CONSTANT_NUM_ONE && TableShardingStrategy.INTERVAL != this.tableShardingStrategy) {
                return;
            }
            if (this.tableShardingStrategy == null) {
                addError(errors, "the BO \"%s\" needs shard table,tableShardingStrategy must not be empty.", name);
            }
            // DB_SHARDING follows the database strategy, so it needs a generator policy that has a
            // database sharding strategy.
            if (TableShardingStrategy.DB_SHARDING.equals(tableShardingStrategy)
                    && (document.getGeneratorPolicy() == null || document.getGeneratorPolicy().getDatabaseShardingStrategy() == null)) {
                addError(errors, "When DatabaseShardingStrategy is empty,the BO \"%s\" tableShardingStrategy must not be DB_SHARDING.", name);
            }
        }
        // INTERVAL partitions by time and needs a ChronoUnit. Without one, the field checks below
        // are skipped.
        if (TableShardingStrategy.INTERVAL.equals(tableShardingStrategy) && datetimeIntervalUnit == null) {
            addError(errors, "When tableShardingStrategy is INTERVAL, "
                    + "the BO \"%s\" datetimeIntervalUnit must not be null.", name);
            return;
        }

        this.validShardingFieldIsCompositeOrNone(document, errors, this.tableShardingField);

        // A null type means the field could not be resolved through own fields, the primary key,
        // foreign keys or predefined fixed fields. The type checks are then skipped.
        FieldType tableShardingFieldType = this.getShardingFieldType(document, this.tableShardingField);
        if (tableShardingFieldType == null) {
            addError(errors, "The BO \"%s\" tableShardingField is not exists!", name);
            return;
        }

        this.validateShardingField(document, errors, tableShardingFieldType);

    }

    /**
     * Database sharding rules apply only when the document has a generator policy with dbSharding
     * on. A database shard count at or below 1 with a non-INTERVAL strategy is treated as unsplit
     * and not checked.
     */
    private void validShardDatabase(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        MetaGeneratorPolicy generatorPolicy = document.getGeneratorPolicy();
        if (Objects.isNull(generatorPolicy)) {
            return;
        }
        if (generatorPolicy.isDbSharding()) {
            if (generatorPolicy.getDbShards() <= CONSTANT_NUM_ONE &&
                    DatabaseShardingStrategy.INTERVAL != generatorPolicy.getDatabaseShardingStrategy()) {
                return;
            }
            this.validShardingFieldIsCompositeOrNone(document, errors, generatorPolicy.getDatabaseShardingField());

            // The database shard field is resolved against this BO in the same way as the table
            // shard field, so every sharded BO must be able to resolve it.
            FieldType databaseShardingFieldType = this.getShardingFieldType(document, generatorPolicy.getDatabaseShardingField());
            if (databaseShardingFieldType == null) {
                addError(errors, "The BO \"%s\" databaseShardingField is not exists!", name);
                return;
            }

            this.validateDatabaseShardingField(generatorPolicy, errors, databaseShardingFieldType);
        }
    }

    /**
     * A null strategy is an error when dbSharding is on. RANGE and MOD need INTEGER or LONG.
     * INTERVAL needs a type that isMetaFieldTypeTime accepts. The first matching branch is the
     * only error reported.
     */
    private void validateDatabaseShardingField(MetaGeneratorPolicy generatorPolicy, List<MetaSchemeError> errors, FieldType databaseShardingFieldType) {
        boolean isNumber = FieldType.INTEGER.equals(databaseShardingFieldType) || FieldType.LONG.equals(databaseShardingFieldType);
        boolean isTime = isMetaFieldTypeTime(databaseShardingFieldType);
        DatabaseShardingStrategy databaseShardingStrategy = generatorPolicy.getDatabaseShardingStrategy();
        if (Objects.isNull(databaseShardingStrategy)) {
            addError(errors, "When the dbSharding is true, databaseShardingStrategy must not be empty.");
        } else if ((DatabaseShardingStrategy.RANGE.equals(databaseShardingStrategy)
                || DatabaseShardingStrategy.MOD.equals(databaseShardingStrategy)) && !isNumber) {
            addError(errors, "When databaseShardingStrategy is MOD, "
                    + "the BO \"%s\" databaseShardingField must be Number type.", name);
        } else if (DatabaseShardingStrategy.INTERVAL.equals(databaseShardingStrategy) && !isTime) {
            addError(errors, "When databaseShardingStrategy is INTERVAL, "
                    + "the BO \"%s\" databaseShardingField must be Date, Long ,String type.", name);
        }
    }

    @JsonIgnore
    public FieldType getShardingFieldType(@Nonnull MetaDocument document, String shardingField) {
        if (StringUtils.isNotBlank(shardingField)) {
            MetaField fieldByName = this.getFieldByName(StringTools.underlineToHump(shardingField));
            if (fieldByName != null) {
                return fieldByName.getType();
            }
            MetaPredefinedFields metaPredefinedFields = new MetaPredefinedFields();
            Set<String> allFixedFieldNames = this.getAllFixedFieldNames(document);

            if (!allFixedFieldNames.contains(shardingField) && !allFixedFieldNames.contains(StringTools.underlineToHump(shardingField))) {
                if (this.isPrimaryKey(shardingField)) {
                    return parsePrimaryKeyType();
                }
                FieldType metaFieldType = this.getForeignKeysType(document).get(shardingField);
                return metaFieldType == null ? this.getForeignKeysType(document).get(StringTools.underlineToHump(shardingField)) : metaFieldType;
            }
            MetaField fixedFieldByName = metaPredefinedFields.getFixedFieldByName(shardingField);
            // When the name is in the fixed-field set but neither form has a predefined
            // definition, null is returned and the caller reports the field as missing.
            if (fixedFieldByName == null) {
                fixedFieldByName = metaPredefinedFields.getFixedFieldByName(StringTools.underlineToHump(shardingField));
            }
            return fixedFieldByName == null ? null : fixedFieldByName.getType();
        }
        // A blank name uses the policy's implicit shard key. ROOTED and SHARDING_ROOTLESS split on
        // their own primary key.
        if (ShardingPolicy.ROOTED.equals(shardingPolicy) || ShardingPolicy.SHARDING_ROOTLESS.equals(shardingPolicy)) {
            return parsePrimaryKeyType();
        }
        // SHARDING splits on the foreign key to the root BO. A root named by the service takes
        // precedence over the document's root BO. For example, root "Tenant" gives the type stored
        // under generatorForeignKey("Tenant").
        if (ShardingPolicy.SHARDING.equals(shardingPolicy)) {
            if (StringUtils.isNotBlank(document.getService().getRootedBoName())) {
                return this.getForeignKeysType(document).get(generatorForeignKey(document.getService().getRootedBoName()));
            }
            // With no root BO the lookup key is null. HashMap.get(null) returns null, so the
            // caller reports the field as missing.
            return this.getForeignKeysType(document).get(document.getRootBO() == null ? null : generatorForeignKey(document.getRootBO().getName()));
        }
        return null;
    }

    /**
     * For SHARDING, the root name and key type come from the service and are overridden by the
     * document's root BO when it has one. Both must be present. If the shard field is blank or
     * names the root's foreign key, in either form, the root key cannot be NONE or COMPOSITE,
     * because there is no single id column to split on.
     */
    private void validShardingFieldIsCompositeOrNone(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors, String shardingField) {
        if (ShardingPolicy.SHARDING.equals(shardingPolicy)) {
            String rootedBoName = null;
            PrimaryKeyType rootedBoPrimaryKeyType = null;
            if (Objects.nonNull(document.getService())) {
                rootedBoName = document.getService().getRootedBoName();
                rootedBoPrimaryKeyType = document.getService().getRootedBoPrimaryKeyType();
            }
            MetaBO rootBO = document.getRootBO();
            if (Objects.nonNull(rootBO)) {
                rootedBoName = rootBO.getName();
                rootedBoPrimaryKeyType = rootBO.getPrimaryKeyType();
            }

            if (StringUtils.isBlank(rootedBoName) || Objects.isNull(rootedBoPrimaryKeyType)) {
                addError(errors, "When the BO \"%s\" ShardingPolicy is SHARDING, "
                        + "RootBO must exist, internalBOs or external rootBOName can be configured.", name);
            }
            String rooBOId = generatorForeignKey(rootedBoName);
            if ((StringUtils.isBlank(shardingField) || rooBOId.equals(shardingField)
                    || rooBOId.equals(StringTools.underlineToHump(shardingField))) && (rootedBoPrimaryKeyType == PrimaryKeyType.NONE
                    || rootedBoPrimaryKeyType == PrimaryKeyType.COMPOSITE)) {
                addError(errors, "When the BO \"%s\" ShardingPolicy is SHARDING, "
                        + "and tableShardingField or databaseShardingField used rootBO_id, "
                        + "rootedBO PrimaryKeyType can not be COMPOSITE or NONE.", name);
            }
        } else if (ShardingPolicy.ROOTED.equals(shardingPolicy) || ShardingPolicy.SHARDING_ROOTLESS.equals(shardingPolicy)) {
            // ROOTED and SHARDING_ROOTLESS fall back to their own primary key when no field is
            // named. A COMPOSITE key has no single column, so a field must be given.
            if (StringUtils.isBlank(shardingField) && PrimaryKeyType.COMPOSITE == this.primaryKeyType) {
                addError(errors, "When the BO \"%s\" primary key type is COMPOSITE or NONE, "
                                + "And ShardingPolicy is ROOTED or SHARDING_ROOTLESS, "
                                + "databaseShardingField and tableShardingField must not be empty.",
                        name);
            }
        }
    }

    /**
     * Under USER_DEFINE the name must equal the first field flagged as primary key. Every other
     * type counts only the literal "id". For example, with SNOWFLAKE, "id" is true and "orderId"
     * is false.
     */
    @JsonIgnore
    private boolean isPrimaryKey(String tableShardingField) {
        if (PrimaryKeyType.USER_DEFINE == this.primaryKeyType) {
            Optional<MetaField> keyFieldOpt = fields.stream().filter(MetaField::isPrimaryKey).findFirst();
            return keyFieldOpt.isPresent() && keyFieldOpt.get().getName().equals(tableShardingField);
        }
        return "id".equals(tableShardingField);
    }

    /**
     * The field type must suit the table strategy. MOD needs INTEGER or LONG, and INTERVAL needs a
     * time-like type. DB_SHARDING delegates to the database strategy rules, using this same field
     * type.
     */
    private void validateShardingField(MetaDocument document, List<MetaSchemeError> errors, FieldType metaFieldType) {
        boolean isNumber = FieldType.INTEGER.equals(metaFieldType) || FieldType.LONG.equals(metaFieldType);
        boolean isTime = isMetaFieldTypeTime(metaFieldType);
        if (TableShardingStrategy.MOD.equals(tableShardingStrategy) && !isNumber) {
            addError(errors, "When tableShardingStrategy is MOD, "
                    + "the BO \"%s\" tableShardingField must be INTEGER or LONG type.", name);
        } else if (TableShardingStrategy.INTERVAL.equals(tableShardingStrategy) && !isTime) {
            addError(errors, "When tableShardingStrategy is INTERVAL, "
                    + "the BO \"%s\" tableShardingField must be Date, Long ,String type.", name);
        } else if (TableShardingStrategy.DB_SHARDING.equals(tableShardingStrategy)) {
            validateDatabaseShardingStrategy(document, errors, isNumber, isTime);
        }
    }

    @JsonIgnore
    private boolean isMetaFieldTypeTime(FieldType metaFieldType) {
        if (metaFieldType == null) {
            return false;
        }
        return metaFieldType.javaWrapperTypeValue().equals("Date") ||
                metaFieldType.javaWrapperTypeValue().equals("String") ||
                metaFieldType.javaWrapperTypeValue().equals("Long");
    }

    /**
     * Objects.requireNonNull throws NullPointerException if the document has no generator policy.
     * The rules then mirror validateDatabaseShardingField, but they report on the table sharding
     * field.
     */
    private void validateDatabaseShardingStrategy(MetaDocument document, List<MetaSchemeError> errors, boolean isNumber, boolean isTime) {
        DatabaseShardingStrategy databaseShardingStrategy = Objects.requireNonNull(document.getGeneratorPolicy()).getDatabaseShardingStrategy();
        if (databaseShardingStrategy == null) {
            addError(errors, "When tableShardingStrategy is DB_SHARDING, databaseShardingStrategy cannot be null.");
        } else if ((DatabaseShardingStrategy.RANGE.equals(databaseShardingStrategy)
                || DatabaseShardingStrategy.MOD.equals(databaseShardingStrategy)) && !isNumber) {
            addError(errors, "When databaseShardingStrategy is MOD, "
                    + "the BO \"%s\" tableShardingField must be Number type.", name);
        } else if (DatabaseShardingStrategy.INTERVAL.equals(databaseShardingStrategy) && !isTime) {
            addError(errors, "When databaseShardingStrategy is INTERVAL, "
                    + "the BO \"%s\" tableShardingField must be Date, Long ,String type.", name);
        }

    }

    /**
     * When the BO type is null, the service default is assigned here and the method returns
     * without counting key fields. The per-type checks run only when the type was already set,
     * which normalize normally ensures.
     */
    private void validPrimaryKey(MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        if (primaryKeyType == null) {
            primaryKeyType = document.getService().getPrimaryKeyType();
            if (primaryKeyType == null) {
                errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION, String.format(Locale.ROOT, "The BO: %s primary key type is null", name)));
            }
            return;
        }

        if (fields == null) {
            return;
        }

        // This counts the fields flagged primaryKey. Each case below decides how many are allowed
        // and which type they need.
        long primaryKeyFieldNum = fields.stream().filter(MetaField::isPrimaryKey).count();

        switch (primaryKeyType) {
            case UUID:
                validUuidPrimaryKeyType(errors, primaryKeyFieldNum);
                break;
            case SNOWFLAKE:
            case AUTO_INCREASE_INT64:
                validSnowFlakeOrAutoIncreaseInt64PrimaryKeyType(errors, primaryKeyFieldNum);
                break;
            case AUTO_INCREASE_INT32:
                validAutoIncreaseInt32PrimaryKeyType(errors, primaryKeyFieldNum);
                break;
            case USER_DEFINE:
                validUserDefinePrimaryKeyType(errors, primaryKeyFieldNum);
                break;
            case COMPOSITE:
                validCompositePrimaryKeyType(errors, primaryKeyFieldNum);
                break;
            case NONE:
                validNonePrimaryKeyType(errors, primaryKeyFieldNum);
                break;
            default:
                break;
        }
    }

    /**
     * NONE allows no flagged fields and is limited to value objects. Each violation is reported
     * separately.
     */
    private void validNonePrimaryKeyType(List<MetaSchemeError> errors, long primaryKeyFieldNum) {
        if (primaryKeyFieldNum > 0) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format(Locale.ROOT, "The Bo: %s primary key num defines error", name)));
        }
        if (!BOClass.VALUE_OBJECT.equals(this.boClass)) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION,
                    String.format(Locale.ROOT, "The BO: %s primary key type is NONE, only used for boClass:VALUE_OBJECT", this.name)));
        }
    }

    /**
     * COMPOSITE needs at least two flagged fields, and it rules out custom actions and both
     * extension flags. For example, one flagged field gives an error that reports the count 1.
     */
    private void validCompositePrimaryKeyType(List<MetaSchemeError> errors, long primaryKeyFieldNum) {
        if (primaryKeyFieldNum < 2) {
            addError(errors, "the BO \"%s\"'s primaryKeyType is \"COMPOSITE\", "
                            + "more than two primaryKey field must be defined as true. "
                            + "but your set primaryKey number is %d",
                    name, primaryKeyFieldNum);
        }

        if (!CollectionUtils.isEmpty(this.boExtActions)) {
            addError(errors, "the BO \"%s\"'s primaryKeyType is \"COMPOSITE\", can not support boExtActions", name);
        }

        if (this.isExtendBO() || this.isExtendField()) {
            addError(errors, "the BO \"%s\"'s primaryKeyType is \"COMPOSITE\", can not support ExtendBO or ExtendFiled", name);
        }
    }

    /**
     * USER_DEFINE needs exactly one flagged field. For example, 0 or 2 both give an error.
     */
    private void validUserDefinePrimaryKeyType(List<MetaSchemeError> errors, long primaryKeyFieldNum) {
        if (primaryKeyFieldNum != 1) {
            addError(errors, "the BO \"%s\" primaryKeyType is \"USER_DEFINE\", "
                            + "only one primaryKey can be defined as true. but your set primaryKey number is %d",
                    name, primaryKeyFieldNum);
        }
    }

    /**
     * Zero flagged fields is allowed here, meaning an implicit id. A single flagged field must be
     * INTEGER, and more than one is an error.
     */
    private void validAutoIncreaseInt32PrimaryKeyType(List<MetaSchemeError> errors, long primaryKeyFieldNum) {
        if (primaryKeyFieldNum == 1) {
            MetaField primaryKey = fields.stream().filter(MetaField::isPrimaryKey).findFirst().get();
            if (primaryKey.getType() != FieldType.INTEGER) {
                errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format(Locale.ROOT, "The Bo: \"%s\" primary key type defines error", name)));
            }
        }
        if (primaryKeyFieldNum > 1) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format(Locale.ROOT, "The Bo: \"%s\" primary key num defines error", name)));
        }
    }

    /**
     * SNOWFLAKE and AUTO_INCREASE_INT64 follow the INT32 rule, except that the single flagged key
     * must be LONG.
     */
    private void validSnowFlakeOrAutoIncreaseInt64PrimaryKeyType(List<MetaSchemeError> errors, long primaryKeyFieldNum) {
        if (primaryKeyFieldNum == 1) {
            MetaField primaryKey = fields.stream().filter(MetaField::isPrimaryKey).findFirst().get();
            if (primaryKey.getType() != FieldType.LONG) {
                errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format(Locale.ROOT, "The Bo: \"%s\" primary key type defines error", name)));
            }
        }
        if (primaryKeyFieldNum > 1) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format(Locale.ROOT, "The Bo: \"%s\" primary key num defines error", name)));
        }
    }

    /**
     * For UUID keys, a single flagged field must be STRING, and more than one is an error.
     */
    private void validUuidPrimaryKeyType(List<MetaSchemeError> errors, long primaryKeyFieldNum) {
        if (primaryKeyFieldNum == 1) {
            MetaField primaryKey = fields.stream().filter(MetaField::isPrimaryKey).findFirst().get();
            if (primaryKey.getType() != FieldType.STRING) {
                errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format(Locale.ROOT, "The Bo: \"%s\" primary key type defines error", name)));
            }
        }
        if (primaryKeyFieldNum > 1) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METAFIELD_DEFINITION, String.format(Locale.ROOT, "The Bo: \"%s\" primary key num defines error", name)));
        }
    }

    /**
     * The database version is read from the service, not from this BO. DATETIME_TZ is rejected on
     * MYSQL5_6 and MONGO, and GEOLOCATION is rejected on POSTGRESQL11.
     */
    private void validBoFieldType(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        DatabaseVersion dbVersion = document.getService().getDatabaseVersion();
        if ((DatabaseVersion.MYSQL5_6.equals(dbVersion)
                || (DatabaseVersion.MONGO.equals(dbVersion))
        )
                && this.fields != null && this.fields.stream().anyMatch(field -> FieldType.DATETIME_TZ.equals(field.getType()))) {
            addError(errors, String.format("MetaFieldType.DATETIME_TZ can be used only for the %s DatabaseVersion ", DatabaseVersion.POSTGRESQL11.name()));
        }

        if (DatabaseVersion.POSTGRESQL11.equals(dbVersion)) {
            if (!CollectionUtils.isEmpty(this.fields) && this.fields.stream().anyMatch(field -> FieldType.GEOLOCATION.equals(field.getType()))) {
                addError(errors, String.format("FieldType.GEOLOCATION can be used only for the %s DatabaseVersion ", DatabaseVersion.MYSQL5_6.name()));
            }
        }
    }

    /**
     * The model-wide fixed field names and this BO's fixed field references are merged. Any
     * regular field that reuses one of those names gives one error for each such name.
     */
    private void validIncludeFixedField(MetaDocument doc, List<MetaSchemeError> errors) {
        Set<String> fixedFieldNames = doc.getModel().getObjects().getFixedFieldNames();
        fixedFieldNames.addAll(this.getFixedFieldNames());
        if (fixedFieldNames == null || fixedFieldNames.isEmpty()) {
            return;
        }

        for (String fixedFieldName : fixedFieldNames) {
            boolean containFixedField = this.fields.stream().map(field -> field.getName())
                    .anyMatch(fieldName -> fieldName.equals(fixedFieldName));
            if (containFixedField) {
                addError(errors, "%s's \"%s\" has been defined in the fixedField", this.name, fixedFieldName);
            }
        }
    }

    /**
     * HashSet.add returns false for a name already seen. For example, [a, b, a] gives one error
     * for a, and three copies of a give two.
     */
    private void validDuplicateField(List<MetaField> fields, List<MetaSchemeError> errors) {
        Set<String> fieldList = new HashSet<>();
        if (fields != null) {
            for (MetaField metaField : fields) {
                boolean duplicateField = fieldList.add(metaField.getName());
                if (!duplicateField) {
                    addError(errors, "%s's \"%s\" is duplicate definition field", this.name, metaField.getName());
                }
            }
        }
    }

    /**
     * A non-root BO copies createOnly from its aggregate root, so a whole aggregate follows its
     * root's setting.
     */
    private void normalizeOperation() {
        MetaBO aggregateRootMetaBO = metaDoc.getAggregateRootMetaBO(this);
        if (!this.name.equals(aggregateRootMetaBO.getName())) {
            this.createOnly = aggregateRootMetaBO.isCreateOnly();
        }


        if (this.atzType != null) {
            if (atzOperations == null) {
                atzOperations = new TreeSet<>();
            }
            // Defaults are filled only into an empty set, so an explicit atzOperations list is
            // kept unchanged. createOnly BOs get CREATE and VIEW, and other BOs also get UPDATE
            // and DELETE.
            if (atzOperations.size() == 0) {

                if (this.createOnly) {
                    atzOperations.add(OperationType.CREATE);
                    atzOperations.add(OperationType.VIEW);
                } else {
                    atzOperations.add(OperationType.CREATE);
                    atzOperations.add(OperationType.VIEW);
                    atzOperations.add(OperationType.UPDATE);
                    atzOperations.add(OperationType.DELETE);
                }

                // VIEW_SECRET is added when any field is encrypted, so that reading secret values
                // has its own permission.
                if (fields != null && fields.stream().filter(f -> f.isEncrypted()).count() > 0) {
                    atzOperations.add(OperationType.VIEW_SECRET);
                }
            }
        }

        //未配置operations时，默认生成全部接口
        if (operations == null) {
            // 策略版本为V2时 默认不生成接口
            if (PolicyVersion.V2 == metaDoc.getPolicyVersion()) {
                // Under policy V2, operations stays null. supportOperation then returns false for
                // every operation.
                isSkipControllerAndService = true;
            } else {
                // Outside V2, a missing operations set defaults to the four single operations and
                // the four batch operations.
                operations = new TreeSet<>();
                operations.add(OperationType.CREATE);
                operations.add(OperationType.VIEW);
                operations.add(OperationType.UPDATE);
                operations.add(OperationType.DELETE);
                operations.add(OperationType.BATCH_CREATE);
                operations.add(OperationType.BATCH_VIEW);
                operations.add(OperationType.BATCH_UPDATE);
                operations.add(OperationType.BATCH_DELETE);
            }
        }

        //如果生成接口但没有接口时，也默认不生成
        if (null != operations && operations.size() == 0) {
            // An explicitly empty set also means no endpoints are generated.
            isSkipControllerAndService = true;
        }

        // 当该方法值标记了createOnly 则删除掉更新或者删除的接口
        if (createOnly && null != operations) {
            // For example, createOnly with the default set leaves CREATE, VIEW, BATCH_CREATE and
            // BATCH_VIEW.
            List<OperationType> deleteOrUpdateType = Arrays.asList(OperationType.UPDATE, OperationType.BATCH_UPDATE,
                    OperationType.DELETE, OperationType.BATCH_DELETE);
            deleteOrUpdateType.forEach(operations::remove);
        }
    }

    /**
     * This applies the same forcing rule as normalizeMultiTenant. In a tenant model, ROOTED and
     * SHARDING BOs are always multi-tenant, even when valid runs without normalize.
     */
    private void validTenant(MetaDocument doc, List<MetaSchemeError> errors) {
        if (!doc.isTenantModel()) {
            return;
        }
        if (shardingPolicy == ShardingPolicy.ROOTED || shardingPolicy == ShardingPolicy.SHARDING) {
            this.multiTenant = true;
        }
        if (multiTenant) {
            this.validBoMultiTenant(doc, errors);
        }
    }

    /**
     * A BO may have at most one TENANT_ID field, and cannot have one at all when tenantId is a
     * fixed field. That field must be a searchable STRING.
     */
    private void validBoMultiTenant(MetaDocument doc, List<MetaSchemeError> errors) {
        List<MetaField> tenantIdFields = this.fields.stream().filter(field -> AutoAddedField.TENANT_ID == field.getAutoAddedField()).collect(Collectors.toList());
        Set<String> allFixedFieldNames = this.getAllFixedFieldNames(doc);
        if (allFixedFieldNames.contains("tenantId") && !CollectionUtils.isEmpty(tenantIdFields)) {
            addError(errors, "If the BO %s supports multi-tenancy, The tenantId has been defined in the fixed field, TENANT_ID cannot be defined in fields.", name);
        }
        if (!CollectionUtils.isEmpty(tenantIdFields) && tenantIdFields.size() > 1) {
            addError(errors, "If the BO %s supports multi-tenancy, only one of the autoAddedField values can be TENANT_ID.", name);
        }
        Optional<MetaField> metaFieldOptional = this.fields.stream().filter(metaField -> AutoAddedField.TENANT_ID == metaField.getAutoAddedField()).findFirst();
        if (metaFieldOptional.isPresent()) {
            if (FieldType.STRING != metaFieldOptional.get().getType()) {
                addError(errors, "When the BO %s supports multiTenant, the custom field tenantId:%s must be STRING type.", this.name, metaFieldOptional.get().getName());
            }
            if (!metaFieldOptional.get().isSearchable()) {
                addError(errors, "When the BO %s supports multiTenant, the custom field tenantId:%s must be searchable.", this.name, metaFieldOptional.get().getName());
            }
        }
    }

    /**
     * Only tenant-model documents are affected. ROOTED and SHARDING BOs are forced to multiTenant
     * before the tenant field is ensured.
     */
    private void normalizeMultiTenant(MetaDocument doc) {
        if (!doc.isTenantModel()) {
            return;
        }
        if (shardingPolicy == ShardingPolicy.ROOTED || shardingPolicy == ShardingPolicy.SHARDING) {
            this.multiTenant = true;
        }
        if (multiTenant) {
            this.normalizeBoMultiTenant(doc);
        }
    }

    /**
     * There are three cases. With no fixed tenantId, no TENANT_ID marker and no field named
     * tenantId, a searchable nullable STRING tenantId field is appended. A plain field named
     * tenantId without the marker is converted in place. A field that already carries the marker
     * is left untouched.
     */
    private void normalizeBoMultiTenant(MetaDocument doc) {
        List<MetaField> tenantIdFields = this.fields.stream().filter(field -> AutoAddedField.TENANT_ID == field.getAutoAddedField()).collect(Collectors.toList());
        Set<String> allFixedFieldNames = this.getAllFixedFieldNames(doc);
        Optional<MetaField> tenantIdFieldOptional = this.fields.stream().filter(field -> "tenantId".equals(field.getName())).findFirst();
        if (!allFixedFieldNames.contains("tenantId") && CollectionUtils.isEmpty(tenantIdFields) && !tenantIdFieldOptional.isPresent()) {
            fields.add(new MetaField().setName("tenantId")
                    .setNullable(true)
                    .setType(FieldType.STRING)
                    .setSearchable(true)
                    .setLength(MetaPredefinedFields.DFT_STRFIELD_LENGTH)
                    .setAutoAddedField(AutoAddedField.TENANT_ID));
        }
        if (tenantIdFieldOptional.isPresent() && CollectionUtils.isEmpty(tenantIdFields)) {
            tenantIdFieldOptional.get().setNullable(true)
                    .setType(FieldType.STRING)
                    .setSearchable(true)
                    .setLength(MetaPredefinedFields.DFT_STRFIELD_LENGTH)
                    .setAutoAddedField(AutoAddedField.TENANT_ID);
        }

    }

    /**
     * A value object inherits sharding settings from the primary of its aggregate. ROOTED becomes
     * SHARDING because the value object is not itself the root. This requires an AGGREGATE
     * relation naming this BO as secondary, otherwise Optional.get throws NoSuchElementException.
     */
    private void normalizeValueObject(MetaDocument metaDocument) {
        if (!BOClass.VALUE_OBJECT.equals(this.boClass)) {
            return;
        }
        MetaBO primaryBo = getValueObjectPrimaryBo(this, metaDocument);
        this.shardingPolicy = ShardingPolicy.ROOTED == primaryBo.getShardingPolicy() ? ShardingPolicy.SHARDING : primaryBo.getShardingPolicy();
        this.tableShardingStrategy = primaryBo.getTableShardingStrategy();
        this.tableShards = primaryBo.getTableShards();
        this.datetimeIntervalUnit = primaryBo.getDatetimeIntervalUnit();
        valueObjectSetTableShardingField(metaDocument, primaryBo);
        // 需要在valueObjectSetTableShardingField后进行
        valueObjectAddTableShardingFiled(metaDocument, primaryBo, this);
        // The database sharding field is ensured the same way as the table sharding field, so the
        // value object can be routed to the same database as its primary.
        valueObjectAddDbShardingFiled(metaDocument, primaryBo, this);

        //valueObject 序号字段处理
        Optional<MetaField> localIdFieldOpt = this.fields.stream().filter(metaField -> AutoAddedField.VALUE_OBJECT.equals(metaField.getAutoAddedField())).findFirst();
        // The sequence field is the field marked AutoAddedField.VALUE_OBJECT. If none exists,
        // "number" is inserted at index 0.
        if (localIdFieldOpt.isPresent()) {
            MetaField localIdField = localIdFieldOpt.get();
            // Nullability is forced only while the remark is unset. A field with a user-set remark
            // keeps its own nullability.
            if (localIdField.getRemark() == null) {
                localIdField.setRemark("{\"valueObject\":true}");
                localIdField.setNullable(false);
            }
        } else {
            MetaField numberField = new MetaField().setName("number")
                    .setAutoAddedField(AutoAddedField.VALUE_OBJECT)
                    .setType(FieldType.INTEGER)
                    .setRemark("{\"valueObject\":true}")
                    .setNullable(false);
            this.getFields().add(0, numberField);
        }
        // This repeats the aggregate lookup from getValueObjectPrimaryBo, with the same
        // NoSuchElementException if the relation is missing.
        MetaRelation aggregate = metaDocument.getRelations().stream()
                .filter(relation -> relation.getSecondary().equals(this.name))
                .filter(metaRelation -> RelationType.AGGREGATE.equals(metaRelation.getRelationType()))
                .findFirst().get();

        String primaryBoName = aggregate.getPrimary();
        Optional<MetaField> referenceFieldOpt = this.fields.stream()
                .filter(metaField -> primaryBoName.equals(metaField.getReferenceBo())).findFirst();
        // A foreign key is added only if no field already references the primary BO. It is
        // inserted at index 0 after the number field, so it ends up first. Its name is
        // makeFirstLower(primary) followed by "Id", its type is the primary's key type, and it is
        // create-only.
        if (!referenceFieldOpt.isPresent()) {
            MetaField foreignKeyField = new MetaField();
            foreignKeyField.setName(String.format(Locale.ROOT, "%s%s", ConverterTools.makeFirstLower(primaryBoName), "Id"));
            foreignKeyField.setColumnName(StringTools.humpToUnderline(foreignKeyField.getName()));
            foreignKeyField.setType(primaryBo.parsePrimaryKeyType());
            foreignKeyField.setReferenceBo(primaryBo.getName());
            foreignKeyField.setCreateOnly(true);
            foreignKeyField.setFieldDefaultLength(foreignKeyField.getType(), foreignKeyField.getLength(), foreignKeyField.getDecimals());
            this.getFields().add(0, foreignKeyField);
        }
    }

    /**
     * When the primary names no table shard field, the value object takes the primary's foreign
     * key for ROOTED and SHARDING_ROOTLESS, or the root BO's foreign key for SHARDING, in
     * underscore form. A primary field of "id", in any case, also becomes the primary's foreign
     * key, because the value object's own id differs. Any other name is copied verbatim.
     */
    private void valueObjectSetTableShardingField(MetaDocument metaDocument, MetaBO primaryBo) {
        String primaryBoTableShardingField = primaryBo.getTableShardingField();
        if (StringUtils.isEmpty(primaryBoTableShardingField)) {
            if (primaryBo.getShardingPolicy() == ShardingPolicy.ROOTED || primaryBo.getShardingPolicy() == ShardingPolicy.SHARDING_ROOTLESS) {
                this.tableShardingField = StringTools.humpToUnderline(MergeTools.mergeString(ConverterTools.makeFirstLower(primaryBo.getName()), "Id"));
            } else if (primaryBo.getShardingPolicy() == ShardingPolicy.SHARDING) {
                this.tableShardingField = StringTools.humpToUnderline(MergeTools.mergeString(ConverterTools.makeFirstLower(metaDocument.getRootBoName()), "Id"));
            }
        } else if ("id".equalsIgnoreCase(primaryBoTableShardingField)) {
            this.tableShardingField = StringTools.humpToUnderline(MergeTools.mergeString(ConverterTools.makeFirstLower(primaryBo.getName()), "Id"));
        } else {
            this.tableShardingField = primaryBoTableShardingField;
        }
    }


    /**
     * This acts only when the document reports the primary as table-sharded and the primary names
     * a shard field.
     */
    private static void valueObjectAddTableShardingFiled(MetaDocument metaDocument, MetaBO primaryBo, MetaBO valueObjectBo) {
        String primaryBoTableShardingField = primaryBo.getTableShardingField();
        if (!metaDocument.isTableSharding(primaryBo) || primaryBoTableShardingField == null) {
            return;
        }
        valueObjectAddShardingFiled(metaDocument, primaryBo, valueObjectBo, primaryBoTableShardingField);

    }

    /**
     * This acts only when the primary is database-sharded and the generator policy names a
     * database shard field.
     */
    private static void valueObjectAddDbShardingFiled(MetaDocument metaDocument, MetaBO primaryBo, MetaBO valueObjectBo) {
        if (!metaDocument.isDbSharding(primaryBo) || metaDocument.getGeneratorPolicy().getDatabaseShardingField() == null) {
            return;
        }
        String databaseShardingField = metaDocument.getGeneratorPolicy().getDatabaseShardingField();
        valueObjectAddShardingFiled(metaDocument, primaryBo, valueObjectBo, databaseShardingField);

    }

    /**
     * The steps stop at the first match. "id" and the root BO's foreign key need nothing, because
     * they are covered elsewhere. A fixed field or an existing column, compared in underscore
     * form, also needs nothing. Otherwise the primary's fixed-field reference is shared, or the
     * primary's field is copied over, or a foreign-key field is synthesized.
     */
    private static void valueObjectAddShardingFiled(MetaDocument metaDocument, MetaBO primaryBo, MetaBO valueObjectBo, String ShardingField) {
        if (ShardingField.equalsIgnoreCase("id")) {
            return;
        }
        MetaBO rootBO = metaDocument.getRootBO();
        if (rootBO != null) {
            String rootNameId = StringTools.humpToUnderline(MergeTools.mergeString(ConverterTools.makeFirstLower(rootBO.getName()), "Id"));
            if (StringTools.humpToUnderline(ShardingField).equals(rootNameId)) {
                return;
            }
        }

        if (valueObjectBo.getAllFixedFieldNames(metaDocument).contains(StringTools.underlineToHump(ShardingField))) {
            return;
        }

        List<String> filedCloumnNameList = valueObjectBo.getFields().stream().map(field -> field.getColumnName() != null ? field.getColumnName() : StringTools.humpToUnderline(field.getName())).collect(Collectors.toList());

        if (filedCloumnNameList.contains(StringTools.humpToUnderline(ShardingField))) {
            return;
        }

        if (!CollectionUtils.isEmpty(primaryBo.getFixedFields())) {
            Optional<MetaFixedFieldRef> optional = primaryBo.getFixedFields().stream().filter(metaFixedFieldRef -> metaFixedFieldRef.getName().equals(StringTools.underlineToHump(ShardingField))).findFirst();
            if (optional.isPresent()) {
                if (valueObjectBo.getFixedFields() == null) {
                    valueObjectBo.setFixedFields(new ArrayList<>());
                }
                // The same MetaFixedFieldRef object from the primary is added, and only once.
                if (!valueObjectBo.getFixedFields().contains(optional.get())) {
                    valueObjectBo.getFixedFields().add(optional.get());
                }
                return;
            }
        }
        Optional<MetaField> fieldOptional = primaryBo.getFields().stream().filter(metaField -> {
            String columnName = metaField.getColumnName() != null ? metaField.getColumnName() : StringTools.humpToUnderline(metaField.getName());
            return columnName.equals(StringTools.humpToUnderline(ShardingField));
        }).findFirst();
        // The primary's MetaField instance itself is added, so later changes to that field through
        // either BO affect both.
        if (fieldOptional.isPresent() && !valueObjectBo.getFields().contains(fieldOptional.get())) {
            valueObjectBo.getFields().add(fieldOptional.get());
            return;
        }
        valueObjectAddForeignKeyFiled(metaDocument, primaryBo, valueObjectBo, ShardingField);
    }

    /**
     * The field is created only when the camel-case name is among the primary's foreign keys.
     * Otherwise no field is added and the sharding field stays unresolved.
     */
    private static void valueObjectAddForeignKeyFiled(MetaDocument metaDocument, MetaBO primaryBo, MetaBO valueObjectBo, String ShardingField) {
        Map<String, FieldType> foreignKeysType = primaryBo.getForeignKeysType(metaDocument);
        if (foreignKeysType.containsKey(StringTools.underlineToHump(ShardingField))) {
            FieldType fieldType = foreignKeysType.get(StringTools.underlineToHump(ShardingField));
            MetaField metaField = new MetaField();
            metaField.setName(StringTools.underlineToHump(ShardingField));
            metaField.setColumnName(ShardingField);
            metaField.setType(fieldType);
            metaField.setNullable(false);
            metaField.setCreateOnly(true);
            valueObjectBo.getFields().add(metaField);
        }
    }

    /**
     * Returns null for anything that is not a value object. Otherwise it resolves the primary of
     * the first AGGREGATE relation whose secondary is this BO.
     */
    private static MetaBO getValueObjectPrimaryBo(MetaBO valueObject, MetaDocument metaDocument) {
        if (valueObject.getBoClass() != BOClass.VALUE_OBJECT) {
            return null;
        }
        MetaRelation aggregate = metaDocument.getRelations().stream().filter(relation -> relation.getSecondary().equals(valueObject.getName()))
                .filter(metaRelation -> RelationType.AGGREGATE.equals(metaRelation.getRelationType()))
                .findFirst().get();
        return metaDocument.getBOByName(aggregate.getPrimary());
    }

    /**
     * 校验ATZ
     *
     * @param doc    doc
     * @param errors err
     */
    private void validATZ(MetaDocument doc, List<MetaSchemeError> errors) {
        // ROOT authorization belongs to ROOTED BOs only. A ROOTED BO may use null or ROOT, and any
        // other BO must not use ROOT.
        if (this.isRooted()) {
            if (this.atzType != null && this.atzType != AuthorizeType.ROOT) {
                addError(errors, "atzType of ROOTED BO " + this.name + " must be null or ROOT");
            }
        } else {
            if (this.atzType == AuthorizeType.ROOT) {
                addError(errors, "atzType of not ROOTED BO " + this.name + " must not be"
                        + "ROOT");
            }
        }
        // With no authorization type, neither field names nor operations may be set. Note that
        // normalizeOperation fills atzOperations only when atzType is non-null.
        if (this.atzType == null) {
            if (StringUtils.isNotEmpty(this.atzFieldNames)) {
                addError(errors, "BO %s with atzType null cannot define field atzFieldNames ", this.name);
            }
            if (null != atzOperations && atzOperations.size() > 0) {
                addError(errors, "BO %s with atzType null cannot define field atzOperations ", this.name);
            }
        } else {
            // TYPE_LEVEL and INSTANCE_LEVEL need operations and forbid field names. FIELDS_LEVEL
            // needs field names, and its operations are not checked. ROOT has no extra rule.
            switch (this.atzType) {
                case TYPE_LEVEL:
                    if (StringUtils.isNotEmpty(this.atzFieldNames)) {
                        addError(errors, "BO %s with atzType TYPE_LEVEL cannot define field atzFieldNames ", this.name);
                    }
                    if (null == atzOperations || atzOperations.size() == 0) {
                        addError(errors, "BO %s with atzType TYPE_LEVEL must define field atzOperations ", this.name);
                    }
                    break;
                case FIELDS_LEVEL:
                    if (StringUtils.isEmpty(this.atzFieldNames)) {
                        addError(errors, "BO %s with atzType FIELDS_LEVEL must define field atzFieldNames ", this.name);
                    }
                    break;
                case INSTANCE_LEVEL:
                    if (StringUtils.isNotEmpty(this.atzFieldNames)) {
                        addError(errors, "BO %s with atzType INSTANCE_LEVEL cannot define field atzFieldNames ", this.name);
                    }
                    if (null == atzOperations || atzOperations.size() == 0) {
                        addError(errors, "BO %s with atzType INSTANCE_LEVEL must define field atzOperations ", this.name);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * A null index type gives two errors, "must be defined" and "only support". Indexes of
     * unsupported type skip the field check.
     */
    private void validIndices(MetaDocument doc, List<MetaSchemeError> errors) {
        if (CollectionUtils.isEmpty(this.indices)) {
            return;
        }
        // Index fields may be regular or fixed fields, the implicit id, the value-object number or
        // implicit foreign keys.
        Set<String> supportIndexFields = this.getAllFields(doc);

        for (MetaIndex index : indices) {
            if (CollectionUtils.isEmpty(index.getFieldNames())) {
                addError(errors, "The length of the fieldNames parameter in MetaIndex must be greater than 0");
            }
            if (index.getType() == null) {
                addError(errors, "The type of MetaIndex must be defined");
            }
            if (index.getType() != IndexType.NORMAL && index.getType() != IndexType.UNIQUE) {
                addError(errors, "The type of MetaIndex only support NORMAL and UNIQUE");
                continue;
            }
            if (!CollectionUtils.isEmpty(index.getFieldNames())) {
                this.validNormalIndex(index, supportIndexFields, errors);
            }

        }
    }

    /**
     * One error is added for each index field name not in the allowed set. The comparison is exact
     * and case-sensitive.
     */
    private void validNormalIndex(MetaIndex metaIndex, Set<String> supportNormalFields, List<MetaSchemeError> errors) {
        for (String fieldName : metaIndex.getFieldNames()) {
            if (supportNormalFields.stream().noneMatch(fieldName::equals)) {
                addError(errors, "The defined field:[%s] does not support setting a normal index", fieldName);
            }
        }
    }

    @JsonIgnore
    private Set<String> getAllFields(MetaDocument doc) {

        Set<String> fieldNames = getAllFieldNames(doc);
        if (this.primaryKeyType != PrimaryKeyType.USER_DEFINE && this.primaryKeyType != PrimaryKeyType.COMPOSITE) {
            fieldNames.add("id");
        }
        if (boClass == BOClass.VALUE_OBJECT) {
            fieldNames.add("number");
        }
        fieldNames.addAll(this.getForeignKeys(doc));
        return fieldNames;
    }

    @JsonIgnore
    public Set<String> getSupportQueryFields(MetaDocument doc) {
        Set<String> fieldNames = this.getForeignKeys(doc);
        if (!CollectionUtils.isEmpty(this.fields)) {
            fieldNames.addAll(this.fields.stream().filter(MetaField::isSearchable).map(MetaField::getName).collect(Collectors.toSet()));
        }
        if (!CollectionUtils.isEmpty(this.fixedFields)) {
            fieldNames.addAll(this.fixedFields.stream().map(MetaFixedFieldRef::getName).filter(
                            metaFixedFieldRefName -> !Objects.equals(metaFixedFieldRefName, "description"))
                    .collect(Collectors.toSet()));
        }
        if (!CollectionUtils.isEmpty(doc.getModel().getObjects().getFixedFields())) {
            fieldNames.addAll(doc.getModel().getObjects().getFixedFieldNames().stream().filter(
                    fieldName -> !Objects.equals(fieldName, "description")).collect(Collectors.toSet()));
        }
        if (boClass == BOClass.VALUE_OBJECT) {
            fieldNames.add("number");
        }
        return fieldNames;
    }

    @JsonIgnore
    private Set<String> getForeignKeys(MetaDocument doc) {
        Set<String> fieldNames = new HashSet<>();
        if (ShardingPolicy.SHARDING.equals(shardingPolicy)) {
            // Unlike getForeignKeysType, this uses only the document's root BO and never the
            // service's rootedBoName.
            MetaBO rootBO = doc.getRootBO();
            if (Objects.nonNull(rootBO)) {
                fieldNames.add(this.generatorForeignKey(rootBO.getName()));
            }
        }
        for (MetaRelation metaRelation : doc.getRelations()) {
            if (RelationType.RECURSIVE.equals(metaRelation.getRelationType())) {
                if (metaRelation.getPrimary().equals(this.name)) {
                    fieldNames.add("parentId");
                }
            }
        }
        if (!this.isAggregateRoot(doc)) {
            // This BO is looked up by name in the document rather than using this, so the ancestor
            // walk starts from the document's registered instance.
            MetaBO metaBO = doc.getBOByName(this.name);
            fieldNames.addAll(this.getAggregateForeignKey(metaBO, doc).keySet());
        }
        for (MetaRelation metaRelation : doc.getRelations()) {
            if (metaRelation.getRelationType() == RelationType.ONE2ONE) {
                if (this.name.equals(metaRelation.getSecondary())) {
                    fieldNames.add(this.generatorForeignKey(metaRelation.getPrimary()));
                }
            }
        }
        for (MetaRelation metaRelation : doc.getRelations()) {
            if (RelationType.ONE2MANY.equals(metaRelation.getRelationType())) {
                if (metaRelation.getSecondary().equals(this.name)) {
                    fieldNames.add(this.generatorForeignKey(metaRelation.getPrimary()));
                }
            }
        }
        return fieldNames;
    }

    @JsonIgnore
    public Map<String, FieldType> getForeignKeysType(MetaDocument doc) {
        Map<String, FieldType> foreignKey2Types = new HashMap<>();
        if (ShardingPolicy.SHARDING.equals(shardingPolicy)) {
            // A root named by the service wins over the document's root BO. Its type comes from
            // the service's rooted key type.
            String rootedBoName = doc.getService().getRootedBoName();
            if (StringUtils.isNotBlank(rootedBoName)) {
                foreignKey2Types.put(this.generatorForeignKey(rootedBoName), parsePrimaryKeyType(doc.getService().getRootedBoPrimaryKeyType()));
            } else {
                MetaBO rootBO = doc.getRootBO();
                if (Objects.nonNull(rootBO)) {
                    foreignKey2Types.put(this.generatorForeignKey(rootBO.getName()), rootBO.parsePrimaryKeyType());
                }
            }
        }
        for (MetaRelation metaRelation : doc.getRelations()) {
            if (RelationType.RECURSIVE.equals(metaRelation.getRelationType())) {
                if (metaRelation.getPrimary().equals(this.name)) {
                    foreignKey2Types.put("parentId", this.parsePrimaryKeyType());
                }
            }
        }
        if (!this.isAggregateRoot(doc)) {
            MetaBO metaBO = doc.getBOByName(this.name);
            foreignKey2Types.putAll(this.getAggregateForeignKey(metaBO, doc));
        }
        for (MetaRelation metaRelation : doc.getRelations()) {
            if (metaRelation.getRelationType() == RelationType.ONE2ONE) {
                if (this.name.equals(metaRelation.getSecondary())) {
                    foreignKey2Types.put(this.generatorForeignKey(metaRelation.getPrimary()), doc.getBOByName(metaRelation.getPrimary()).parsePrimaryKeyType());
                }
            }
        }
        for (MetaRelation metaRelation : doc.getRelations()) {
            if (RelationType.ONE2MANY.equals(metaRelation.getRelationType())) {
                if (metaRelation.getSecondary().equals(this.name)) {
                    foreignKey2Types.put(this.generatorForeignKey(metaRelation.getPrimary()), doc.getBOByName(metaRelation.getPrimary()).parsePrimaryKeyType());
                }
            }
        }
        return foreignKey2Types;
    }

    @JsonIgnore
    public Set<String> getSupportUniqueIndexFields(MetaDocument doc) {
        Set<String> fieldNames = this.getForeignKeys(doc);
        if (!CollectionUtils.isEmpty(this.fields)) {
            fieldNames.addAll(this.fields.stream().filter(MetaField::isSearchable).map(MetaField::getName).collect(Collectors.toSet()));
        }
        if (!CollectionUtils.isEmpty(this.fixedFields)) {
            fieldNames.addAll(this.fixedFields.stream().map(MetaFixedFieldRef::getName).filter(
                            metaFixedFieldRefName -> !Objects.equals(metaFixedFieldRefName, "description"))
                    .collect(Collectors.toSet()));
        }
        if (!CollectionUtils.isEmpty(doc.getModel().getObjects().getFixedFields())) {
            fieldNames.addAll(doc.getModel().getObjects().getFixedFieldNames().stream().filter(
                    fieldName -> !Objects.equals(fieldName, "description")).collect(Collectors.toSet()));
        }
        return fieldNames;
    }

    @JsonIgnore
    private Map<String, FieldType> getAggregateForeignKey(MetaBO metaBO, MetaDocument doc) {
        Map<String, FieldType> foreignKey2Types = new HashMap<>();
        while (!metaBO.isAggregateRoot(doc)) {
            for (MetaRelation metaRelation : doc.getRelations()) {
                if (RelationType.AGGREGATE.equals(metaRelation.getRelationType())) {
                    if (metaRelation.getSecondary().equals(metaBO.getName())) {
                        metaBO = doc.getBOByName(metaRelation.getPrimary());
                        foreignKey2Types.put(this.generatorForeignKey(metaBO.getName()), metaBO.parsePrimaryKeyType());
                        break;
                    }
                }
            }
        }
        return foreignKey2Types;
    }

    @JsonIgnore
    public String getAggregateForeignKeyName(MetaDocument doc) {
        String foreignKeyName = null;
        if (!this.isAggregateRoot(doc)) {
            for (MetaRelation metaRelation : doc.getRelations()) {
                if (RelationType.AGGREGATE.equals(metaRelation.getRelationType())) {
                    if (metaRelation.getSecondary().equals(this.getName())) {
                        MetaBO primaryBo = doc.getBOByName(metaRelation.getPrimary());
                        foreignKeyName = this.generatorForeignKey(primaryBo.getName());
                    }
                }
            }
        }
        return foreignKeyName;
    }

    /**
     * 生成foreignKey
     *
     * @param boName bo名称
     * @return foreignKey
     */
    @JsonIgnore
    public String generatorForeignKey(String boName) {
        // The result is makeFirstLower of the name followed by "Id". The same pattern is used for
        // every implicit foreign key, so any name derived here must match the other uses.
        return MergeTools.mergeString(ConverterTools.makeFirstLower(boName), "Id");
    }

    /**
     * 判断是否为聚合根
     *
     * @param doc 服务
     * @return 是否为聚合根
     */
    @JsonIgnore
    public boolean isAggregateRoot(MetaDocument doc) {
        for (MetaRelation relation : doc.getRelations()) {
            if (relation.getRelationType() == RelationType.AGGREGATE) {
                if (this.getName().equals(relation.getSecondary())) {
                    return false;
                }
            }
        }
        return true;
    }

    @JsonIgnore
    public Set<String> getFixedFieldNames() {
        if (null == this.fixedFields) {
            return new HashSet<>();
        }
        return this.fixedFields.stream().map(MetaFixedFieldRef::getName).collect(Collectors.toSet());
    }

    @JsonIgnore
    public Set<String> getAllFixedFieldNames(MetaDocument doc) {
        Set<String> allFixedFields = new HashSet<>(this.getFixedFieldNames());
        allFixedFields.addAll(doc.getModel().getObjects().getFixedFieldNames());
        return allFixedFields;
    }

    @JsonIgnore
    public Set<String> getAllFieldNames(MetaDocument doc) {
        Set<String> allFields = this.fields.stream().map(MetaField::getName).collect(Collectors.toSet());
        allFields.addAll(this.getFixedFieldNames());
        allFields.addAll(doc.getModel().getObjects().getFixedFieldNames());
        return allFields;
    }

    /**
     * 验证权限字段名是否存在，存在返回true,否则false
     *
     * @return boolean
     */
    public boolean validAtzFieldName() {
        // An empty atzFieldNames always passes. Otherwise metaDoc must be set by normalize or
        // valid.
        if (StringUtils.isEmpty(this.atzFieldNames)) {
            return true;
        }
        return getAllFieldNames(this.metaDoc).contains(this.atzFieldNames);
    }

    /**
     * 获取tableName
     *
     * @param metaDoc 依赖的document
     * @return tableName
     */
    @JsonIgnore
    public String getTableName(MetaDocument metaDoc) {
        // An explicit non-empty tableName is returned as is. Otherwise the name is "t_", then the
        // service prefix and "_" if the prefix is not blank, then the BO name with its first
        // character lowered.
        if (this.tableName != null && !"".equals(this.tableName)) {
            return this.tableName;
        }
        String prefix = metaDoc.getService().getTablePrefix();
        StringBuffer sb = new StringBuffer();
        sb.append("t_");
        if (StringUtils.isNotBlank(prefix)) {
            sb.append(prefix).append("_");
        }
        String generateTableName = StringTools.lowercaseFirstChar(name);
        Matcher matcher = MATCH_UPPERCASE_LETTERS.matcher(generateTableName);
        // Each match of MATCH_UPPERCASE_LETTERS is replaced everywhere in the string by "_" plus
        // its lowercase form.
        while (matcher.find()) {
            generateTableName = generateTableName.replace(matcher.group(), "_" + matcher.group().toLowerCase(Locale.ROOT));
        }
        sb.append(generateTableName);
        return sb.toString();
    }

    /**
     * 获取扩展表名
     *
     * @param metaDoc 文档
     * @return 扩展 表名
     */
    @JsonIgnore
    public String getExtendedTableName(MetaDocument metaDoc) {
        // The extension table shares the base name, derived or explicit, plus "_ext".
        return this.getTableName(metaDoc) + "_ext";
    }

    /**
     * 获取mapperName
     *
     * @return mapperName
     */
    @JsonIgnore
    public String getMapperName() {
        // For example, "Order" gives "OrderMapper".
        return this.name + "Mapper";
    }

    /**
     * 判断是否为rooted
     *
     * @return rooted
     */
    @JsonIgnore
    public boolean isRooted() {
        // Only ROOTED counts here. isUnitized also accepts SHARDING.
        return this.shardingPolicy == ShardingPolicy.ROOTED;
    }

    /**
     * 判断是否为unitized
     *
     * @return unitized
     */
    @JsonIgnore
    public boolean isUnitized() {
        // A null policy returns false.
        return this.shardingPolicy == ShardingPolicy.ROOTED || this.shardingPolicy == ShardingPolicy.SHARDING;
    }

    /**
     * 是否sharding bo
     *
     * @return 是否sharding bo
     */
    @JsonIgnore
    public Boolean isSharding() {
        // Returns a boxed Boolean that is never null.
        return shardingPolicy == ShardingPolicy.SHARDING;
    }

    /**
     * 是否不是 sharding bo
     *
     * @return 是否不是sharding bo
     */
    @JsonIgnore
    public Boolean isNotSharding() {
        // A null policy counts as not SHARDING.
        return shardingPolicy != ShardingPolicy.SHARDING;
    }


    /**
     * 是否为SHARDING_ROOTLESS
     *
     * @return 是否为SHARDING_ROOTLESS
     */
    @JsonIgnore
    public Boolean isShardingRootless() {
        // Compares against SHARDING_ROOTLESS only.
        return shardingPolicy == ShardingPolicy.SHARDING_ROOTLESS;
    }

    /**
     * 是否为非unitized
     *
     * @return 是否非unit
     */
    @JsonIgnore
    public Boolean isNotUnitized() {
        // True for BROADCASTING, SINGLE and SHARDING_ROOTLESS. With a null policy both this and
        // isUnitized return false.
        return isNotShardingTable() || isShardingRootless();
    }

    // 是否为BROADCASTING或SINGLE策略
    @JsonIgnore
    public Boolean isNotShardingTable() {
        // These two policies are the ones validShard skips.
        return this.shardingPolicy == ShardingPolicy.BROADCASTING || this.shardingPolicy == ShardingPolicy.SINGLE;
    }

    /**
     * 对端id 方法
     *
     * @param peerMetaBO   对端metaBO
     * @param metaDocument 文档
     * @return 方法名称
     * @throws NoSuchMethodException 异常
     */
    @JsonIgnore
    public LinkedList<String> getPeerIdMethod(MetaBO peerMetaBO, MetaDocument metaDocument) throws NoSuchMethodException {
        // Only the first relation joining the two BOs, in either direction, is used. With no
        // relation a NoSuchMethodException is thrown.
        List<MetaRelation> relations = metaDocument.getRelations().stream()
                .filter(relation -> this.haveRelation(peerMetaBO, relation))
                .collect(Collectors.toList());
        if (relations.isEmpty()) {
            throw new NoSuchMethodException(String.format(Locale.ROOT, "%s and peer MetaBo %s hava no relation", this.getName(), peerMetaBO.getName()));
        }
        MetaRelation relation = relations.get(0);
        LinkedList<String> methodNames = new LinkedList<>();
        // For example, this "Order" with peer "Product" over MANY2MANY gives
        // "selectProductIdsByOrderId". ONE2ONE, ONE2MANY and AGGREGATE give "getProductId". Other
        // relation types give an empty list.
        switch (relation.getRelationType()) {
            case MANY2MANY:
                methodNames.add(String.format(Locale.ROOT, "select%sIdsBy%sId", peerMetaBO.getName(), this.getName()));
                break;
            case RECURSIVE_RO:
            case RECURSIVE:
                methodNames.add(String.format(Locale.ROOT, "select%sParentIdsById", this.getName()));
                methodNames.add(String.format(Locale.ROOT, "select%sChildIdsById", this.getName()));
                methodNames.add(String.format(Locale.ROOT, "select%sAncestorsById", this.getName()));
                methodNames.add(String.format(Locale.ROOT, "select%sDescendantsById", this.getName()));
                break;
            case ONE2ONE:
            case ONE2MANY:
            case AGGREGATE:
                methodNames.add(String.format(Locale.ROOT, "get%sId", peerMetaBO.getName()));
                break;
            default:
                break;
        }
        return methodNames;
    }

    @JsonIgnore
    private boolean haveRelation(MetaBO peerMetaBo, MetaRelation metaRelation) {
        if (metaRelation.getPrimary().equals(this.getName()) && metaRelation.getSecondary().equals(peerMetaBo.getName())) {
            return true;
        }
        return metaRelation.getSecondary().equals(this.getName()) && metaRelation.getPrimary().equals(peerMetaBo.getName());
    }

    @JsonIgnore
    public String getParamName() {
        // For example, "Order" gives "orderId" and "A" gives "aId". An empty name makes substring
        // throw StringIndexOutOfBoundsException.
        if (this.paraName == null) {
            this.paraName = String.format("%s%sId", name.substring(0, 1).toLowerCase(Locale.ROOT), name.substring(1));
        }
        return this.paraName;
    }

    @JsonIgnore
    public String getBoIdName() {
        // The result is the BO name with its first character lowered, followed by "Id".
        return String.format(Locale.ROOT, "%sId", StringTools.lowercaseFirstChar(this.name));
    }

    @JsonIgnore
    public boolean hasCreateTime() {
        // The match ignores case, so "CreateTime" or "createtime" also count. Fixed fields are not
        // checked.
        return fields.stream().anyMatch(field -> field.getName().equalsIgnoreCase("createTime"));
    }

    @JsonIgnore
    public boolean hasModifyTime() {
        // Same rule as hasCreateTime, applied to "modifyTime".
        return fields.stream().anyMatch(field -> field.getName().equalsIgnoreCase("modifyTime"));
    }

    @Override
    public boolean equals(Object object) {
        // Identity by name alone means two BOs with the same name are equal even when their fields
        // differ. This is consistent with hashCode.
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MetaBO metaBO = (MetaBO) object;
        return name.equals(metaBO.name);
    }

    @Override
    public int hashCode() {
        // Hashes only name, to match equals.
        return Objects.hash(name);
    }

    @JsonIgnore
    public String getTenantName(MetaDocument metaDoc, Object rootBO) {
        // The getter name is built from devUC's tenantNameFieldName. For example, "tenantName"
        // gives "getTenantName", which is invoked reflectively on rootBO.
        MetaDevUC devUC = metaDoc.getDevUC();
        if (devUC == null) {
            return "";
        }
        String tenantNameFieldName = devUC.getTenantNameFieldName();
        if (StringUtils.isEmpty(tenantNameFieldName)) {
            return "";
        }
        String getMethodName = String.format("get%s%s",
                tenantNameFieldName.substring(0, 1).toUpperCase(Locale.ENGLISH),
                tenantNameFieldName.substring(1));
        Class clazz = rootBO.getClass();
        Method method = null;
        // Any failure, such as a missing method, an invocation error or a non-String result that
        // fails the cast, is logged and yields an empty string.
        try {
            method = clazz.getMethod(getMethodName);
            return (String) method.invoke(rootBO);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return "";
    }

    /**
     * 增加地理字段
     */
    public void addGeolocationFields() {
        // Field names with type GEOLOCATION are collected. Because geolocationList is a set,
        // repeated calls add no duplicates, and fields without a type are skipped.
        if (this.fields == null || this.fields.isEmpty()) {
            return;
        }
        for (MetaField field : this.fields) {
            if (Objects.isNull(field.getType())){
                continue;
            }
            if (field.getType().equals(FieldType.GEOLOCATION)){
                this.geolocationList.add(field.getName());
            }
        }
    }


    //是否是聚合根
    @JsonIgnore
    public boolean isAggregateRoot() {
        // Same rule as isAggregateRoot(MetaDocument), but it reads the stored metaDoc, so
        // normalize or valid must have run first.
        for (MetaRelation relation : metaDoc.getRelations()) {
            if (relation.getRelationType() == RelationType.AGGREGATE) {
                if (this.getName().equals(relation.getSecondary())) {
                    return false;
                }
            }
        }
        return true;
    }

    //返回对应的主键类型
    @JsonIgnore
    public FieldType parsePrimaryKeyType() {
        // The Java type is mapped from the key type. UUID gives STRING, SNOWFLAKE and INT64 give
        // LONG, and INT32 gives INTEGER. USER_DEFINE gives the type of the first flagged field.
        // Every other case, including COMPOSITE, NONE or null, falls back to STRING.
        if (PrimaryKeyType.UUID.equals(primaryKeyType)) {
            return FieldType.STRING;
        }

        if (PrimaryKeyType.SNOWFLAKE.equals(primaryKeyType) || PrimaryKeyType.AUTO_INCREASE_INT64.equals(primaryKeyType)) {
            return FieldType.LONG;
        }

        if (PrimaryKeyType.AUTO_INCREASE_INT32.equals(primaryKeyType)) {
            return FieldType.INTEGER;
        }

        if (PrimaryKeyType.USER_DEFINE.equals(primaryKeyType)) {
            Optional<MetaField> keyFieldOpt = fields.stream().filter(MetaField::isPrimaryKey).findFirst();
            if (keyFieldOpt.isPresent()) {
                return keyFieldOpt.get().getType();
            }
        }
        return FieldType.STRING;
    }

    @JsonIgnore
    public FieldType parsePrimaryKeyType(PrimaryKeyType rootBOPrimaryKeyType) {
        if (PrimaryKeyType.UUID.equals(rootBOPrimaryKeyType)) {
            return FieldType.STRING;
        }

        if (PrimaryKeyType.SNOWFLAKE.equals(rootBOPrimaryKeyType) || PrimaryKeyType.AUTO_INCREASE_INT64.equals(rootBOPrimaryKeyType)) {
            return FieldType.LONG;
        }

        if (PrimaryKeyType.AUTO_INCREASE_INT32.equals(rootBOPrimaryKeyType)) {
            return FieldType.INTEGER;
        }

        if (PrimaryKeyType.USER_DEFINE.equals(rootBOPrimaryKeyType)) {
            Optional<MetaField> keyFieldOpt = fields.stream().filter(MetaField::isPrimaryKey).findFirst();
            if (keyFieldOpt.isPresent()) {
                return keyFieldOpt.get().getType();
            }
        }
        return FieldType.STRING;
    }

    @JsonIgnore
    public boolean isCompositeKeyType() {
        // Unlike the service fallback in pkIsAutoIncrease, only the BO-level type is compared.
        return PrimaryKeyType.COMPOSITE.equals(this.primaryKeyType);
    }

    @JsonIgnore
    public boolean isUserDefineKeyType() {
        // Unlike the service fallback in pkIsAutoIncrease, only the BO-level type is compared.
        return PrimaryKeyType.USER_DEFINE.equals(this.primaryKeyType);
    }


    @JsonIgnore
    public MetaField getFieldByName(String name) {
        // The match is exact and case-sensitive. The result is null when fields is null or no
        // field matches.
        List<MetaField> metaFields = new ArrayList<>();
        if (Objects.nonNull(this.fields)) {
            metaFields.addAll(this.fields);
        }
        return metaFields.stream().filter(field -> field.getName().equals(name)).findFirst().orElse(null);
    }

    @JsonIgnore
    public boolean isValueObject() {
        // The same test guards normalizeValueObject and the value-object rules in validation.
        return BOClass.VALUE_OBJECT.equals(this.boClass);
    }

    @JsonIgnore
    public boolean primaryIsSharding() {
        // This uses the secondaryRelations list, which is filled from outside this class. It
        // returns true when any aggregate parent (BORelationAggregate) has the SHARDING policy.
        List<BORelation> aggregateRelation = getSecondaryRelations().stream().filter(boRelation -> boRelation instanceof BORelationAggregate).collect(Collectors.toList());
        for (BORelation aggregate : aggregateRelation) {
            if (aggregate.getPrimary().isSharding()) {
                return true;
            }
        }
        return false;
    }

    @JsonIgnore
    public boolean isAggregatePrimary() {
         // Names are matched ignoring case, unlike isAggregateRoot. True when this BO is the
         // primary of at least one AGGREGATE relation.
         if (metaDoc.getRelations().isEmpty() || metaDoc.getRelations().stream().
                 noneMatch(relation -> relation.getRelationType() == RelationType.AGGREGATE)) {
             return false;
        }
        List<MetaRelation> aggregateList = metaDoc.getRelations().stream().
                filter(relation -> relation.getRelationType() == RelationType.AGGREGATE).collect(Collectors.toList());
        return aggregateList.stream().anyMatch(metaRelation -> metaRelation.getPrimary().equalsIgnoreCase(name));
  
    }

    @JsonIgnore
    public boolean isAggregateSecondary() {
         // The mirror of isAggregatePrimary for the secondary side, also ignoring case.
         if (metaDoc.getRelations().isEmpty() || metaDoc.getRelations().stream().
                 noneMatch(relation -> relation.getRelationType() == RelationType.AGGREGATE)) {
            return false;
        }
        List<MetaRelation> aggregateList = metaDoc.getRelations().stream().
                filter(relation -> relation.getRelationType() == RelationType.AGGREGATE).collect(Collectors.toList());
        return aggregateList.stream().anyMatch(metaRelation -> metaRelation.getSecondary().equalsIgnoreCase(name));
  
    }

    @JsonIgnore
    public boolean pkIsAutoIncrease(@Nonnull MetaDocument metaDoc) {
        // A BO-level type wins, and the service type is used only when the BO type is null. For
        // example, a null BO type with a service INT64 gives true, while a BO UUID with a service
        // INT32 gives false.
        MetaService service = metaDoc.getService();
        if (Objects.isNull(this.primaryKeyType) && Objects.isNull(service.getPrimaryKeyType())) {
            return false;
        } else if (Objects.isNull(this.primaryKeyType) && (service.getPrimaryKeyType() == AUTO_INCREASE_INT32
                || service.getPrimaryKeyType() == PrimaryKeyType.AUTO_INCREASE_INT64)) {
            return true;
        } else if (this.primaryKeyType == AUTO_INCREASE_INT32 || this.primaryKeyType == PrimaryKeyType.AUTO_INCREASE_INT64) {
            return true;
        }
        return false;
    }


    @JsonIgnore
    public List<MetaBO> getAggregateSecondary(@Nonnull MetaDocument metaDoc) {
        // Only direct aggregate children are returned, restricted to the model's internal BOs and
        // in the order of that list.
        List<String> secondaryBoName = metaDoc.getRelations().stream()
                .filter(relation -> relation.getRelationType() == RelationType.AGGREGATE)
                .filter(relation -> relation.getPrimary().equalsIgnoreCase(this.getName()))
                .map(MetaRelation::getSecondary)
                .collect(Collectors.toList());

        return metaDoc.getModel().getObjects().getInternalBOs().stream()
                .filter(innerBo -> secondaryBoName.contains(innerBo.getName()))
                .collect(Collectors.toList());
    }

    private void validRegionField(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        // The region field may be any name from getAllFields, which includes the implicit id and
        // foreign keys. An empty set would produce both errors.
        if (StringUtils.isBlank(regionField)) {
            return;
        }
        Set<String> allFields = this.getAllFields(document);
        if (CollectionUtils.isEmpty(allFields)) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION, String.format(Locale.ROOT,
                    "The Bo: \"%s\" has no fields, but defines regionField: \"%s\"",
                    this.name, regionField)));
        }
        if (allFields.stream().noneMatch(field -> field.equals(this.regionField))) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION,
                    String.format(Locale.ROOT, "The Bo: \"%s\" has defined regionField: \"%s\","
                                    + " but there is no field named: \"%s\"",
                            this.name, regionField, regionField)));
        }
    }

    private void validRegionFieldLocation(@Nonnull MetaDocument document, @Nonnull List<MetaSchemeError> errors) {
        // regionField needs a service whose unitization policy is ROOTED and a BO that is itself
        // ROOTED. The service condition is checked first, so at most one error is added.
        if (StringUtils.isBlank(regionField)) {
            return;
        }
        if (document.getService().getUnitizationPolicy() != ShardingPolicy.ROOTED) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION,
                    String.format(Locale.ROOT,
                            "The Bo: \"%s\" has defined regionField: \"%s\","
                                    + " but the service is no an unitized root service",
                            this.name, regionField)));
        } else if (this.shardingPolicy != ShardingPolicy.ROOTED) {
            errors.add(new MetaSchemeError(SCHEMA_ERROR_METABO_DEFINITION,
                    String.format(Locale.ROOT,
                            "The Bo: \"%s\" has defined regionField: \"%s\","
                                    + " but the bo is no a rootBo",
                            this.name, regionField)));
        }
    }

    @JsonIgnore
    public boolean isHaveFilePathFiled() {
        // True when at least one field has type FILEPATH.
        return  null != this.fields && !this.fields.isEmpty()
                && this.fields.stream().anyMatch(metaField -> FieldType.FILEPATH.equals(metaField.getType()));
    }

    /**
     * 获取租户id字段名称
     *
     * @param doc metadocument
     * @return 租户id字段名称
     */
    @JsonIgnore
    public String getMultiTenantFieldName(MetaDocument doc) {
        // Returns null outside a tenant model, when the BO is not multi-tenant, or when no field
        // carries the TENANT_ID marker. A fixed tenantId field does not count.
        if (!doc.isTenantModel()) {
            return null;
        }
        if (this.multiTenant && !CollectionUtils.isEmpty(this.fields)) {
            Optional<MetaField> metaFieldOptional = this.fields.stream().filter(metaField -> AutoAddedField.TENANT_ID == metaField.getAutoAddedField()).findFirst();
            if (metaFieldOptional.isPresent()) {
                return metaFieldOptional.get().getName();
            }
        }

        return null;
    }

    /**
     * 根据自动添加字段类型获取字段
     *
     * @param autoAddedField 自动添加字段类型
     * @return 对应的字段，不存在时返回null
     */
    @JsonIgnore
    @Nullable
    public MetaField getMetaField(@Nonnull AutoAddedField autoAddedField) {
        // Returns the first field with the given marker. Later duplicates are ignored.
        if (this.fields == null) {
            return null;
        }

        for (MetaField metaField : this.fields) {
            if (metaField.getAutoAddedField() == autoAddedField) {
                return metaField;
            }
        }
        return null;
    }

    /**
     * Removal goes through the iterator, so every field with that exact name is dropped without a
     * ConcurrentModificationException.
     */
    public void removeField(String fieldName) {
        if (this.fields == null) {
            return;
        }
        Iterator<MetaField> iterator = this.fields.iterator();
        while (iterator.hasNext()) {
            MetaField field = iterator.next();
            if (field.getName().equals(fieldName)) {
                iterator.remove();
            }
        }
    }

    /**
     * 获取所有聚合子Bo
     *
     * @param metaDocument meta文档
     * @return MetaBO
     */
    @JsonIgnore
    public List<MetaBO> getAllAggregateBo(MetaDocument metaDocument) {
        // The search is transitive, collecting children, grandchildren and so on through AGGREGATE
        // relations. The set removes duplicates, and the list follows HashSet order. A null
        // document gives an empty list.
        List<MetaBO> metaBoList = new ArrayList<>();
        if (Objects.isNull(metaDocument)) {
            return metaBoList;
        }
        Set<String> boNameSet = new HashSet<>();
        getSecondaryBoName(this.name, metaDocument.getRelations(), boNameSet);
        boNameSet.forEach(boName -> metaBoList.add(metaDocument.getBOByName(boName)));
        return metaBoList;
    }

    /**
     * This recurses depth-first from each AGGREGATE relation whose primary matches, adding each
     * secondary before it descends into it.
     */
    private void getSecondaryBoName(String primary, List<MetaRelation> relations, Set<String> boNameSet) {
        List<MetaRelation> aggregateList = relations.stream()
                .filter(relation -> RelationType.AGGREGATE.equals(relation.getRelationType()) && primary.equals(relation.getPrimary()))
                .collect(Collectors.toList());
        if (Objects.isNull(aggregateList) || aggregateList.isEmpty()) {
            return;
        }
        aggregateList.forEach(aggregateRelation -> {
            boNameSet.add(aggregateRelation.getSecondary());
            getSecondaryBoName(aggregateRelation.getSecondary(), relations, boNameSet);
        });
    }

    /**
     * metafield 存在约束条件
     * @return metafield 存在约束条件
     */
    @JsonIgnore
    public boolean isSupportFieldConstraints() {
        // True when at least one field reports support for constraints. A null fields list gives
        // false.
        return Objects.nonNull(this.fields) && this.fields.stream().anyMatch(MetaField::isSupportConstraints);
    }
}
