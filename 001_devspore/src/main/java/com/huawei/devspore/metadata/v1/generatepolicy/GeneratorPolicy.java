/*
 * Holds the settings that steer code generation for a service: package names, which deployment
 * files, tests and tags to emit, controller, RPC, paging and validation styles, and database
 * sharding. Many fields carry @MetaConfigurable and @Templated annotations, some with a default
 * value or a list of unsupported values, and Jackson skips unknown JSON keys when reading the
 * object. Lombok's @Data supplies getters, equals, hashCode and toString, while the hand-written
 * setters each return this so that calls can be chained. valid checks a MetaDocument's generator
 * policy against a JSON schema and sharding rules, adding each problem to the caller's error list
 * instead of throwing; isSingleModule derives a layout flag from projectDirectoryType.
 */
package com.huawei.devspore.metadata.v1.generatepolicy;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.annotations.FrameworkPolicy;
import com.huawei.devspore.metadata.annotations.MetaConfigurable;
import com.huawei.devspore.metadata.annotations.TemplatePolicy;
import com.huawei.devspore.metadata.annotations.Templated;
import com.huawei.devspore.metadata.perspective.PolicyType;
import com.huawei.devspore.metadata.util.MetaValidator;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.model.DTOType;
import com.huawei.devspore.metadata.v1.model.DatabaseShardingStrategy;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.Framework;
import com.huawei.devspore.naming.constant.NameConstant;

import lombok.Data;

import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;

