/*
 * Resolves inheritance from abstract BOs inside a MetaDocument and then removes those abstract BOs
 * from it. The abstract BOs and the father links that point at them are validated first. Their
 * fields are then flattened down each abstract chain and put in front of each concrete child's own
 * fields. Many-to-many relations that name an abstract BO are rewritten into one relation per
 * concrete descendant, and soft-delete and update-versioned flags are copied to direct children.
 * The document's BO list, relation list and field lists are changed in place, and each stage stops
 * the run once the caller's error list is non-empty.
 */
package com.huawei.devspore.metadata.handler;

import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemaErrorEnum;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.model.BOClass;
import com.huawei.devspore.metadata.v1.model.MetaBO;
import com.huawei.devspore.metadata.v1.model.MetaRelation;
import com.huawei.devspore.metadata.v1.model.RelationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

/**
 * All members are static and no state is kept between calls, so every result is written into the
 * passed document and lists.
 */
public class InheritMetaBOHandler {
    /**
     * Passed to List.addAll as the index, so inherited fields land before the child's own fields
     * rather than after them.
     */
    private static final int ABSTRACT_FIELD_INSERT_LOC = 0;

    /**
     * 解决抽象类继承机制
     */
    public static void handleAbstractBo(MetaDocument document, List<MetaSchemeError> errors) {
        if (!document.isHaveBos()) {
            return;
        }

        List<MetaBO> abstractBos = document.getBOs().stream().
            filter(metaBO -> BOClass.ABSTRACT.equals(metaBO.getBoClass())).collect(Collectors.toList());
        if (abstractBos.isEmpty()) {
            return;
        }

        // This list also holds abstract BOs that declare a father; later steps skip these wherever
        // only concrete children are wanted.
        List<MetaBO> hasFatherBos = document.getBOs().stream().
            filter(metaBO -> StringUtils.isNotBlank(metaBO.getFather())).collect(Collectors.toList());
        List<String> abstractBoNames = abstractBos.stream().map(MetaBO::getName).collect(Collectors.toList());
        // When no BO names a father, the abstract BOs are simply dropped, with no validation of
        // their fields or of relations that mention them.
        if (hasFatherBos.isEmpty()) {
            document.getBOs().removeIf(bo ->abstractBoNames.contains(bo.getName()));
            return;
        }

        handleMetaBoInherit(document, abstractBos, hasFatherBos, errors);
        // This tests the size of the whole list, so errors that were already in it before this
        // call also end the run here.
        if (errors.size() > 0) {
            return;
        }

        handleMetaBoRelation(document, abstractBos, hasFatherBos, errors);
        if (errors.size() > 0) {
            return;
        }

        handleMetaBoSoftDeleted(abstractBos, hasFatherBos);
        handleMetaBoUpdateVersioned(abstractBos, hasFatherBos);

        // Removal comes last because the relation and flag steps above still look up the abstract
        // BOs by name.
        document.getBOs().removeIf(bo ->abstractBoNames.contains(bo.getName()));
    }

    /**
     * 处理父类metaBo的兼容软删除标记
     *
     * @param abstractBos 父类metaBo
     * @param hasFatherBos 子类metaBo
     */
    public static void handleMetaBoSoftDeleted(@Nonnull List<MetaBO> abstractBos, @Nonnull List<MetaBO> hasFatherBos) {
        abstractBos.forEach(fatherBo -> {
            if (Objects.isNull(fatherBo.getSoftDelete())) {
                return;
            }
            List<MetaBO> childMetaBOs = hasFatherBos.stream().
                    filter(childBO -> childBO.getFather().equals(fatherBo.getName())).collect(Collectors.toList());
            if (childMetaBOs.isEmpty()) {
                return;
            }

            childMetaBOs.forEach(childMetaBO -> childMetaBO.setSoftDelete(fatherBo.getSoftDelete()));
        });
    }

