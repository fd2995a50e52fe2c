package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemaErrorEnum;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.List;
import java.util.Locale;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

/**
 * A custom API (extension point) of a business object: the method named by action, its request
 * parameters and responses. A calculate API changes numeric fields of its business object by a
 * calculate type; MetaBO hands itself in before validation.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaExtAction implements MetaNode {

    private String action;

    private String description;

    private boolean calculateApi;

    private CalculateType calculateType;

    private List<String> calculateFields;

    private List<MetaParam> params;

    private List<MetaResp> resps;

    @JsonIgnore
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private MetaBO metaBO;

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        if (StringUtils.isEmpty(action)) {
            addError(errors, new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_METAEXTACTION,
                "boExtAction action cannot be empty"));
            return;
        }
        if (resps != null) {
            resps.forEach(resp -> resp.valid(doc, errors));
        }
        if (calculateApi) {
            validCalculate(errors);
        }
    }

    private void validCalculate(List<MetaSchemeError> errors) {
        if (calculateType == null || calculateFields == null || calculateFields.isEmpty()) {
            addError(errors, new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_METAEXTACTION, String.format(
                Locale.ROOT, "calculate api %s must define calculateType and calculateFields", action)));
            return;
        }
        for (String fieldName : calculateFields) {
            MetaField field = metaBO == null ? null : metaBO.getFieldByName(fieldName);
            if (field == null || !FieldType.isNumericalFieldType(field.getType())) {
                addError(errors, new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_METAEXTACTION, String.format(
                    Locale.ROOT, "calculate api %s field %s is not a numerical field of its BO", action, fieldName)));
            }
        }
    }
}
