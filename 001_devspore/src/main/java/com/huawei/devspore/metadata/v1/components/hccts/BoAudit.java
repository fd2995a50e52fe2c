/*
 * Groups the audit settings of one business object: a name, required by the constructor, and an
 * optional list of BOCtsMeta entries.
 */
package com.huawei.devspore.metadata.v1.components.hccts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Data;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class BoAudit {
    public BoAudit(@Nonnull String boName) {
        if (boName == null) {
            throw new NullPointerException("boName is marked non-null but is null");
        }
        this.boName = boName;
    }

    @Nonnull
    // 请求接口，填写后台接口path
    private String boName;

    /**
     * May be null; each entry holds one action type with its trace details.
     */
    @Nullable
    private List<BOCtsMeta> boCtsMetas;
}
