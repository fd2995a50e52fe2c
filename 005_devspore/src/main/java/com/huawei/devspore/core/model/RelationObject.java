package com.huawei.devspore.core.model;

/**
 * One to one <br/>
 * ONE primary Object to ONE secondary Object<br/>
 * 
 * @param <P> primary class type
 * @param <S> secondary class type
 */
public interface RelationObject<P extends DataObject<?>, S extends DataObject<?>> {
}
