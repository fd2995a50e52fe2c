/*
 * Root of the operation-audit configuration, wrapping the BoAudit entries of each audited business
 * object.
 */
package com.huawei.devspore.metadata.v1.components.hccts;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import javax.annotation.Nonnull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 操作审计
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class MetaCTS {
    /**
     * Only null is rejected; an empty list is accepted and means nothing is audited.
     */
    public MetaCTS(@Nonnull List<BoAudit> boAudits) {
        if (boAudits == null) {
            throw new NullPointerException("boAudits is marked non-null but is null");
        }
        this.boAudits = boAudits;
    }

    @Nonnull
    private List<BoAudit> boAudits;
}