    /**
     * 处理父类metaBo的updateVersioned标记属性
     *
     * @param abstractBos 父类metaBo
     * @param hasFatherBos 子类metaBo
     */
    public static void handleMetaBoUpdateVersioned(@Nonnull List<MetaBO> abstractBos,
        @Nonnull List<MetaBO> hasFatherBos) {
        abstractBos.forEach(fatherBo -> {
            if (!fatherBo.isUpdateVersioned()) {
                return;
            }
            List<MetaBO> childMetaBOs = hasFatherBos.stream().
                filter(childBO -> childBO.getFather().equals(fatherBo.getName())).collect(Collectors.toList());
            if (childMetaBOs.isEmpty()) {
                return;
            }

            childMetaBOs.forEach(childMetaBO -> childMetaBO.setUpdateVersioned(fatherBo.isUpdateVersioned()));
        });
    }

    /**
     * 处理抽象metaBo的关联关系
     *
     * @param metaDocument metaBo所在元模型定义
     * @param abstractBos 抽象metaBo结果
     * @param hasFatherBos 可继承的metaBo列表
     */
    private static void handleMetaBoRelation(@Nonnull MetaDocument metaDocument,
        @Nonnull List<MetaBO> abstractBos, @Nonnull List<MetaBO> hasFatherBos,
        @Nonnull List<MetaSchemeError> errors) {
        /* 获取抽象断关联关系语义：主从实体有且只有一个为抽象实体，另一非抽象实体生成具体的关联关系。 */
        List<MetaRelation> relations = metaDocument.getRelations();
        if (relations == null || relations.isEmpty()) {
            return;
        }

        // Collectors.toMap throws IllegalStateException if two abstract BOs share a name.
        Map<String, MetaBO> abstractBoMap =
            abstractBos.stream().collect(Collectors.toMap(MetaBO::getName, bo -> bo));
        List<MetaRelation> hasAbstractBoRelations = relations.stream().
                filter(relation -> abstractBoMap.containsKey(relation.getPrimary())
                    || abstractBoMap.containsKey(relation.getSecondary()))
                .collect(Collectors.toList());
        if (hasAbstractBoRelations.isEmpty()) {
            return;
        }

        validateAbstractBoRelation(abstractBoMap, hasAbstractBoRelations, errors);
        if (errors.size() > 0) {
            return;
        }

        // After a validation pass with no errors, every relation left here is MANY2MANY, since any
        // other type would have produced an error.
        List<MetaRelation> hasAbstractBoM2mRelations = hasAbstractBoRelations.stream()
                .filter(relation -> RelationType.MANY2MANY.equals(relation.getRelationType()))
                .collect(Collectors.toList());
        if (hasAbstractBoM2mRelations.isEmpty()) {
            // 其他类型之间的关联关系无需处理
            return;
        }
        /* 解析出来最终的具体父类的抽象关联关系基于关联关系是否生成子类间的关联关系 */
        List<MetaRelation> transAbstractRelations =
            parseRealRelation(hasFatherBos, abstractBoMap, hasAbstractBoM2mRelations);
        // Removal matches on name, so any relation in the document with the same name as an
        // abstract relation is removed too.
        for (MetaRelation abstractRelation : hasAbstractBoM2mRelations) {
            // 从原始元模型定义中去除抽象关系
            relations.removeIf(originRelation -> abstractRelation.getName().equals(originRelation.getName()));
        }

        // Adding the copies only after the removal keeps a copy that still carries its source's
        // name from being removed with it. An abstract relation with no concrete descendant is
        // removed and gets no replacement.
        relations.addAll(transAbstractRelations);
    }

