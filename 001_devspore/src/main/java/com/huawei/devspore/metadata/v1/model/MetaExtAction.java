/*
 * Holds the action name of a custom API, a flag marking a calculate API, and a link back to the
 * owning business object. Validation checks only that the action name is not empty.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemaErrorEnum;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

/**
 * A custom API (extension point) of a business object, named by its action. MetaBO hands itself
 * to a calculate API before validation.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaExtAction implements MetaNode {

    private String action;

    private boolean calculateApi;

    /**
     * The back link is left out of JSON, toString and equals/hashCode. Serializing, printing or
     * comparing an action therefore stays within the action and does not walk into the owning
     * MetaBO.
     */
    @JsonIgnore
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private MetaBO metaBO;

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        if (StringUtils.isEmpty(action)) {
            // Unlike MetaBORef and MetaDTO, which pass a bare message, this error carries an
            // explicit schema error kind.
            addError(errors, new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_METAEXTACTION,
                "boExtAction action cannot be empty"));
        }
    }
}
