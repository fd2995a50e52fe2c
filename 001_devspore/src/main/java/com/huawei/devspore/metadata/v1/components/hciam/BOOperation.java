/*
 * Describes how one business-object operation is authorized and billed: its action type, an ABAC
 * action or RBAC check points, the billing operation type, the authorization granularity, and
 * flags for pushing ABAC resource checks and for supporting all-EPS grants. Every field is
 * nullable, so an empty instance is valid.
 */
package com.huawei.devspore.metadata.v1.components.hciam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.components.ActionType;

import javax.annotation.Nullable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * rbac is an array, so one entry can carry several check points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class BOOperation {
    /**
     * Bo的操作类型
     * <p>
     * 规则：[修饰词]+资源名+操作名
     */
    @Nullable
    private ActionType operation;

    /**
     * ABAC ACTION，创建空白ation关联空白细粒度策略
     */
    @Nullable
    private String abacAction;


    /**
     * RBAC鉴权点，如果不建议用ABAC鉴权，可填此项，支持多个
     * 格式[${service名称}:${资源类型}:${操作}]
     * 如果service名称与分配的服务编码不一致，则需要按照实际情况填写。
     */
    @Nullable
    private String[] rbac;

    /**
     * 计费操作类型
     */
    @Nullable
    private BssOpType opType;

    /**
     * 鉴权粒度，该字段定义在资源级别。可选值：TOKEN，PROJECT，INSTANCE
     */
    @Nullable
    private AuthLevel authLevel;

    /**
     * 是否需要做abac策略下发
     */
    @Nullable
    private Boolean needAbacResourceCheck;

    /**
     * 是否支持全量EPS授权
     */
    @Nullable
    private Boolean supportAllGrantedEps;
}
