/*
 * Turns a JSON string or an existing document into a checked MetaDocument: parse, normalize, then
 * validate. The first stage that reports any error throws MetaDocumentValidException carrying the
 * collected errors.
 */
package com.huawei.devspore.metadata.v1.document;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.coral.util.JsonTools;
import com.huawei.devspore.metadata.v1.errors.MetaDocumentValidException;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.LinkedList;
import java.util.List;

import org.springframework.lang.NonNull;

public class MetaDocumentBuilder {
    public static MetaDocument buildMetaDocument(@NonNull String metadata)
        throws JsonProcessingException, MetaDocumentValidException {
        // Parsing failures propagate as JsonProcessingException before any normalization runs.
        MetaDocument metaDocument = (MetaDocument) JsonTools.json2pojo(metadata, MetaDocument.class);
        return buildMetaDocument(metaDocument);
    }

    public static MetaDocument buildMetaDocument(MetaDocument metaDocument)
        throws MetaDocumentValidException {
        List<MetaSchemeError> errors = new LinkedList<>();
        // Normalization errors must be checked here, because valid clears the same list before
        // validating.
        metaDocument.normalizeMetadata(metaDocument, errors);
        if (errors.size() != 0) {
            throw new MetaDocumentValidException("Valid MetaDocument error", errors);
        }

        metaDocument.valid(metaDocument, errors);
        if (errors.size() != 0) {
            throw new MetaDocumentValidException("Valid MetaDocument error", errors);
        }
        return metaDocument;
    }
    public static MetaDocument buildEmptyMetaDocument() {
        // The returned document is neither normalized nor validated, and its service stays null
        // until set.
        return new MetaDocument();
    }
}