/**
 * 影响生成器生成的元数据
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneratorPolicy implements MetaNode {
    /**
     * 定时任务类型
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private SchedulerType scheduler;

    /**
     * Dms消费者
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean dmsConsumer;

    /**
     * 实体类放在domain里
     */
    @MetaConfigurable(defaultValue = "domain")
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String entityPackageName;

    /**
     * dao层(db)的包名
     */
    @MetaConfigurable(defaultValue = "dao")
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String mapperPackageName;

    /**
     * 领域实体类中的JsonProperty格式
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private JsonPropertyFormatEnum jsonPropertyFormat = JsonPropertyFormatEnum.UNDERLINE;

    /**
     * 是否生成luban部署单
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean lubanDeploy = false;

    /**
     * 是否生成cloudPipeline部署单
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean cloudPipelineDeploy = true;

    /**
     * 是否生成接口测试
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean apiTest = true;

    /**
     * 是否加载ds.yml的插件
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean dsPlugin = true;

    /**
     * 是否启用参数校验
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean apiValidation = true;

    /**
     * 全局开启probe features
     *
     * @deprecated 直接使用yaml去配置
     */
    @Deprecated
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean probe = true;

    /**
     * 启用全局标准化响应
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean standardResp = true;

    /**
     * 是否生成apigateway需要的tag
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean apigTag;

    /**
     * 是否生成sdk需要的tag
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean sdkTag;

    /**
     * 生成CCE部署单
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean camCCEDeploy;

    /**
     * 生成CAM部署单
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean camSSDeploy;

    /**
     * 生成时是否收集cpts信息
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean supportCpts = false;

    /**
     * DTO生成的类型
     */
    @Deprecated
    private Set<DTOType> generateDTOTypes;

    /**
     * 自定义全局Response的header名字。
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean customRespHeader;

    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private int queryParamLimit;

    /**
     * controller生成方案
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private ControllerType controller = ControllerType.SPRING_WEBMVC;

    /**
     * 配置文件格式
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private PropertyFormat propertyFormat = PropertyFormat.YAML;

    /**
     * 是否使用lombok
     */
    @MetaConfigurable
    // WUSHAN框架下不能关闭
    @FrameworkPolicy(policy = PolicyType.EXCLUSIVE, value = "true",
                     frameworks = {Framework.WUSHAN, Framework.WUSHAN_SPRING3})
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean lombok = true;

    /**
     * 读写分离
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean readWriteSeparation;

    /**
     * 是否支持分库
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean dbSharding;

    /**
     * 分库的个数
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private int dbShards = 1;

    /**
     * client的名字
     */
    private String clientName;

    /**
     * client的通信类型
     */
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private ClientType clientType;

    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean enableClientControl;

    /**
     * Client的缓存类型
     */
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private CacheType clientCacheType = CacheType.CAFFEINE;

    /**
     * 是否生成单元测试
     */
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean genUnitTest = false;

    /**
     * 是否考虑支持多module
     */
    @MetaConfigurable
    private boolean supportMultiModule = false;

    private List<String> hideOperationLabels;

    /**
     * 每个domainObject独立一个module
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean modulePerDomainObject = false;

    /**
     * 忽略rootPath特性，在model包下面生成各个domainObject的文件，主要用于web服务和client模块进行物理隔离
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean ignoreRootPath = false;

    /**
     * 数据库分库分表策略
     */
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private DatabaseShardingStrategy databaseShardingStrategy;

    /**
     * RPC通信类型
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private RpcType rpcType = RpcType.REST;

    /**
     * request映射字典
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean enableRequestPlugin;

    /**
     * 生成的策略版本。
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private PolicyVersion policyVersion;

    /**
     * SpringMVC中,Enum作为Controller或者Client的参数时候进行转化的方式,默认为值转化
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private EnumConvertType enumSpringConvertBy = EnumConvertType.VALUE;

    /**
     * 用作库表分库分表哈希计算的字段
     */
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String databaseShardingField;

    /**
     * 库表按需分库分表的时间单位
     */
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private ChronoUnit datetimeIntervalUnit;

    /**
     * DmsProducer
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private DmsProducerType dmsProducer;

    /**
     * 参数校验
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private ValidateType validateType = ValidateType.WSF;

    /**
     * 参数头校验
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean apiHeaderValidation = false;

    /**
     * service是否开启响应式
     */
    @MetaConfigurable
    private boolean serviceReactive;

    /**
     * 分页方式
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private PagingType pagingType = PagingType.PAGE_HELPER;

    /**
     * 开启架构约束功能
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean supportArchUnit = false;

    /**
     * 不使用修订场景
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean notUseRevision = false;

    /**
     * 适配其它数据库SQL（非mysql）
     */
    @MetaConfigurable(unsupportedValues = "MONGO")
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private DatabaseVersion adaptAnotherSql;

    /**
     * mapbean支持initial属性
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean mapInitial = false;

    /**
     * listbean支持initial属性
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean listInitial = false;

    /**
     * 导入类
     */
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String importMappings;

    /**
     * 生成的JAVA实体类的父类继承serializable接口
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean entitySerializable = true;

    /**
     * 具体业务逻辑service包名
     */
    @MetaConfigurable(defaultValue = "service")
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String servicePackageName;

    /**
     * 生成的参数顺序与swagger的参数顺序一致
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean paramOrderBySwagger = false;

    /**
     * 是否启用返回值的试配器模式
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean enableResponsePlugin;

    /**
     * 单元测试标记
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private UnitTagType supportUnitTag;

    /**
     * 项目工程组织结构类型
     */
    private ProjectDirectoryType projectDirectoryType = ProjectDirectoryType.BASE_SERVICE;

    /**
     * 是否支持聚合根Package
     */
    private boolean aggregateRootDirectory;

    /**
     * 处理控制器对返回实体的DTO接收
     */
    private boolean returnDto;

    /**
     * 是否支持mybatisplus的服务层基类自定义mapper
     */
    private boolean customMapperWithMybatisPlus;

    /**
     * 自定义watermark的水印信息
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String copyright = null;

    /**
     * Checks the policy held by the document, which is a MetaGeneratorPolicy read through
     * doc.getGeneratorPolicy() rather than this instance. It adds a MetaSchemeError for every
     * broken rule instead of stopping at the first, so the caller sees all the problems in one
     * pass.
     */
    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // A document without a generator policy has nothing to check, so the method returns with
        // errors untouched; this also skips the interval check at the end.
        MetaGeneratorPolicy generatorPolicy = doc.getGeneratorPolicy();
        if (generatorPolicy == null) {
            return;
        }
        // Schema validation against schema-generatorPolicy.json runs first and records only a
        // generic message; the sharding rules below still run even when the schema check fails.
        if (!MetaValidator.valid(doc.getGeneratorPolicy(), "schema-generatorPolicy.json")) {
            errors.add(new MetaSchemeError("generatorPolicy is not correct"));
        }

        // The three checks in this block apply only when the document's policy turns sharding on;
        // with dbSharding false, the count and the strategy are not examined.
        if (generatorPolicy.isDbSharding()) {
            // A shard count of 1 or less is rejected unless the strategy is INTERVAL, which may
            // run with a single count. Example: dbShards 1 with a null strategy adds this error
            // and then, at the null check below, a second one; dbShards 1 with INTERVAL adds none
            // here.
            if (generatorPolicy.getDbShards() <= 1
                    && DatabaseShardingStrategy.INTERVAL != generatorPolicy.getDatabaseShardingStrategy()) {
                addError(errors, "When the dbSharding is true,dbShards must be greater than 1");
            }

            // The upper bound comes from NameConstant.SHARDING_DB_SHARDS_MAXIMUM, and the current
            // count and the bound are passed as arguments for the message's %d and %s
            // placeholders. This check is separate from the one above, so an INTERVAL strategy
            // does not exempt a count that is too large.
            if (generatorPolicy.getDbShards() > NameConstant.SHARDING_DB_SHARDS_MAXIMUM) {
                addError(errors, "When the dbSharding is true, the current dbShards is %d, exceeded the maximum value of %s.",
                         generatorPolicy.getDbShards(), NameConstant.SHARDING_DB_SHARDS_MAXIMUM);
            }

            // A missing strategy is reported on its own, even when the count passed; together with
            // the count check, one policy can yield two errors.
            if (generatorPolicy.getDatabaseShardingStrategy() == null) {
                addError(errors, "When the dbSharding is true,databaseShardingStrategy must not be empty.");
            }
        }
        // Unlike the checks above, this condition reads this object's own fields rather than the
        // document's policy: when sharding is on and the strategy is INTERVAL, a time unit must be
        // set. Because it calls INTERVAL.equals, a null strategy simply fails the test.
        if (dbSharding && DatabaseShardingStrategy.INTERVAL.equals(databaseShardingStrategy)
                && datetimeIntervalUnit == null) {
            addError(errors, "When DatabaseShardingStrategy is INTERVAL, the datetimeIntervalUnit must not be null.");
        }
    }

    /**
     * 是否为单module工程
     */
    @JsonIgnore
    public boolean isSingleModule() {
        // True for the SINGLE_MODULE and DDD layouts. Calling equals on the constant makes a null
        // projectDirectoryType return false, as the default BASE_SERVICE does. The @JsonIgnore
        // above keeps this derived value from being written as a JSON property.
        return ProjectDirectoryType.SINGLE_MODULE.equals(projectDirectoryType)
        // 领域驱动下没有module的概念
                || ProjectDirectoryType.DDD.equals(projectDirectoryType);
    }

    public GeneratorPolicy setScheduler(SchedulerType scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public GeneratorPolicy setDmsConsumer(boolean dmsConsumer) {
        this.dmsConsumer = dmsConsumer;
        return this;
    }

    public GeneratorPolicy setEntityPackageName(String entityPackageName) {
        this.entityPackageName = entityPackageName;
        return this;
    }

    /**
     * As with the entity package, the declared default dao lives only in the marker; the field
     * itself starts null.
     */
    public GeneratorPolicy setMapperPackageName(String mapperPackageName) {
        this.mapperPackageName = mapperPackageName;
        return this;
    }

    public GeneratorPolicy setJsonPropertyFormat(JsonPropertyFormatEnum jsonPropertyFormat) {
        this.jsonPropertyFormat = jsonPropertyFormat;
        return this;
    }

    public GeneratorPolicy setLubanDeploy(boolean lubanDeploy) {
        this.lubanDeploy = lubanDeploy;
        return this;
    }

    public GeneratorPolicy setCloudPipelineDeploy(boolean cloudPipelineDeploy) {
        this.cloudPipelineDeploy = cloudPipelineDeploy;
        return this;
    }

    public GeneratorPolicy setApiTest(boolean apiTest) {
        this.apiTest = apiTest;
        return this;
    }

    public GeneratorPolicy setDsPlugin(boolean dsPlugin) {
        this.dsPlugin = dsPlugin;
        return this;
    }

    public GeneratorPolicy setApiValidation(boolean apiValidation) {
        this.apiValidation = apiValidation;
        return this;
    }

    /**
     * Kept for the deprecated probe flag, which still defaults to true, so turning it off needs an
     * explicit call with false.
     */
    @Deprecated
    public GeneratorPolicy setProbe(boolean probe) {
        this.probe = probe;
        return this;
    }

    public GeneratorPolicy setStandardResp(boolean standardResp) {
        this.standardResp = standardResp;
        return this;
    }

    public GeneratorPolicy setApigTag(boolean apigTag) {
        this.apigTag = apigTag;
        return this;
    }

    public GeneratorPolicy setSdkTag(boolean sdkTag) {
        this.sdkTag = sdkTag;
        return this;
    }

    public GeneratorPolicy setCamCCEDeploy(boolean camCCEDeploy) {
        this.camCCEDeploy = camCCEDeploy;
        return this;
    }

    public GeneratorPolicy setCamSSDeploy(boolean camSSDeploy) {
        this.camSSDeploy = camSSDeploy;
        return this;
    }

    public GeneratorPolicy setSupportCpts(boolean supportCpts) {
        this.supportCpts = supportCpts;
        return this;
    }

    /**
     * The DTO type set is stored as the very reference passed in; null is accepted and is also the
     * field's starting value.
     */
    @Deprecated
    public GeneratorPolicy setGenerateDTOTypes(Set<DTOType> generateDTOTypes) {
        this.generateDTOTypes = generateDTOTypes;
        return this;
    }

    public GeneratorPolicy setCustomRespHeader(boolean customRespHeader) {
        this.customRespHeader = customRespHeader;
        return this;
    }

    /**
     * Any int is accepted, zero and negative values included; nothing in this class checks the
     * limit.
     */
    public GeneratorPolicy setQueryParamLimit(int queryParamLimit) {
        this.queryParamLimit = queryParamLimit;
        return this;
    }

    public GeneratorPolicy setController(ControllerType controller) {
        this.controller = controller;
        return this;
    }

    public GeneratorPolicy setPropertyFormat(PropertyFormat propertyFormat) {
        this.propertyFormat = propertyFormat;
        return this;
    }

    public GeneratorPolicy setLombok(boolean lombok) {
        this.lombok = lombok;
        return this;
    }

    public GeneratorPolicy setReadWriteSeparation(boolean readWriteSeparation) {
        this.readWriteSeparation = readWriteSeparation;
        return this;
    }

    /**
     * Turning sharding on only stores the flag; the count, strategy and interval unit that depend
     * on it are checked in valid, not here.
     */
    public GeneratorPolicy setDbSharding(boolean dbSharding) {
        this.dbSharding = dbSharding;
        return this;
    }

    /**
     * The field defaults to 1. The count rule in valid treats a value of 1 or less as too few once
     * sharding is on, unless the strategy is INTERVAL.
     */
    public GeneratorPolicy setDbShards(int dbShards) {
        this.dbShards = dbShards;
        return this;
    }

    public GeneratorPolicy setClientName(String clientName) {
        this.clientName = clientName;
        return this;
    }

    public GeneratorPolicy setClientType(ClientType clientType) {
        this.clientType = clientType;
        return this;
    }

    public GeneratorPolicy setEnableClientControl(boolean enableClientControl) {
        this.enableClientControl = enableClientControl;
        return this;
    }

    public GeneratorPolicy setClientCacheType(CacheType clientCacheType) {
        this.clientCacheType = clientCacheType;
        return this;
    }

    public GeneratorPolicy setGenUnitTest(boolean genUnitTest) {
        this.genUnitTest = genUnitTest;
        return this;
    }

    public GeneratorPolicy setSupportMultiModule(boolean supportMultiModule) {
        this.supportMultiModule = supportMultiModule;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes made to that list show through this
     * policy.
     */
    public GeneratorPolicy setHideOperationLabels(List<String> hideOperationLabels) {
        this.hideOperationLabels = hideOperationLabels;
        return this;
    }

    public GeneratorPolicy setModulePerDomainObject(boolean modulePerDomainObject) {
        this.modulePerDomainObject = modulePerDomainObject;
        return this;
    }

    public GeneratorPolicy setIgnoreRootPath(boolean ignoreRootPath) {
        this.ignoreRootPath = ignoreRootPath;
        return this;
    }

    /**
     * INTERVAL is the strategy that valid treats specially: it allows a shard count of 1 and
     * requires datetimeIntervalUnit to be set.
     */
    public GeneratorPolicy setDatabaseShardingStrategy(DatabaseShardingStrategy databaseShardingStrategy) {
        this.databaseShardingStrategy = databaseShardingStrategy;
        return this;
    }

    public GeneratorPolicy setRpcType(RpcType rpcType) {
        this.rpcType = rpcType;
        return this;
    }

    public GeneratorPolicy setEnableRequestPlugin(boolean enableRequestPlugin) {
        this.enableRequestPlugin = enableRequestPlugin;
        return this;
    }

    public GeneratorPolicy setPolicyVersion(PolicyVersion policyVersion) {
        this.policyVersion = policyVersion;
        return this;
    }

    public GeneratorPolicy setEnumSpringConvertBy(EnumConvertType enumSpringConvertBy) {
        this.enumSpringConvertBy = enumSpringConvertBy;
        return this;
    }

    public GeneratorPolicy setDatabaseShardingField(String databaseShardingField) {
        this.databaseShardingField = databaseShardingField;
        return this;
    }

    /**
     * Needed when sharding is on with the INTERVAL strategy; valid reports a null unit in that
     * case, checking this object's own fields.
     */
    public GeneratorPolicy setDatetimeIntervalUnit(ChronoUnit datetimeIntervalUnit) {
        this.datetimeIntervalUnit = datetimeIntervalUnit;
        return this;
    }

    public GeneratorPolicy setDmsProducer(DmsProducerType dmsProducer) {
        this.dmsProducer = dmsProducer;
        return this;
    }

    public GeneratorPolicy setValidateType(ValidateType validateType) {
        this.validateType = validateType;
        return this;
    }

    public GeneratorPolicy setApiHeaderValidation(boolean apiHeaderValidation) {
        this.apiHeaderValidation = apiHeaderValidation;
        return this;
    }

    public GeneratorPolicy setServiceReactive(boolean serviceReactive) {
        this.serviceReactive = serviceReactive;
        return this;
    }

    public GeneratorPolicy setPagingType(PagingType pagingType) {
        this.pagingType = pagingType;
        return this;
    }

    public GeneratorPolicy setSupportArchUnit(boolean supportArchUnit) {
        this.supportArchUnit = supportArchUnit;
        return this;
    }

    public GeneratorPolicy setNotUseRevision(boolean notUseRevision) {
        this.notUseRevision = notUseRevision;
        return this;
    }

    public GeneratorPolicy setAdaptAnotherSql(DatabaseVersion adaptAnotherSql) {
        this.adaptAnotherSql = adaptAnotherSql;
        return this;
    }

    public GeneratorPolicy setMapInitial(boolean mapInitial) {
        this.mapInitial = mapInitial;
        return this;
    }

    public GeneratorPolicy setListInitial(boolean listInitial) {
        this.listInitial = listInitial;
        return this;
    }

    public GeneratorPolicy setImportMappings(String importMappings) {
        this.importMappings = importMappings;
        return this;
    }

    public GeneratorPolicy setEntitySerializable(boolean entitySerializable) {
        this.entitySerializable = entitySerializable;
        return this;
    }

    public GeneratorPolicy setServicePackageName(String servicePackageName) {
        this.servicePackageName = servicePackageName;
        return this;
    }

    public GeneratorPolicy setParamOrderBySwagger(boolean paramOrderBySwagger) {
        this.paramOrderBySwagger = paramOrderBySwagger;
        return this;
    }

    public GeneratorPolicy setEnableResponsePlugin(boolean enableResponsePlugin) {
        this.enableResponsePlugin = enableResponsePlugin;
        return this;
    }

    public GeneratorPolicy setSupportUnitTag(UnitTagType supportUnitTag) {
        this.supportUnitTag = supportUnitTag;
        return this;
    }

    /**
     * Drives isSingleModule: SINGLE_MODULE and DDD make it true, while BASE_SERVICE, which is the
     * default, and null make it false.
     */
    public GeneratorPolicy setProjectDirectoryType(ProjectDirectoryType projectDirectoryType) {
        this.projectDirectoryType = projectDirectoryType;
        return this;
    }

    public GeneratorPolicy setAggregateRootDirectory(boolean aggregateRootDirectory) {
        this.aggregateRootDirectory = aggregateRootDirectory;
        return this;
    }

    public GeneratorPolicy setReturnDto(boolean returnDto) {
        this.returnDto = returnDto;
        return this;
    }

    public GeneratorPolicy setCustomMapperWithMybatisPlus(boolean customMapperWithMybatisPlus) {
        this.customMapperWithMybatisPlus = customMapperWithMybatisPlus;
        return this;
    }

    public GeneratorPolicy setCopyright(String copyright) {
        this.copyright = copyright;
        return this;
    }

}
