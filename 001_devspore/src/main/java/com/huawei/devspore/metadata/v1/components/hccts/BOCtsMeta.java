/*
 * Holds the audit-trail settings for one business-object operation: a required action type plus
 * optional resource type, trace name, service type and async flag. Unknown JSON properties are
 * ignored, and the chained setters return the instance so several fields can be set in one
 * expression.
 */
package com.huawei.devspore.metadata.v1.components.hccts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.components.ActionType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Data;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class BOCtsMeta {
    public BOCtsMeta(@Nonnull ActionType operation) {
        // Null is rejected here, so an instance never starts without an operation.
        if (operation == null) {
            throw new NullPointerException("operation is marked non-null but is null");
        }
        this.operation = operation;
    }

    // BO的操作类型，规则参考动作type定义
    @Nonnull
    private ActionType operation;

    // 资源type，和CTS资源类型保持一致
    @Nullable
    private String resourceType;

    // 操作轨迹名称
    @Nullable
    private String traceName;

    // 审计日志定位是表格事件还是操作事件，gce弹出边栏时会使用该字段，填写全局服务名。请与微前端上报的服务名保持一致。例如cce
    @Nullable
    private String serviceType;

    // 是否为异步接口
    @Nullable
    private Boolean isAsyncApi;
}
