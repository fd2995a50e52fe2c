/*
 * Reference used for inline definitions; it keeps the default braced rendering.
 */
package com.huawei.devspore.metadata.dsdl;

public class EntityMongoRefEmbeddedDefinition extends EntityMongoRef {

    public EntityMongoRefEmbeddedDefinition(String fieldName, EntityMongo entity) {
        super(fieldName, entity);
    }
}
