package com.huawei.devspore.metadata.datatype.field;

import com.huawei.devspore.metadata.v1.model.FieldType;

/**
 * Maps a field type to a database column type.
 */
public interface FieldProcessor {
    /**
     * @param fieldType field type
     * @return string type
     */
    String type(FieldType fieldType);
}
