/*
 * Common read view of an entity node, whether a definition or a reference to one, plus a default
 * rendering into compact one-line text. string writes embedded entities, then embedded
 * definitions, then plain fields. It recurses through each reference and calls brace hooks that
 * implementations may override.
 */
package com.huawei.devspore.metadata.dsdl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public interface EntityMongo {

    String getTypeName();

    String getTableName();

    List<Field> getFields();

    List<EntityMongoRef> getEmbeddedDefinitions();

    List<EntityMongoRef> getEmbeddedEntities();

    default void appendStart(StringBuffer sb) {
        sb.append(" {");
    }

    default void appendEnd(StringBuffer sb) {
        sb.append("}");
    }

    default String string(boolean ifArray) {
        StringBuffer sb = new StringBuffer();

        sb.append(
                (ifArray ? "[]" : "")
                        + "Entity" + (getTypeName() == null ? "" : " " + getTypeName())
        );

        appendStart(sb);

        boolean hasEntityFields = false;
        for (int i = 0; i < getEmbeddedEntities().size(); i++) {
            if (i > 0) sb.append(", ");
            EntityMongoRef field = getEmbeddedEntities().get(i);
            // The reference renders the wrapped entity's contents, with a [] prefix when it is
            // flagged as an array.
            sb.append(field.getFieldName()).append(" ").append(field.string(field.isArray()));
            hasEntityFields = true;
        }

        for (int i = 0; i < getEmbeddedDefinitions().size(); i++) {
            // A separator goes before an item only if something was already written inside the
            // braces; the same test applies to fields below.
            if (hasEntityFields || i > 0) sb.append(", ");
            EntityMongoRef field = getEmbeddedDefinitions().get(i);
            sb.append(field.getFieldName()).append(" ").append(field.string(field.isArray()));
            hasEntityFields = true;
        }

        for (int i = 0; i < getFields().size(); i++) {
            if (i == 0 && hasEntityFields || i > 0) sb.append(", ");
            Field field = getFields().get(i);
            // Example: a field tags marked as array renders as tags [] followed by its type's
            // value().
            sb.append(field.getFieldName()).append(field.isArray() ? " []" : " ").append(field.getFieldType().value());
        }

        appendEnd(sb);

        return sb.toString();
    }
}
