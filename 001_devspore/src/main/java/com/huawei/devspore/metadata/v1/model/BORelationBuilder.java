/*
 * Turns a parsed relation definition into a typed BORelation. It resolves both endpoint BOs by
 * name from the document, then checks the composite-key and self-reference rules. It then creates
 * the subclass that matches the relation type and registers that object on both BOs. For
 * intermediate-table types it also writes a generated table name back onto the definition. Any
 * error is raised as MetaSchemeError.
 */
package com.huawei.devspore.metadata.v1.model;

import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemaErrorEnum;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 主要负责BO关系的构建及通用校验
 */

public class BORelationBuilder {

    /**
     * Both BOs are looked up before either is null-checked. An unknown primary is reported first,
     * even when the secondary is also unknown.
     */
    public static BORelation build(MetaDocument doc,
                                   MetaRelation metaRelation) throws MetaSchemeError {
        MetaBO primaryBO = doc.getModel().getObjects().getBOByName(metaRelation.getPrimary());
        MetaBO secondaryBO = doc.getModel().getObjects().getBOByName(metaRelation.getSecondary());
        if (primaryBO == null) {
            throw new MetaSchemeError(String.format(Locale.ROOT, "primary %s of relation %s is not a valid BO.",
                metaRelation.getPrimary(), metaRelation.getName()));
        }
        if (secondaryBO == null) {
            throw new MetaSchemeError(String.format(Locale.ROOT, "secondary %s of relation %s is not a valid BO.",
                metaRelation.getSecondary(), metaRelation.getName()));
        }

        // Collects the names of every composite-key BO in the document. They are rebuilt on each
        // call, so the check sees the document's current BOs.
        Set<String> boNames = doc.getBOs().stream().filter(MetaBO::isCompositeKeyType)
                .map(MetaBO::getName).collect(Collectors.toSet());

        // 校验组合主键对象的使用及自关联关系的主从对象
        vaildBoRelation(metaRelation, primaryBO, secondaryBO, boNames);

        BORelation boRel;
        // RECURSIVE_DAG and RECURSIVE_RO share one branch and also get a table name. Plain
        // RECURSIVE builds the same class but leaves the table name untouched. An unmatched type
        // throws before anything is registered.
        switch (metaRelation.getRelationType()) {
            case AGGREGATE:
                boRel = new BORelationAggregate().setPrimary(primaryBO).setSecondary(secondaryBO)
                        .setName(metaRelation.getName());
                break;
            case ONE2ONE:
                boRel = new BORelationOne2One().setPrimary(primaryBO).setSecondary(secondaryBO)
                        .setName(metaRelation.getName());
                break;
            case ONE2MANY:
                boRel = new BORelationOne2Many().setPrimary(primaryBO).setSecondary(secondaryBO)
                        .setName(metaRelation.getName());
                break;
            case MANY2MANY:
                boRel = new BORelationMany2Many().setPrimary(primaryBO).setSecondary(secondaryBO)
                        .setName(metaRelation.getName());
                // Mutates the input definition, so the generated table name is visible to later
                // readers of metaRelation, not only to the returned object.
                metaRelation.setTableName(metaRelation.generateTableName(doc));
                break;
            case RECURSIVE_DAG:
            case RECURSIVE_RO:
                boRel = new BORelationRecursive().setPrimary(primaryBO).setSecondary(secondaryBO)
                        .setName(metaRelation.getName());
                metaRelation.setTableName(metaRelation.generateTableName(doc));
                break;
            case RECURSIVE:
            	boRel = new BORelationRecursive().setPrimary(primaryBO).setSecondary(secondaryBO)
                    .setName(metaRelation.getName());
            	break;
            default:
                throw new MetaSchemeError("Unknown MetaRelationTypeEnum " + metaRelation.getRelationType());
        }
        // Registration happens only after validation and construction have succeeded. An error
        // thrown earlier leaves both BOs' relation lists unchanged. A recursive relation has the
        // same BO on both ends, so it lands in both of that BO's lists.
        primaryBO.getPrimaryRelations().add(boRel);

        // 关系同时登记到主从两个BO上
        secondaryBO.getSecondaryRelations().add(boRel);

        return boRel;
    }

    /**
     * Applies two independent rules, and either one throws MetaSchemeError.
     */
    private static void vaildBoRelation(MetaRelation metaRelation, MetaBO primaryBO, MetaBO secondaryBO, Set<String> boNames) throws MetaSchemeError{
        // 1.限制组合主键对象只能配置在1对多/聚合的从对象上
        if ((boNames.contains(primaryBO.getName()) || boNames.contains(secondaryBO.getName())) && (notSupportCompositeKey(metaRelation)
                || boNames.contains(primaryBO.getName()))) {
            // Reached when either end uses a composite key and either the type is in the
            // unsupported set or the primary is composite. A composite primary therefore always
            // fails. A composite secondary passes for ONE2ONE, ONE2MANY and AGGREGATE, but fails
            // for MANY2MANY.
            throw new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_RELATION_WITH_COMPOSITE,
                String.format(Locale.ROOT, "MetaRelation %s definition error, the composite primary key object can only be defined in the Secondary of ONE2MANY or AGGREGATE", metaRelation.getName()));
        }

        // 2.校验自关联关系的必须源对象和目标对象相同
        if (metaRelation.getRelationType() == RelationType.RECURSIVE_RO || metaRelation.getRelationType() == RelationType.RECURSIVE_DAG
                || metaRelation.getRelationType() == RelationType.RECURSIVE) {
            // Recursive types must name the same BO on both ends. Comparison is by the raw name
            // strings from the definition.
            if (!metaRelation.getPrimary().equals(metaRelation.getSecondary())) {
                throw new MetaSchemeError(
                        String.format(Locale.ROOT, "primary %s and secondary %s must equal in RECURSIVE relation %s.",
                                metaRelation.getPrimary(), metaRelation.getSecondary(), metaRelation.getName()));
            }
        } else if (metaRelation.getPrimary().equals(metaRelation.getSecondary())) {
        	// Every non-recursive type must name two different BOs. For example, a ONE2MANY from
        	// Order to Order is rejected here.
        	throw new MetaSchemeError(
                    String.format(Locale.ROOT, "primary %s and secondary %s must not equal in mot RECURSIVE relation %s.",
                            metaRelation.getPrimary(), metaRelation.getSecondary(), metaRelation.getName()));
        }
    }

    /**
     * 不支持组合主键的关系
     */
    private static boolean notSupportCompositeKey(MetaRelation metaRelation) {
        // MANY2MANY 使用中间表存储
        return metaRelation.getRelationType().equals(RelationType.RECURSIVE_RO) || metaRelation.getRelationType().equals(RelationType.RECURSIVE_DAG)
                || metaRelation.getRelationType().equals(RelationType.RECURSIVE) || metaRelation.getRelationType().equals(RelationType.MANY2MANY);

    }

}
