/*
 * Top-level authentication and authorization configuration: a nullable list of BOAuth entries,
 * each tying a business object to its operations.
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
public class MetaIAM {
    @Nullable
    private List<BOAuth> boAuths;
}
