package com.huawei.devspore.metadata.datatype.field;

import com.huawei.devspore.metadata.v1.model.FieldType;

/**
 * Field processor that uses the field type's own DB type value.
 */
public class DefaultFieldProcessor implements FieldProcessor {
    @Override
    public String type(FieldType fieldType) {
        // No per-type mapping here; the result is whatever the enum itself declares as its DB type
        // value.
        return fieldType.dbTypeValue();
    }
}
