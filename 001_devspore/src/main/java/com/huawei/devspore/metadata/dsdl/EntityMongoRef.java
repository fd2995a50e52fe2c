/*
 * Names a child entity within its parent and flags whether it is an array. The five EntityMongo
 * getters all delegate to the wrapped entity. Nothing is copied, so the reference reflects the
 * wrapped entity's current names, fields and children.
 */
package com.huawei.devspore.metadata.dsdl;

import java.util.List;

abstract class EntityMongoRef implements EntityMongo {

    private final String fieldName;
    private final EntityMongo entity;
    private boolean array;

    public EntityMongoRef(String fieldName, EntityMongo entity) {
        this.fieldName = fieldName;
        this.entity = entity;
    }

    public String getFieldName() {
        return fieldName;
    }

    public EntityMongo getEntity() {
        return entity;
    }

    public boolean isArray() {
        return array;
    }

    /**
     * Returns this so construction and the array flag fit in one expression.
     */
    public EntityMongoRef setArray(boolean array) {
        this.array = array;
        return this;
    }

    @Override
    public String getTypeName() {
        return this.entity.getTypeName();
    }

    @Override
    public String getTableName() {
        return this.entity.getTableName();
    }

    @Override
    public List<Field> getFields() {
        return this.entity.getFields();
    }

    @Override
    public List<EntityMongoRef> getEmbeddedDefinitions() {
        return this.entity.getEmbeddedDefinitions();
    }

    @Override
    public List<EntityMongoRef> getEmbeddedEntities() {
        return this.entity.getEmbeddedEntities();
    }
}
