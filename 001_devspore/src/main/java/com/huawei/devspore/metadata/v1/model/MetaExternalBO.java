/*
 * Holds a reference to a business object of another service, and valid checks that serviceName,
 * businessObjectName and storageType are set, in that order.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaExternalBO implements MetaNode {
    @JsonIgnore
    private MetaDocument metaDoc;
    private String serviceName;
    private String url;
    private String businessObjectName;
    private BOType storageType;

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // The document is stored before any check, so metaDoc is set even when validation fails;
        // only the first missing field is reported because each check returns.
        metaDoc = doc;
        if (StringUtils.isEmpty(this.serviceName)) {
            addError(errors, "serviceName cannot be empty");
            return;
        }

        if (StringUtils.isEmpty(this.businessObjectName)) {
            addError(errors, "businessObjectName cannot be empty");
            return;
        }

        if (storageType == null) {
            addError(errors, "storageType cannot be empty");
            return;
        }
    }

}
