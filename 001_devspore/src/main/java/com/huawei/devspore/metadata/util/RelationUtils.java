/*
 * Helpers for MetaRelation lists and for telling which side of a relation a business object stands
 * on. The primary side is the "one" role and the secondary side is the "many" role, each decided
 * by comparing names.
 */
package com.huawei.devspore.metadata.util;

import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaRelation;
import com.huawei.devspore.metadata.v1.model.RelationType;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RelationUtils {

    @Nonnull
    public static List<MetaRelation> addRelation(@Nullable List<MetaRelation> relations, @Nonnull MetaRelation relation) {
        // The given list is changed in place and returned; only a null list is replaced by a new
        // one.
        List<MetaRelation> rtnRelations = relations;
        if (rtnRelations == null) {
            rtnRelations = new ArrayList<>();
        }
        rtnRelations.add(relation);
        return rtnRelations;
    }

    public static boolean isOneRoleInRelation(@Nonnull MetaBO metaBo, @Nonnull MetaRelation metaRelation) {
        // The two tests together reduce to "type is AGGREGATE", so every other relation type, not
        // only ONE2MANY, goes on to the name check.
        if (metaRelation.getRelationType() != RelationType.ONE2MANY
            && metaRelation.getRelationType() == RelationType.AGGREGATE) {
            return false;
        }
        return metaRelation.getPrimary().equals(metaBo.getName());
    }

    public static boolean isManyRoleInRelation(@Nonnull MetaBO metaBo, @Nonnull MetaRelation metaRelation) {
        if (metaRelation.getRelationType() != RelationType.ONE2MANY
            && metaRelation.getRelationType() == RelationType.AGGREGATE) {
            return false;
        }
        return metaRelation.getSecondary().equals(metaBo.getName());
    }
}
