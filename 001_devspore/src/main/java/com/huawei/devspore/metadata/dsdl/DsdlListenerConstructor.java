/*
 * Builds an in-memory entity model from a DSDL parse tree as the walker fires enter and exit
 * events. Entities and embedded definitions go onto a depth-indexed stack, so fields and nested
 * items attach to the innermost open entity. Top-level entities are also recorded by name. The
 * type callbacks fill in the field most recently entered, so they rely on the walker visiting a
 * field's type after the field itself.
 */
package com.huawei.devspore.metadata.dsdl;

import com.huawei.devspore.metadata.antlr4.DsdlBaseListener;
import com.huawei.devspore.metadata.antlr4.DsdlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DsdlListenerConstructor extends DsdlBaseListener {

    // Nesting depth of the entity currently being built; stairs holds one entity per level
    private int stair = 0;
    /**
     * The open entity is always at index stair-1, because exits only lower stair; older entries
     * past it stay and are shifted by later inserts. Example: enter A, enter embedded b, exit b,
     * then a field attaches to stairs[0], which is A.
     */
    private final List<EntityMongoDefinition> stairs = new LinkedList<>();
    private Field currentField;
    /**
     * Keyed by entity name, so a second top-level entity with the same name replaces the first.
     */
    private final Map<String, EntityMongo> topEntities = new HashMap<>();

    private EntityMongoDefinition getCurrentEntity() {
        if (stair == 0) return null;
        return stairs.get(stair - 1);
    }

    public List<EntityMongo> getEntityMongoList() {
        List<EntityMongo> result = new ArrayList<>();
        if (topEntities == null) return result;
        // Order follows HashMap iteration, not the order of declaration in the source.
        topEntities.values().forEach(entityMongo -> result.add(entityMongo));
        return result;
    }

    @Override
    public void enterEntity(DsdlParser.EntityContext ctx) {
        EntityMongoDefinition entity = new EntityMongoDefinition();
        entity.setTypeName(ctx.NAME().toString());

        if (ctx.table() != null) {
            entity.setTableName(ctx.table().NAME().getText());
        }

        if (stair == 0) {
            topEntities.put(ctx.NAME().toString(), entity);
        }
        stairs.add(stair, entity);
        stair++;
    }

    @Override
    public void exitEntity(DsdlParser.EntityContext ctx) {
        if (stair > 0) stair -= 1;
    }

    @Override
    public void enterEmbeddedDefinition(DsdlParser.EmbeddedDefinitionContext ctx) {
        EntityMongoDefinition entity = new EntityMongoDefinition();
        String fieldName = ctx.NAME().toString();
        EntityMongoDefinition parent = getCurrentEntity();
        if (parent != null) {
            // The reference is attached before the child's fields are walked; because references
            // delegate, fields added later still show through it.
            parent.addEmbeddedDefinition(fieldName, entity, ctx.array() != null);
        }
        stairs.add(stair, entity);
        stair++;
    }

    @Override
    public void exitEmbeddedDefinition(DsdlParser.EmbeddedDefinitionContext ctx) {
        if (stair > 0) stair -= 1;
    }

    @Override
    public void enterEmbeddedEntity(DsdlParser.EmbeddedEntityContext ctx) {
        EntityMongoDefinition entity = new EntityMongoDefinition();
        String fieldName = ctx.NAME().get(0).toString();
        entity.setTypeName(ctx.NAME().get(1).toString());

        // Never pushed onto the stack, so it keeps only its field name (first NAME) and type name
        // (second NAME) and gets no fields.
        EntityMongoDefinition parent = getCurrentEntity();
        if (parent != null) {
            parent.addEmbeddedEntity(fieldName, entity, ctx.array() != null);
        }
    }

    @Override
    public void enterField(DsdlParser.FieldContext ctx) {
        Field field = new Field();
        field.setFieldName(ctx.NAME().toString());
        // Kept so the enterString, enterInteger and enterLong callbacks that follow can set this
        // field's type.
        currentField = field;
        if (ctx.array() != null) {
            field.setArray(true);
        }

        EntityMongoDefinition entity = getCurrentEntity();
        if (entity != null) entity.addField(field);
    }

    @Override
    public void enterString(DsdlParser.StringContext ctx) {
        currentField.setFieldType(FieldType.STRING);
    }

    @Override
    public void enterInteger(DsdlParser.IntegerContext ctx) {
        currentField.setFieldType(FieldType.INTEGER);
    }

    @Override
    public void enterLong(DsdlParser.LongContext ctx) {
        currentField.setFieldType(FieldType.LONG);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (EntityMongo entity : topEntities.values()) {
            sb.append(entity.string(false) + "\n");
        }
        return sb.toString();
    }
}
