/*
 * Lists relation kinds between resources, each with the lower-case text that value() returns, plus
 * static predicates that group the kinds for callers.
 */
package com.huawei.devspore.metadata.v1.model;

import javax.annotation.Nonnull;

/**
 * Relationship types between resources
 *
 */
public enum RelationType {
    AGGREGATE("aggregate"),
    ONE2ONE("one2one"),
    ONE2MANY("one2many"),
    MANY2MANY("many2many"),
    RECURSIVE("recursive"),
    RECURSIVE_RO("recursive_ro"),
    RECURSIVE_DAG("recursive_dag");

    private final String value;

    RelationType(String value) {
        this.value = value;
    }

    public static boolean isSingle2Many(@Nonnull RelationType type) {
        return type == AGGREGATE || type == ONE2MANY || type == ONE2ONE;
    }

    public static boolean isO2MOrM2MOrAggregate(@Nonnull RelationType type) {
        return type == AGGREGATE || type == ONE2MANY || type == MANY2MANY;
    }

    /**
     * True only for MANY2MANY, RECURSIVE_RO and RECURSIVE_DAG; plain RECURSIVE is excluded.
     */
    public static boolean haveRelationTable(@Nonnull RelationType type) {
        return type == MANY2MANY || type == RECURSIVE_RO || type == RECURSIVE_DAG;
    }

    public static boolean isPassFkType(@Nonnull RelationType type) {
        return type == AGGREGATE || type == ONE2ONE;
    }

    /**
     * Compares raw text case-sensitively, so "Recursive" or null returns false.
     */
    public static boolean isRecursiveRelation(String relation) {
        return RECURSIVE.value().equals(relation) || RECURSIVE_DAG.value().equals(relation) || RECURSIVE_RO.value().equals(relation);
    }

    public String value() {
        return this.value;
    }

}
