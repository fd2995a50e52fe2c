package com.huawei.devspore.metadata.v1.errors;

/**
 * Json Schema 拓展规则异常
 */
public class MetaSchemaErrorMessage {

    /***
     * 上下文参数 unitizationPolicy ROOTED 时，internalBOs中 RootBO 存在且只存在1个
     */
    public static final String ROOTED_SERVICE_WITHOUT_ROOTED_BO = "When the unitizationPolicy is ROOTED, RootBO have and only one exist in internalBOs";
    /***
     * 上下文参数 unitizationPolicy ROOTED 时，internalBOs中 ShardingRootlessBO 不能存在
     */
    public static final String ROOTED_SERVICE_WITH_SHARDING_ROOTLESS_BO = "When the unitizationPolicy is ROOTED, ShardingRootlessBO must be not exist in internalBOs";
    /***
     * 上下文参数 unitizationPolicy SHARDING 时，internalBOs中 ShardingBO 至少存在一个
     */
    public static final String SHARDING_SERVICE_WITHOUT_SHARDING_BO = "When the unitizationPolicy is SHARDING, ShardingBO at least one in internalBOs";
    /***
     * 上下文参数 unitizationPolicy SHARDING 时，metaBo 不能是 Rooted
     */
    public static final String SHARDING_SERVICE_WITH_ROOTED_BO = "When the unitizationPolicy is SHARDING, metaBo must be not Rooted";
    /***
     * 上下文参数 unitizationPolicy SHARDING 时， rootedBoName 和rootedBoPrimaryKeyType 必须存在
     */
    public static final String SHARDING_SERVICE_WITHOUT_ROOTED_BO_INFORMATION = "When the unitizationPolicy is SHARDING, rootedBoName and rootedBoPrimaryKeyType must not empty";
    /***
     * 上下文参数不为 SHARDING 时， rootedBoName 和rootedBoPrimaryKeyType 必须为空
     */
    public static final String NON_SHARDING_SERVICE_WITH_ROOTED_BO_INFORMATION = "When the unitizationPolicy is not SHARDING, rootedBoName and rootedBoPrimaryKeyType must be empty";

    /**
     * Used when the unitizationPolicy is SHARDING_ROOTLESS and internalBOs hold no
     * ShardingRootlessBO.
     */
    public static final String SHARDING_ROOTLESS_SERVICE_WITHOUT_SHARDING_ROOTLESS_BO = "When the unitizationPolicy is SHARDING_ROOTLESS, ShardingRootlessBO at least one in internalBOs";

    /**
     * 上下文参数 unitizationPolicy 为 SHARDING时，internalBos中不能有与RootBoName相同的MetaBo
     */
    public static final String SHARDING_SERVICE_WITH_SAME_ROOTED_BO_NAME = "When the unitizationPolicy is SHARDING, metaBo cannot be the same as rootBoName";
    /**
     * 上下文参数 unitizationPolicy 为 SHARDING时，metaBo 不能是 ShardingRootless
     */
    public static final String SHARDING_SERVICE_WITH_SHARDING_ROOTLESS_BO = "When the unitizationPolicy is SHARDING, metaBo must be not ShardingRootless";

    /**
     * BROADCASTING is rejected as a unitizationPolicy no matter which BOs are defined.
     */
    public static final String BROADCASTING_SERVICE = "The unitizationPolicy must not BROADCASTING";

    /**
     * 上下文参数 unitizationPolicy SINGLE 且 ShardingBO 数量>0，internalBOs中 rootBO 存在
     */
    public static final String SINGLE_SERVICE_WITH_SHARDING_BO_WITHOUT_ROOTED_BO = "When the unitizationPolicy is SINGLE and the size of ShardingBO > 0, RootBO must exist in internalBOs";


    /**
     * 上下文参数 unitizationPolicy SINGLE 且 ShardingBO 数量>0，internalBOs中 ShardingRootlessBO 不存在
     */
    public static final String SINGLE_SERVICE_WITH_SHARDING_BO_WITH_SHARDING_ROOTLESS_BO = "When the unitizationPolicy is SINGLE and the size of ShardingBO > 0, ShardingRootlessBO must not exist in internalBOs";

    /**
     * 上下文参数 unitizationPolicy SINGLE 且 internalBOs中存在 RootedBO 时，internalBOs中 ShardingRootlessBO 不存在
     */
    public static final String SINGLE_SERVICE_WITH_ROOTED_BO_WITH_SHARDING_ROOTLESS_BO = "When the unitizationPolicy is SINGLE and RootedBO exist on internalBOs, ShardingRootlessBO must not exist in internalBOs";

    /**
     * 上下文参数 unitizationPolicy SINGLE 且 internalBOs中存在 ShardingRootlessBO 时，internalBOs中 RootedBO 与 ShardingBO 不存在
     */
    public static final String SINGLE_SERVICE_WITH_SHARDING_ROOTLESS_BO_WITH_ROOTED_BO_OR_SHARDING_BO = "When the unitizationPolicy is SINGLE and ShardingRootlessBO exist on internalBOs, RootedBO or ShardingBO must not exist in internalBOs";



    /**
     * 上下文参数 unitizationPolicy SHARDING_ROOTLESS 时，internalBOs中 RootedBO ShardingBO 不存在
     */
    public static final String SHARDING_ROOTLESS_SERVICE_WITH_ROOTED_BO_OR_SHARDING_BO = "When the unitizationPolicy is SHARDING_ROOTLESS, RootBO or ShardingBO must not exist in internalBOs";

}
