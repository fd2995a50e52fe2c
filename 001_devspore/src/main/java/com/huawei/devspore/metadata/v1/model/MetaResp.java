/*
 * Describes one response of a custom API, with its status code, type, schema name and description,
 * and validates it against the surrounding meta document. valid first requires a non-zero code,
 * then chooses a single branch by type. The enum, list, page-info and object branches each require
 * a non-blank schema and check that it names something the document defines. Any other non-blank
 * type that is not a custom data type is reported. Errors are appended to the caller's list
 * instead of thrown, so every problem is collected in one pass.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.coral.util.StringTools;
import com.huawei.devspore.metadata.annotations.MetaConfigurable;
import com.huawei.devspore.metadata.util.CustomDataTypeUtil;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.List;
import java.util.Locale;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

/**
 * Meta resp DTO definition
 *
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaResp implements MetaNode {

    @MetaConfigurable
    private int code;

    @MetaConfigurable
    private String type;

    @MetaConfigurable(nullable = true)
    private String schema;

    @MetaConfigurable(nullable = true)
    private String description;

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // An int field defaults to 0 when no value was set, so 0 is treated as a missing code.
        if (code == 0) {
            addError(errors, "Code cannot be empty");
        }

        // The branches are tried in this order, so a type matching more than one predicate is
        // checked only by the first match.
        if (CustomDataTypeUtil.isEnumDataType(type)) {
            validEnumDataType(doc, errors);
        } else if (CustomDataTypeUtil.isListDataType(type)) {
            validListDataType(doc, errors);
        } else if (CustomDataTypeUtil.isPageInfoType(type)) {
            validPageInfoType(doc, errors);
        } else if (CustomDataTypeUtil.isObjectDataType(type)) {
            validObjectDataType(doc, errors);
        } else if (StringUtils.isNotBlank(type) && !CustomDataTypeUtil.isCustomDataType(type)) {
            addError(errors, String.format(Locale.ROOT, "custom api resp can not support the type you defined：%s", type));
        }
    }

    private void validEnumDataType(MetaDocument doc, List<MetaSchemeError> errors) {
        validBlankSchema(errors);

        // Fails both when the document has no enum names at all and when its enums do not include
        // this schema. validBlankSchema does not stop the method, so a blank schema also goes
        // through this lookup.
        if (!doc.getEnumNames().isPresent() || !doc.getEnumNames().get().contains(schema)) {
            addError(errors, String.format(Locale.ROOT, "can not find the enum: %s defined in custom api resp schema", schema));
        }
    }

    private void validListDataType(MetaDocument doc, List<MetaSchemeError> errors) {
        validBlankSchema(errors);

        // A list may hold either a name from the document's DTO names or a simple data type; a
        // list of a simple type passes with no DTO defined.
        if (!doc.getAllDTOName().contains(schema) && !CustomDataTypeUtil.isSimpleDataType(schema)) {
            addError(errors, "custom api resp schema must be defined in simple type or bo, dto relation dto");
        }
    }

    private void validPageInfoType(MetaDocument doc, List<MetaSchemeError> errors) {
        validBlankSchema(errors);

        if (!doc.getAllDTOName().contains(schema)) {
            addError(errors, String.format(Locale.ROOT, "can not find the bo, or dto: %s defined in custom api resp schema", schema));
        }
    }

    private void validObjectDataType(MetaDocument doc, List<MetaSchemeError> errors) {
        validBlankSchema(errors);

        // A generic schema is split with StringTools.parserName at positions 0 and 1, and both
        // resulting names must be among the document's DTO names.
        if (StringTools.isGenerics(schema)) {
            String key = StringTools.parserName(schema, 0);
            String value = StringTools.parserName(schema, 1);
            if (!doc.getAllDTOName().contains(key) || !doc.getAllDTOName().contains(value)) {
                addError(errors, String.format(Locale.ROOT, "can not find the bo, or dto: %s defined in custom api resp schema", schema));
            }
        } else if (!doc.getAllDTOName().contains(schema)) {
            addError(errors, String.format(Locale.ROOT, "can not find the bo, or dto: %s defined in custom api resp schema", schema));
        }
    }

    private void validBlankSchema(List<MetaSchemeError> errors) {
        if (StringUtils.isBlank(schema)) {
            addError(errors, String.format(Locale.ROOT, "custom api resp must be defined schema when the type is %s", type));
        }
    }
}
