/*
 * Links one business object, by name, to the operations whose authorization and billing settings
 * are listed.
 */
package com.huawei.devspore.metadata.v1.components.hciam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import javax.annotation.Nullable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 认证鉴权
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class BOAuth {
    // 前后台资源映射
    @Nullable
    private String boName;

    /**
     * Both this list and the name may be null.
     */
    @Nullable
    private List<BOOperation> operations;
}
