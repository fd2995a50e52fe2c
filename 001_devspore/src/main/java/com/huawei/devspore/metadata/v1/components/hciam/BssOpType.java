/*
 * Enumerates billing operation types, each paired with a lower-camel-case string such as
 * "changeToOnDemand" that value() returns.
 */
package com.huawei.devspore.metadata.v1.components.hciam;

public enum BssOpType {
    /**
     * create：创建
     */
    CREATE("create"),

    /**
     * update：变更规格
     */
    UPDATE("update"),

    /**
     * delete：删除
     */
    DELETE("delete"),

    /**
     * renew: 续订
     */
    RENEW("renew"),

    /**
     * changeToPeriodic：按需转包周期
     */
    CHANGE_TO_PERIODIC("changeToPeriodic"),

    /**
     * changeToOnDemand：包周期转按需
     */
    CHANGE_TO_ON_DEMAND("changeToOnDemand"),

    /**
     * enableAutoRenew：开启自动续订
     */
    ENABLE_AUTO_RENEW("enableAutoRenew"),

    /**
     * changeAutoRenew：更新自动续订设置
     */
    CHANGE_AUTO_RENEW("changeAutoRenew"),

    /**
     * rename：重命名资源，如弹性IP服务、弹性负载均衡服务
     */
    RENAME("rename"),

    /**
     * resource：变更维度如按需转包周期、包周期转按需时，详情页面取资源级别的规格，而非主资源的规格
     * <p>
     * 例如只有多可用区云硬盘设备类型，无单可用区切到多可用区，仅返回变更的单可用区云硬盘资源信息
     */
    RESOURCE("resource"),

    /**
     * query：查询
     */
    QUERY("query");


    /**
     * Differs from name(): CHANGE_TO_ON_DEMAND holds "changeToOnDemand", while name() gives
     * "CHANGE_TO_ON_DEMAND".
     */
    private final String value;

    BssOpType(String value) {
        this.value = value;
    }

    /**
     * toString() is not overridden and returns the constant name, so call this method when the
     * camel-case string is needed.
     */
    public String value() {
        return value;
    }
}
