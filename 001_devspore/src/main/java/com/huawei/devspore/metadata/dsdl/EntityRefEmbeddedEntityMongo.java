/*
 * Reference to an entity type by name whose rendering omits the braces around its contents.
 */
package com.huawei.devspore.metadata.dsdl;

public class EntityRefEmbeddedEntityMongo extends EntityMongoRef {

    public EntityRefEmbeddedEntityMongo(String fieldName, EntityMongo entity) {
        super(fieldName, entity);
    }

    @Override
    public void appendStart(StringBuffer sb) {}

    @Override
    public void appendEnd(StringBuffer sb) {}
}
