/*
 * Metadata node for the OLC component: validation reports no errors and only stores the owning
 * document, which JSON skips and so must be set after deserialization.
 */
package com.huawei.devspore.metadata.v1.components.olc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import lombok.Data;

import java.util.List;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaOLC implements MetaNode {
    @JsonIgnore
    private MetaDocument metaDoc;

    /**
     * Adds nothing to errors, so this node never fails validation.
     */
    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        this.metaDoc = doc;
    }

    public MetaDocument getMetaDoc() {
        return metaDoc;
    }

    /**
     * Returns this so calls can be chained.
     */
    @JsonIgnore
    public MetaOLC setMetaDoc(MetaDocument metaDoc) {
        this.metaDoc = metaDoc;
        return this;
    }
}
