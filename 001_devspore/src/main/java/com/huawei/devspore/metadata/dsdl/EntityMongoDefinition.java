/*
 * Mutable entity node filled in by the parse listener. Setters record the type and table names,
 * and the add methods append fields or wrap a child entity in a named reference first. The getters
 * hand out the backing lists themselves, so changes made through them alter this node.
 */
package com.huawei.devspore.metadata.dsdl;

import java.util.ArrayList;
import java.util.List;

public class EntityMongoDefinition implements EntityMongo {

    private String typeName;
    private String tableName;
    private final List<Field> fields = new ArrayList<>();
    private final List<EntityMongoRef> embeddedDefinitions = new ArrayList<>();
    private final List<EntityMongoRef> embeddedEntities = new ArrayList<>();

    @Override
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public List<Field> getFields() {
        return fields;
    }

    @Override
    public List<EntityMongoRef> getEmbeddedDefinitions() {
        return embeddedDefinitions;
    }

    @Override
    public List<EntityMongoRef> getEmbeddedEntities() {
        return embeddedEntities;
    }

    public void addField(Field field) {
        this.fields.add(field);
    }

    public void addEmbeddedDefinition(String fieldName,
                                      EntityMongo entity,
                                      boolean ifArray) {
        // The wrapper keeps braced rendering; setArray returns the reference so it can be appended
        // in one expression.
        this.embeddedDefinitions.add(new EntityMongoRefEmbeddedDefinition(fieldName, entity).setArray(ifArray));
    }

    public void addEmbeddedEntity(String fieldName,
                                  EntityMongo entity,
                                  boolean ifArray) {
        // This wrapper renders without braces, so the child appears as Entity and its type name.
        this.embeddedEntities.add(new EntityRefEmbeddedEntityMongo(fieldName, entity).setArray(ifArray));
    }
}
