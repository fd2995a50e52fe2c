/*
 * Catalog of schema rule violations found when checking meta definitions. Each constant pairs a
 * fixed numeric code with an English message, and MetaSchemeError carries one of them to say which
 * rule failed. The constructor sets both values once, and code() and message() read them.
 */
package com.huawei.devspore.metadata.v1.errors;

public enum MetaSchemaErrorEnum {

    // 1.抽象BO上定义了其他关系类型
    SCHEMA_ERR_REL_ABSTRACT_EXCL(1, "wrongly define other relation type on an abstract BO."),
    // 2.聚合根BO定义为值对象
    SCHEMA_ERR_REL_AGGREGATE_EXCL(2,
            "wrongly define an aggregate root BO as value object in another aggregate relation."),
    // 3.继承类型定义问题
    SCHEMA_ERR_FINAL_NOT_INHERITED(3, "Only abstract BO can be inherited."),
    // 4.定义了SHARDING BO, 但是没有定义根BO
    SCHEMA_ERR_SHARDING_WITHOUT_ROOT(4, "SHARDING BO(s) are defined but no ROOTED BO."),
    // 5.定义了多个根BO
    SCHEMA_ERR_MORE_THAN_ONE_ROOT(5, "ROOTED BO number cannot bigger than 1."),
    // 6.值对象定义异常
    SCHEMA_ERROR_VALUE_OBJECT_CONFIG(6, "The configuration of VALUE_OBJECT MetaBO or Relation is incorrect."),
    // 7.Meta Business Object定义异常
    SCHEMA_ERROR_METABO_DEFINITION(7, "MetaBO definition does not match Schema."),
    // 8.Relation定义反模式错误
    ANTI_PATTERN_RELATION(8, "MetaRelation definition is anti-pattern"),
    // 9.Relation使用复合主键对象
    SCHEMA_ERROR_RELATION_WITH_COMPOSITE(9, "MetaRelation incorrectly uses composite primary key objects"),
    // 10.单元化服务中业务对象定义异常
    UNITIZED_BO_CONFIGURATION_ERROR(10, "Business object definition exception in unitized service"),
    // 11.Meta Field定义异常
    SCHEMA_ERROR_METAFIELD_DEFINITION(11, "MetaField definition does not match Schema."),
    // 12.MetaExtAction定义异常
    SCHEMA_ERROR_METAEXTACTION(12, "MetaExtAction definition exception")
    ;

    /**
     * Codes run from 1 to 12 in declaration order, so each one is distinct and equals the
     * constant's ordinal plus one; inserting a constant mid-list keeps that match only if the
     * later codes are renumbered.
     */
    private final int code;

    /**
     * Fixed English text for the rule, kept apart from the free-form message a MetaSchemeError
     * receives.
     */
    private final String message;

    MetaSchemaErrorEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
