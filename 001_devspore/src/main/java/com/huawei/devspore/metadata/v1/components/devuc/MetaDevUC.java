/*
 * Holds settings bound from JSON and checks them against a MetaDocument during validation. valid
 * stores the document, and getDevUCServiceName then uses it as a fallback for the service name.
 * That fallback works only once valid has run or a document was set. Validation reports problems
 * into the errors list instead of throwing.
 */
package com.huawei.devspore.metadata.v1.components.devuc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.model.MetaBO;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class MetaDevUC implements MetaNode {
    /**
     * Kept out of JSON; set by valid and read by the service-name getter.
     */
    @JsonIgnore
    private MetaDocument metaDoc;
    private String devUCServiceName;
    private String tenantNameFieldName;
    private String devUCDefaultProjectId;
    private DevUCProjectType devUCProjectType;

    /**
     * Returns the configured name, or the document's service name when the configured name is null
     * or empty and a document is attached.
     */
    public String getDevUCServiceName() {
        if (StringUtils.isEmpty(this.devUCServiceName) && Objects.nonNull(this.metaDoc)) {
            return this.metaDoc.getService().getName();
        }
        return this.devUCServiceName;
    }

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        this.metaDoc = doc;
        if (!StringUtils.isEmpty(this.tenantNameFieldName)) {
            MetaBO rootBO = doc.getRootBO();
            if (rootBO == null) {
                addError(errors, "tenantNameFieldName defined but cannot find Root BO ");
            } else if (!rootBO.getAllFieldNames(this.metaDoc).contains(this.tenantNameFieldName)) {
                addError(errors, "tenantNameFieldName " + this.tenantNameFieldName + " is not defined in Root BO " + rootBO.getName());
            }
        }

        // Writes DEFAULT_PROJECT back into the field when the kind is null, so the switch never
        // gets null; CUSTOMIZATION adds no checks.
        this.devUCProjectType = this.devUCProjectType == null ? DevUCProjectType.DEFAULT_PROJECT : this.devUCProjectType;
        switch (devUCProjectType) {
            case DEFAULT_PROJECT:
                if (StringUtils.isEmpty(this.devUCDefaultProjectId)) {
                    addError(errors, "devUCProjectType is DEFAULT_PROJECT, so devUCDefaultProjectId must be defined.");
                }
                break;
            case ROOT_BO:
                if (Objects.isNull(doc.getRootBO())) {
                    addError(errors, "devUCProjectType is ROOT_BO, so Root BO must be defined.");
                }
                break;
            default:
                break;
        }
    }
}
