/*
 * Describes an extension component that can be switched on and limited to named business objects.
 * Validation checks that each named object exists among the document's internal business objects,
 * adding one error per unknown name, so a name listed twice is reported twice.
 */
package com.huawei.devspore.metadata.v1.components;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.devspore.metadata.annotations.MetaConfigurable;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaDomainObjects;
import com.huawei.devspore.metadata.v1.model.MetaModel;

import java.text.MessageFormat;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.util.CollectionUtils;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MetaExtSupported implements MetaNode {

    /**
     * 该组件支持的业务对象集合
     */
    @MetaConfigurable(nullable = true)
    @JsonProperty("businessObjects")
    private List<String> supportedBOs;

    /**
     * 是否启用
     */
    @JsonProperty("enable")
    private boolean enable;

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // A null or empty list means no restriction, so no error is added; the enable flag is not
        // consulted during validation.
        if (CollectionUtils.isEmpty(supportedBOs)) {
            return;
        }

        // Naming objects when the document has no internal ones yields a single general error and
        // skips the per-name check.
        if (!doc.hasInternalBO()) {
            addError(errors, "BO is not supported");
            return;
        }

        MetaModel model = doc.getModel();
        MetaDomainObjects objects = model.getObjects();
        List<MetaBO> internalBOs = objects.getInternalBOs();
        // Names are matched exactly; for example supported [A, C] against internal [A, B] adds
        // only "BO C is not supported".
        List<String> allBONames = internalBOs.stream().map(MetaBO::getName).collect(Collectors.toList());
        for (String name : supportedBOs) {
            if (!allBONames.contains(name)) {
                addError(errors, MessageFormat.format("BO {0} is not supported", name));
            }
        }
    }
}
