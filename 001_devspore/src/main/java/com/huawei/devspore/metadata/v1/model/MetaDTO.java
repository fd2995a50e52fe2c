/*
 * Turns a custom DTO's names into class and camel-case forms, then validates it. Validation
 * requires a non-empty name, at least one field, and a name and type on each field, with no field
 * name used twice in the same DTO. Errors are added to the caller's list rather than thrown. Each
 * failed check adds its own message.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.StringTools;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

/**
 * A custom DTO declared in the model: a name and its fields.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaDTO implements MetaNode {

    private String name;

    private List<MetaDTOField> fields;

    /**
     * Names take the same forms as business objects: "cluster_node" becomes "ClusterNode" and a
     * field "node_name" becomes "nodeName".
     */
    @Override
    public void normalize(MetaDocument doc) {
        name = ConverterTools.makeFirstUpper(StringTools.underlineToHump(name));
        // A null field list is left for valid to report. Field names are rewritten in place on the
        // existing MetaDTOField objects.
        if (fields != null) {
            fields.forEach(field -> field.setName(StringTools.underlineToHump(field.getName())));
        }
    }

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        if (StringUtils.isEmpty(name)) {
            addError(errors, "custom dto name cannot be empty");
            // Stops at an empty name, so no later message prints a missing DTO name.
            return;
        }
        // A null list and an empty list give the same error, and the per-field checks are skipped.
        if (fields == null || fields.isEmpty()) {
            addError(errors, "custom dto [%s] must define fields", name);
            return;
        }
        // Set.add returns false for a name already seen. Three fields named "a" therefore give two
        // duplicate errors.
        Set<String> names = new HashSet<>();
        for (MetaDTOField field : fields) {
            // A field missing its name or type is reported but not added to the set, and checking
            // goes on with the next field.
            if (StringUtils.isEmpty(field.getName()) || field.getType() == null) {
                addError(errors, "custom dto [%s] field must define name and type", name);
            } else if (!names.add(field.getName())) {
                addError(errors, "custom dto [%s] field [%s] is duplicated defined", name, field.getName());
            }
        }
    }
}
