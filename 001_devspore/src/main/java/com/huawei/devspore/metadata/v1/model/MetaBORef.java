/*
 * Holds the name of a referenced business object; validation only reports a null or empty name. It
 * does not look the object up in the document.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

/**
 * Reference by name to a business object; DTODefinition checks that it exists.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaBORef implements MetaNode {

    private String name;

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // StringUtils.isEmpty treats null and "" alike, so a blank name such as " " passes this
        // check.
        if (StringUtils.isEmpty(name)) {
            addError(errors, "BO reference name cannot be empty");
        }
    }
}