    /**
     * 抽象定义的关联关系往子类实体进行转换
     *
     * @param hasFatherBos 所有的子类实体列表
     * @param abstractBoMap 所有的抽象父类实体字典集合
     * @param hasAbstractBoM2mRelations 抽象关联关系列表
     * @return 转换后的子实体的关联关系列表
     */
    private static List<MetaRelation> parseRealRelation(@Nonnull List<MetaBO> hasFatherBos,
        @Nonnull Map<String, MetaBO> abstractBoMap, @Nonnull List<MetaRelation> hasAbstractBoM2mRelations) {
        // 获取最终生成关联关系的实体名映射， key-父类实体名， value-所有的继承的最终实体列表
        Map<String, Set<String>> abstractBoPairedFinalMap = new HashMap<>();

        // 1. 根据实体继承关系，找到所有最终子实体关联父实体的关系
        for (MetaBO metaBO : hasFatherBos) {
            // Only concrete BOs start a walk; abstract ones are reached as ancestors of the
            // concrete BOs below them.
            if (BOClass.ABSTRACT.equals(metaBO.getBoClass())) {
                continue;
            }

            MetaBO tempBo = metaBO;
            while (StringUtils.isNotBlank(tempBo.getFather())) {
                // The earlier validation requires every father to be an abstract BO and rejects
                // cycles, so this lookup is expected to find a BO and the walk to end.
                MetaBO father = abstractBoMap.get(tempBo.getFather());

                if (!abstractBoPairedFinalMap.containsKey(father.getName())) {
                    abstractBoPairedFinalMap.put(father.getName(), new HashSet<>());
                }

                // 逐层向上找寻父类，父类直接关联的是最终子类的名字
                abstractBoPairedFinalMap.get(father.getName()).add(metaBO.getName());
                tempBo = father;
            }
        }

        // 2. 父类对应子类实体找到了，接下来就是转换关联关系，copy信息，将primary/secondary转变为子类名字
        List<MetaRelation> transAbstractRelations = new ArrayList<>();
        // Validation forbids both ends being abstract, so at most one of the two branches below
        // matches a given relation. With A -> {C, D}, a relation with primary A yields two copies,
        // with primary C and primary D.
        for (MetaRelation relation : hasAbstractBoM2mRelations) {
            if (abstractBoPairedFinalMap.containsKey(relation.getPrimary())) {
                Set<String> finalBoNames = abstractBoPairedFinalMap.get(relation.getPrimary());
                // The names come from a HashSet, so the order of the generated relations does not
                // follow the order of the BOs in the document.
                for (String finalName : finalBoNames) {
                    MetaRelation updateRelationPrimary = copyRelation(relation);
                    updateRelationPrimary.setPrimary(finalName);
                    updateRelationPrimary.setAsDefaultName();
                    transAbstractRelations.add(updateRelationPrimary);
                }
            }

            if (abstractBoPairedFinalMap.containsKey(relation.getSecondary())) {
                Set<String> finalBoNames = abstractBoPairedFinalMap.get(relation.getSecondary());
                for (String finalName : finalBoNames) {
                    MetaRelation updateRelationSecondary = copyRelation(relation);
                    updateRelationSecondary.setSecondary(finalName);
                    updateRelationSecondary.setAsDefaultName();
                    transAbstractRelations.add(updateRelationSecondary);
                }
            }
        }

        return transAbstractRelations;
    }

