/*
 * Holds the code-generation settings bound from a metadata document by Jackson, which ignores
 * unknown properties. Lombok supplies the accessors, and its setters return this so calls can be
 * chained. The annotations on each field record whether it is configurable, may be null, has a
 * configured default, or is passed to architecture templates. After binding, normalize adjusts one
 * flag, and valid appends schema and sharding errors to a caller-supplied list instead of
 * throwing. isSingleModule is a derived layout check that is kept out of JSON.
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
import lombok.experimental.Accessors;

import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;

/**
 * 代码生成策略
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaGeneratorPolicy implements MetaNode {

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private SchedulerType scheduler;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean dmsConsumer;

    /**
     * The Java field starts as null; "domain" exists only as the annotation's defaultValue, so
     * code that reads the field directly sees null until something applies that default.
     */
    @MetaConfigurable(nullable = true, defaultValue = "domain")
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String entityPackageName;

    @MetaConfigurable(nullable = true, defaultValue = "dao")
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String mapperPackageName;

    /**
     * 表明是否蛇形命名
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private JsonPropertyFormatEnum jsonPropertyFormat = JsonPropertyFormatEnum.UNDERLINE;

    /**
     * 表明是否在模型中配置了luban部署
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean lubanDeploy;

    /**
     * 表明是否在模型中配置了云上流水线部署
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean cloudPipelineDeploy;

    /**
     * 表明是否在模型中配置了接口测试
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean apiTest;

    /**
     * 是否在生成代码的中添加pom依赖
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean dsPlugin;

    /**
     * 表明是否在模型中配置了apiValidation
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean apiValidation;

    /**
     * 表明是否在模型中配置了环境变量获取接口
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    @Deprecated
    private boolean probe;

    /**
     * 表明是否在模型中配置了标准返回结果
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean standardResp;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean apigTag;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean sdkTag;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean camCCEDeploy;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean camSSDeploy;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean supportCpts;

    @Deprecated
    private Set<DTOType> generateDTOTypes;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean customRespHeader;

    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private int queryParamLimit;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private ControllerType controller = ControllerType.SPRING_WEBMVC;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private PropertyFormat propertyFormat = PropertyFormat.YAML;

    /**
     * An exclusive framework policy with value "true" ties this flag to the two listed Wushan
     * frameworks.
     */
    @MetaConfigurable
    @FrameworkPolicy(policy = PolicyType.EXCLUSIVE, value = "true", frameworks = {Framework.WUSHAN, Framework.WUSHAN_SPRING3})
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean lombok;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean readWriteSeparation;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean dbSharding;

    /**
     * The default of 1 means a single database; valid rejects it once dbSharding is on, unless the
     * strategy is INTERVAL.
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private int dbShards = 1;

    @MetaConfigurable(nullable = true, defaultValue = "DevSporeTestClient")
    private String clientName;

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private ClientType clientType;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean enableClientControl;

    /**
     * The field is declared nullable, yet it starts as CAFFEINE, so it is null only when the input
     * sets it to null explicitly.
     */
    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private CacheType clientCacheType = CacheType.CAFFEINE;

    /**
     * 是否生成接口服务层单测
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean genUnitTest;

    /**
     * 单应用多模块
     */
    @MetaConfigurable
    private boolean supportMultiModule;

    /**
     * Marked skip as well as nullable, so it is flagged differently from the other configurable
     * settings.
     */
    @MetaConfigurable(nullable = true, skip = true)
    private List<String> hideOperationLabels;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean modulePerDomainObject;

    /**
     * 剔除路径中的4段式路径
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean ignoreRootPath;

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private DatabaseShardingStrategy databaseShardingStrategy;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private RpcType rpcType = RpcType.REST;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean enableRequestPlugin;

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private PolicyVersion policyVersion;
    /**
     * 配置枚举转参方式
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private EnumConvertType enumSpringConvertBy = EnumConvertType.VALUE;

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String databaseShardingField;

    /**
     * valid requires this unit whenever dbSharding is true and the strategy is INTERVAL.
     */
    @MetaConfigurable(nullable = true, skip = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private ChronoUnit datetimeIntervalUnit;

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private DmsProducerType dmsProducer;

    /**
     * The field is nullable, but it starts as WSF when the input omits it.
     */
    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private ValidateType validateType = ValidateType.WSF;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean apiHeaderValidation;

    @MetaConfigurable
    private boolean serviceReactive;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private PagingType pagingType = PagingType.PAGE_HELPER;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean supportArchUnit;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean notUseRevision;

    /**
     * The annotation lists MONGO as an unsupported value for this field.
     */
    @MetaConfigurable(nullable = true, unsupportedValues = "MONGO")
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private DatabaseVersion adaptAnotherSql;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean mapInitial;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean listInitial;

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String importMappings;

    /**
     * 实体类是否实现序列化接口
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean entitySerializable;

    @MetaConfigurable(nullable = true, defaultValue = "service")
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String servicePackageName;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean paramOrderBySwagger;

    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean enableResponsePlugin;

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private UnitTagType supportUnitTag;
    
    /**
     * The default BASE_SERVICE makes isSingleModule return false until the input picks
     * SINGLE_MODULE or DDD.
     */
    @MetaConfigurable
    private ProjectDirectoryType projectDirectoryType = ProjectDirectoryType.BASE_SERVICE;

    @MetaConfigurable
    private boolean aggregateRootDirectory;

    @MetaConfigurable
    private boolean returnDto;
  
    @MetaConfigurable
    private boolean customMapperWithMybatisPlus;

    @MetaConfigurable(nullable = true)
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private String copyright;

    /**
     * 不生成DevSpore标签
     */
    @MetaConfigurable
    @Templated(policy = TemplatePolicy.ARCHITECTURE)
    private boolean disableDevSporeAnnotation;

    /**
     * Runs after binding and changes only disableDevSporeAnnotation; every other field is left as
     * bound.
     */
    @Override
    public void normalize(MetaDocument metaDocument) {
        // If either plugin is enabled, DevSpore annotations are forced back on, whatever the input
        // said for disableDevSporeAnnotation.
        if (enableRequestPlugin || enableResponsePlugin) {
            this.disableDevSporeAnnotation = false;
        }
    }

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // Most checks below read the document's generatorPolicy rather than this instance. When it
        // is null there is nothing to check, so the method returns without adding errors.
        MetaGeneratorPolicy generatorPolicy = doc.getGeneratorPolicy();
        if (generatorPolicy == null) {
            return;
        }
        // A failed schema check adds one generic error, and the method keeps going so the sharding
        // errors can still be collected.
        if (!MetaValidator.valid(doc.getGeneratorPolicy(), "schema-generatorPolicy.json")) {
            errors.add(new MetaSchemeError("generatorPolicy is not correct"));
        }
        if (generatorPolicy.isDbSharding()) {

            // For example, with dbSharding true, dbShards left at 1 and no strategy, this check
            // fails because null is not INTERVAL. The null check below also fails, so two errors
            // are added.
            if (generatorPolicy.getDbShards() <= 1 && !DatabaseShardingStrategy.INTERVAL.equals(generatorPolicy.getDatabaseShardingStrategy())) {
                addError(errors, "When the dbSharding is true,dbShards must be greater than 1");
            }
            // For example, a dbShards value greater than NameConstant.SHARDING_DB_SHARDS_MAXIMUM
            // produces a message showing both the given count and the limit.
            if (generatorPolicy.getDbShards() > NameConstant.SHARDING_DB_SHARDS_MAXIMUM) {
                addError(errors, "When the dbSharding is true, the current dbShards is %d, exceeded the maximum value of %s.", generatorPolicy.getDbShards(), NameConstant.SHARDING_DB_SHARDS_MAXIMUM);
            }
            if (generatorPolicy.getDatabaseShardingStrategy() == null) {
                addError(errors, "When the dbSharding is true,databaseShardingStrategy must not be empty.");
            }
        }
        // This check reads this instance's own fields rather than the document's policy. It runs
        // outside the block above but repeats the dbSharding condition, so it applies only when
        // sharding is on.
        if (this.dbSharding && DatabaseShardingStrategy.INTERVAL.equals(this.databaseShardingStrategy) && this.datetimeIntervalUnit == null) {
            addError(errors, "When DatabaseShardingStrategy is INTERVAL, the datetimeIntervalUnit must not be null.");
        }
    }

    @JsonIgnore
    public boolean isSingleModule() {
        // Both SINGLE_MODULE and DDD count as single-module layouts; a null projectDirectoryType
        // yields false, because the call is made on the constants.
        return ProjectDirectoryType.SINGLE_MODULE.equals(projectDirectoryType) || ProjectDirectoryType.DDD.equals(projectDirectoryType);
    }
}
