package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.coral.util.StringTools;
import com.huawei.devspore.metadata.v1.document.MetaDocument;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * An index of a business object over some of its fields; MetaBO validates it.
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaIndex {

    private List<String> fieldNames;

    private IndexType type;

    /**
     * Field names take the camel-case form of the business object's fields, so "order_id" becomes
     * "orderId".
     */
    public void normalize(MetaDocument doc) {
        // Null is left as it is; MetaBO's validation reports an index without field names.
        if (fieldNames != null) {
            // Builds a new list, so the list held before is not changed.
            fieldNames = fieldNames.stream().map(StringTools::underlineToHump).collect(Collectors.toList());
        }
    }
}