    private static void validateAbstractBoRelation(@Nonnull Map<String, MetaBO> abstractBoMap,
        @Nonnull List<MetaRelation> hasAbstractBoRelations, List<MetaSchemeError> errors) {
        // Each of the first two checks adds at most one error, however many relations break it,
        // and all checks run even when an earlier one has failed.
        if (hasAbstractBoRelations.stream().anyMatch(relation -> !RelationType.MANY2MANY.equals(relation.getRelationType()))) {
            errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERR_REL_ABSTRACT_EXCL,
                    String.format(Locale.ROOT, "The abstract relationship must define %s", RelationType.MANY2MANY.name())));
        }

        if (hasAbstractBoRelations.stream().
                anyMatch(relation -> abstractBoMap.containsKey(relation.getPrimary()) && abstractBoMap.containsKey(relation.getSecondary()))) {
            errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERR_REL_ABSTRACT_EXCL,
                    "The abstract relationship can only be primary or secondary is defined as an abstract MetaBo."));
        }

        for (MetaRelation relation : hasAbstractBoRelations) {
            MetaBO abstractBo;
            // Every relation passed in has at least one abstract end, so the secondary branch is
            // reached only when the secondary is the abstract one.
            if (abstractBoMap.containsKey(relation.getPrimary())) {
                abstractBo = abstractBoMap.get(relation.getPrimary());
            } else {
                abstractBo = abstractBoMap.get(relation.getSecondary());
            }
            // 不能将抽象实体的继承关系集成到子类实体关联关系中
            if (StringUtils.isNotBlank(abstractBo.getFather())) {
                errors.add(new MetaSchemeError(
                    String.format(Locale.ROOT, "The Abstract MetaBo %s defined in %s can not define father",
                        abstractBo.getName(), relation.getName())));
            }
        }
    }

    private static MetaRelation copyRelation(@Nonnull MetaRelation originRelation) {
        MetaRelation newRelation = new MetaRelation();
        newRelation.setName(originRelation.getName());
        newRelation.setPrimary(originRelation.getPrimary());
        newRelation.setSecondary(originRelation.getSecondary());
        newRelation.setRelationType(originRelation.getRelationType());
        // A null field list in the source becomes an empty list in the copy. Otherwise the copy
        // gets its own new list that holds the same field objects.
        if (originRelation.getFields() == null) {
            newRelation.setFields(new ArrayList<>());
        } else {
            newRelation.setFields(new ArrayList<>(originRelation.getFields()));
        }

        // Unlike the fields, these values are passed on exactly as the getters return them, and no
        // new collection is made here.
        newRelation.setApiTypes(originRelation.getApiTypes());
        newRelation.setOperations(originRelation.getOperations());
        newRelation.setCardinalityThreshold(originRelation.getCardinalityThreshold());
        newRelation.setCardinalityWarningRatio(originRelation.getCardinalityWarningRatio());
        newRelation.setSecondaryCardinalityThreshold(originRelation.getSecondaryCardinalityThreshold());
        newRelation.setSecondaryCardinalityWarningRatio(originRelation.getSecondaryCardinalityWarningRatio());
        return newRelation;
    }

    /**
     * 处理抽象bo的继承场景，将抽象类的属性字段插入子类属性字段的最前面位置
     *
     * @param errors 处理期间的校验失败异常信息
     */
    private static void handleMetaBoInherit(@Nonnull MetaDocument metaDocument, @Nonnull List<MetaBO> abstractBos,
        @Nonnull List<MetaBO> hasFatherBos, @Nonnull List<MetaSchemeError> errors) {
        // 1. 抽象类实体自校验: 字段的约束规则、是否非法使用ExtendBo/ExtendeFiled机制
        validateAbstractBo(metaDocument, abstractBos, hasFatherBos, errors);
        if (errors.size() > 0) {
            return;
        }

        // This must run before the loop below, so that a concrete child's direct father already
        // holds the fields of every ancestor above it.
        handleAbstractBoInherit(abstractBos);

        // 2. 向下继承属性
        Map<String, MetaBO> abstractBoMap =
            abstractBos.stream().collect(Collectors.toMap(MetaBO::getName, bo -> bo));
        // 父类元数据，在继承时插入子类元数据属性列表前面(属于少数插在前面的情况)
        for (MetaBO metaBO : hasFatherBos) {
            // Abstract children were handled by handleAbstractBoInherit; only concrete children
            // receive fields here.
            if (BOClass.ABSTRACT.equals(metaBO.getBoClass())) {
                continue;
            }
            // The same field objects are added, so they are shared with the abstract BO.
            // Validation has already checked that this father lookup finds an abstract BO.
            metaBO.getFields().addAll(ABSTRACT_FIELD_INSERT_LOC, abstractBoMap.get(metaBO.getFather()).getFields());
        }
    }

    private static void handleAbstractBoInherit(List<MetaBO> abstractBos) {
        List<MetaBO> hasFatherBos = abstractBos.stream().
            filter(abstractBo -> StringUtils.isNotBlank(abstractBo.getFather())).collect(Collectors.toList());
        // If no abstract BO has a father, there is no abstract chain to flatten.
        if (hasFatherBos.isEmpty()) {
            return;
        }
        Map<String, MetaBO> abstractBoMap =
            abstractBos.stream().collect(Collectors.toMap(MetaBO::getName, bo -> bo));

        // 已经处理继承属性完成的父实体名字列表
        List<String> handledBoNames = new ArrayList<>();
        // 1. 处理继承属性
        for (MetaBO currentBo : abstractBos) {
            // Example: A has fields [a], B has father A and fields [b], C has father B and fields
            // [c], and the order is A, B, C. B becomes [a, b] and stops because A is handled. C
            // then takes B's [a, b] and becomes [a, b, c].
            MetaBO tempBo = currentBo;
            while (StringUtils.isNotBlank(tempBo.getFather())) {
                MetaBO father = abstractBoMap.get(tempBo.getFather());
                // Each ancestor is inserted at the front, so farther ancestors end up before
                // nearer ones. In order C, B, A, C first takes [b] and then [a], which gives [a,
                // b, c].
                currentBo.getFields().addAll(ABSTRACT_FIELD_INSERT_LOC, father.getFields());
                // Once a father is handled, its list already includes its own ancestors, so
                // climbing further would add their fields twice.
                if (handledBoNames.contains(father.getName())) {
                    break;
                }
                tempBo = father;
            }

            // This records currentBo, whose fields now include the fields of all its ancestors.
            handledBoNames.add(currentBo.getName());
        }
    }

    private static void validateAbstractBo(MetaDocument metaDocument, List<MetaBO> abstractBos,
        List<MetaBO> hasFatherBos, @Nonnull List<MetaSchemeError> errors) {
        // 1. 抽象实体自校验
        for (MetaBO abstractBo : abstractBos) {
            // An abstract BO without a field list is reported and skipped, because there is
            // nothing to normalize or validate.
            if (abstractBo.getFields() == null) {
                errors.add(new MetaSchemeError(
                        String.format(Locale.ROOT, "Abstract MetaBO %s must define fields", abstractBo.getName())));
                continue;
            }
            // Each field is normalized and then validated against the document, and its errors go
            // into the shared list.
            abstractBo.getFields().forEach(field -> {
                field.normalize(metaDocument);
                field.valid(metaDocument, errors);
            });
        }

        // 抽象实体限制有扩展属性或者扩展方法
        for (MetaBO abstractBo : abstractBos) {
            if (abstractBo.isExtendBO() || abstractBo.isExtendField()) {
                errors.add(new MetaSchemeError(
                    String.format(Locale.ROOT, "Abstract MetaBO %s not support ExtendBo or ExtendField.",
                        abstractBo.getName())));
            }
        }

        // The father checks below run only after every abstract BO has passed its own checks.
        if (!errors.isEmpty()) {
            return;
        }

        // 校验继承关系，抽象实体一定要存在
        List<String> abstractBoNames = abstractBos.stream().map(MetaBO::getName).collect(Collectors.toList());
        Map<String, MetaBO> abstractBoMap =
            abstractBos.stream().collect(Collectors.toMap(MetaBO::getName, bo -> bo));

        for (MetaBO metaBO : hasFatherBos) {
            // A BO whose father is itself also hits the ancestor check below, so it gets two
            // errors.
            if (metaBO.getFather().equals(metaBO.getName())) {
                errors.add(new MetaSchemeError(
                    String.format(Locale.ROOT, "MetaBO %s's father is itself!", metaBO.getName())));
            }
            /* 只支持继承抽象实体 */
            if (!abstractBoNames.contains(metaBO.getFather())) {
                errors.add(new MetaSchemeError(String.format(Locale.ROOT,
                    "MetaBO %s's father %s is not defined in abstract MetaBo!", metaBO.getName(), metaBO.getFather())));
            }

            // 防止环依赖导致死循环
            List<String> fatherNames = new ArrayList<>();
            MetaBO tempBo = metaBO;
            // The walk runs only from abstract BOs; a concrete BO cannot be anyone's father, so it
            // cannot be part of a cycle.
            while (BOClass.ABSTRACT.equals(tempBo.getBoClass()) && StringUtils.isNotBlank(tempBo.getFather())) {
                MetaBO father = abstractBoMap.get(tempBo.getFather());
                // Stopping on a missing or repeated father ensures the walk ends even when the
                // chain is broken or loops elsewhere.
                if (father == null || fatherNames.contains(father.getName())) {
                    break;
                }
                fatherNames.add(father.getName());
                tempBo = father;

                // This breaks as soon as the start BO shows up among its ancestors, so a cycle
                // like A -> B -> A cannot loop forever. A cycle that does not pass back through
                // the start BO stops the walk when an ancestor repeats, and is reported for the
                // BOs on that cycle.
                if (fatherNames.contains(metaBO.getName())) {
                    break;
                }
            }

            // Example: A has father B and B has father A. Starting from A, the walk records B and
            // then A, so A is reported; B is reported in the same way on its own turn.
            if (fatherNames.contains(metaBO.getName())) {
                errors.add(new MetaSchemeError(String.format(Locale.ROOT,
                    "MetaBO %s's ancestor is directly or indirectly dependent on itself!", metaBO.getName())));
            }
        }
    }
}
