package com.huawei.devspore.metadata.dsdl;

import lombok.Getter;
import lombok.Setter;

/**
 * A plain field of a DSDL entity: its name, whether it is an array, and its type.
 */
@Getter
@Setter
public class Field {

    private String fieldName;
    /**
     * True when the field is declared with [] before its type, as in "tags [] STRING".
     */
    private boolean array;
    private FieldType fieldType;
}
