/*
 * Holds the model part of a metadata document (domain objects, relations between BOs, custom DTOs
 * and external BOs) and is read from JSON by Jackson, which skips unknown keys. normalize fills in
 * derived data in place. It gives null relation field lists an empty list, adds ONE2MANY relations
 * implied by rooted and sharding BOs, and adds reference fields to secondary BOs or to
 * many-to-many relations; then each child normalizes itself. valid appends schema errors to a
 * shared list. Several checks return as soon as that list is non-empty, so the order of calls in
 * valid and validRelations decides which checks run. Validation reads relations and fields that
 * normalization may add, so its outcome depends on whether normalize ran first.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.StringTools;
import com.huawei.devspore.metadata.annotations.TemplatePolicy;
import com.huawei.devspore.metadata.annotations.Templated;
import com.huawei.devspore.metadata.util.MetaFieldUtil;
import com.huawei.devspore.metadata.util.RelationUtils;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemaErrorEnum;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaModel implements MetaNode {
    /**
     * Normalization and most validations read this object's internal BO list; most of them call it
     * without a null check once they are past their own guards.
     */
    @Templated(policy = TemplatePolicy.BUSINESS)
    @JsonProperty("objects")
    private MetaDomainObjects objects;

    @Templated(policy = TemplatePolicy.BUSINESS)
    @JsonProperty("relations")
    private List<MetaRelation> relations = new ArrayList<>();

    /**
     * May stay null when the JSON has no customDtos key, which is why normalize and valid check it
     * first; DTO names must be unique, as checked by validDuplicatedCustomDtos.
     */
    @Templated(policy = TemplatePolicy.BUSINESS)
    @JsonProperty("customDtos")
    private List<MetaDTO> customDtos;

    /**
     * Bound to the JSON key externalBusinessObjects; normalized and validated only when non-null
     * and non-empty.
     */
    @JsonProperty("externalBusinessObjects")
    private List<MetaExternalBO> externalBOs;

    /**
     * Never read from or written to JSON; it is set only through its setter, yet it still takes
     * part in equals, hashCode and toString.
     */
    @JsonIgnore
    private List<MetaBO> externalMetaBOs;

    /**
     * Children are normalized first, so the relation passes below work on BOs whose own fields are
     * already normalized. Relations are normalized last, so they also cover the relations added by
     * the rooted and sharding steps.
     */
    @Override
    public void normalize(@Nonnull MetaDocument metaDocument) {
        if (objects != null) {
            objects.normalize(metaDocument);
        }

        if (customDtos != null) {
            customDtos.forEach(dto -> dto.normalize(metaDocument));
        }

        if (externalBOs != null && !externalBOs.isEmpty()) {
            externalBOs.forEach(bo -> bo.normalize(metaDocument));
        }

        // Must come before normalizeRelationReferenceField, whose MANY2MANY branch appends to each
        // relation's field list. The relations added by the next two steps are ONE2MANY, and that
        // branch never reads relation fields.
        normalizeEmptyRelationField();

        // This step and the next both add root-to-shard ONE2MANY relations under different
        // criteria. The second matches existing relations case-insensitively, so it skips a pair
        // this step already linked under the same names.
        normalizeRootedAndShardingRelation(metaDocument);
        normalizeShardingPolicy(metaDocument);

        // Runs after the root-to-shard relations exist, so those new relations also get a
        // reference field on their shard BO.
        normalizeRelationReferenceField(metaDocument);

        if (relations != null && !relations.isEmpty()) {
            relations.forEach(r -> r.normalize(metaDocument));
        }

    }

    /**
     * Iterates this.relations directly, so it needs a non-null list. A relation without a fields
     * list gets a fresh empty one that later steps can append to.
     */
    private void normalizeEmptyRelationField() {
        this.relations.forEach(metaRelation -> {
            if (metaRelation.getFields() == null) {
                metaRelation.setFields(new ArrayList<>());
            }
        });
    }

    /**
     * Reads the document's root BO and links it to every internal BO that is sharding but not a
     * value object. Nothing changes when the document has no root BO.
     */
    private void normalizeRootedAndShardingRelation(@Nonnull MetaDocument metaDocument) {
        MetaBO rootBo = metaDocument.getRootBO();
        if (rootBo == null) {
            return;
        }

        // Assumes objects is set whenever the document has a root BO.
        for (MetaBO metaBO : getObjects().getInternalBOs()) {
            if (!metaBO.isSharding() || metaBO.isValueObject()) {
                continue;
            }
            // The lookup matches both ends case-sensitively. Only an existing AGGREGATE or
            // ONE2MANY between root and shard suppresses the new relation.
            MetaRelation relation = getMetaRelationByName(rootBo.getName(), metaBO.getName());
            if (!Objects.isNull(relation) && (relation.getRelationType() == RelationType.AGGREGATE ||
                relation.getRelationType() == RelationType.ONE2MANY)) {
                continue;
            }
            // For example, root "Tenant" and shard "Order" give the name "rel-Tenant-Order".
            String relationName = "rel-".concat(rootBo.getName()).concat("-").concat(metaBO.getName());
            relations.add(new MetaRelation().setName(relationName)
                .setRelationType(RelationType.ONE2MANY)
                .setPrimary(rootBo.getName())
                .setSecondary(metaBO.getName()));
        }
    }

    /**
     * Adds reference fields according to relation type. ONE2MANY puts one field on the secondary
     * BO. AGGREGATE puts one field on the secondary for every ancestor in the aggregate chain.
     * MANY2MANY puts fields for both ends on the relation itself. Other types are left unchanged.
     */
    private void normalizeRelationReferenceField(@Nonnull MetaDocument metaDocument) {
        MetaBO primaryBO;
        MetaBO secondaryBO;

        for (MetaRelation metaRelation : this.getRelations()) {
            switch (metaRelation.getRelationType()) {
                case ONE2MANY:
                    // Relation ends are converted from underscore form to upper camel case before
                    // lookup, e.g. "order_item" becomes "OrderItem". A lookup that fails skips the
                    // relation and leaves it to validation.
                    primaryBO = this.objects.getBOByName(ConverterTools.makeFirstUpper(StringTools.underlineToHump(metaRelation.getPrimary())));
                    secondaryBO = this.objects.getBOByName(ConverterTools.makeFirstUpper(StringTools.underlineToHump(metaRelation.getSecondary())));
                    if (primaryBO == null || secondaryBO == null) {
                        break;
                    }

                    normalizeGeneralO2MReferenceField(primaryBO, secondaryBO, metaRelation);
                    break;
                // Example: with aggregates A to B and B to C, the relation B to C first adds a B
                // reference to C. The walk then finds A as the aggregate primary of B and adds an
                // A reference to C as well.
                case AGGREGATE:
                    primaryBO = this.objects.getBOByName(ConverterTools.makeFirstUpper(StringTools.underlineToHump(metaRelation.getPrimary())));
                    secondaryBO = this.objects.getBOByName(ConverterTools.makeFirstUpper(StringTools.underlineToHump(metaRelation.getSecondary())));
                    Set<String> visitedPrimaries = new HashSet<>();
                    while (primaryBO != null && visitedPrimaries.add(primaryBO.getName())) {
                        normalizeGeneralO2MReferenceField(primaryBO, secondaryBO, metaRelation);
                        // getAggregatePrimaryBO looks the BO up by the raw relation name without
                        // the underscore-to-camel conversion used above, so snake_case primaries
                        // may stop the walk early. A primary already visited ends the walk, so a
                        // cycle of AGGREGATE relations stops here.
                        primaryBO = getAggregatePrimaryBO(primaryBO);
                    }

                    break;
                // Unlike the other branches, this one neither checks for unresolved ends nor
                // touches either BO; all added fields go into the relation's own field list.
                case MANY2MANY:
                    primaryBO = this.objects.getBOByName(ConverterTools.makeFirstUpper(StringTools.underlineToHump(metaRelation.getPrimary())));
                    secondaryBO = this.objects.getBOByName(ConverterTools.makeFirstUpper(StringTools.underlineToHump(metaRelation.getSecondary())));

                    normalizeM2MReferenceField(primaryBO, secondaryBO, metaRelation);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the primary BO of the first AGGREGATE relation whose secondary equals the given BO's
     * name exactly, or null when there is none. Only the first match counts; validSingleAggregate
     * reports a BO that is the secondary of several aggregates.
     */
    private MetaBO getAggregatePrimaryBO(MetaBO secondaryBo) {
        for (MetaRelation metaRelation : relations) {
            if (RelationType.AGGREGATE == metaRelation.getRelationType() && metaRelation.getSecondary()
                .equals(secondaryBo.getName())) {
                return this.objects.getBOByName(metaRelation.getPrimary());
            }
        }
        return null;
    }

    /**
     * Adds one field to the secondary BO that points at the primary. Its type and length come from
     * the primary's key, and it is marked create-only and searchable. The early returns keep this
     * idempotent, so running it twice for the same pair adds the field once.
     */
    private void normalizeGeneralO2MReferenceField(@Nonnull MetaBO primaryBO, @Nonnull MetaBO secondaryBO,
                                                   @Nonnull MetaRelation metaRelation) {
        // A primary with no key or a composite key has no single column to reference, so nothing
        // is added.
        if (primaryBO.getPrimaryKeyType() == PrimaryKeyType.NONE || primaryBO.getPrimaryKeyType() == PrimaryKeyType.COMPOSITE) {
            return;
        }

        // A relation that names its secondary reference explicitly uses that existing field;
        // validReference later checks that the field exists.
        if (StringUtils.isNotBlank(metaRelation.getSecondaryReference())) {
            return;
        }
        String referenceFieldName = MetaFieldUtil.getReferenceFieldName(secondaryBO, primaryBO);
        // A field the secondary already has under the generated name is kept as it is, including
        // its type.
        if (!(Objects.isNull(secondaryBO.getFieldByName(referenceFieldName)))) {
            return;
        }
        MetaField referenceField = new MetaField()
            .setName(referenceFieldName)
            .setReferenceBo(primaryBO.getName())
            .setCreateOnly(true)
            .setSearchable(true)
            .setLength(MetaFieldUtil.getPrimaryKeyLength(primaryBO))
            .setType(primaryBO.parsePrimaryKeyType());
        secondaryBO.getFields().add(referenceField);
    }

    private void normalizeM2MReferenceField(@Nonnull MetaBO primaryBO, @Nonnull MetaBO secondaryBO,
                                            @Nonnull MetaRelation metaRelation) {
        // Only the primary's key type is checked here; the secondary-side field is built from the
        // secondary's key either way.
        if (primaryBO.getPrimaryKeyType() == PrimaryKeyType.NONE || primaryBO.getPrimaryKeyType() == PrimaryKeyType.COMPOSITE) {
            return;
        }
        Optional<MetaField> primaryIdOpt = metaRelation.getFields()
            .stream().filter(metaField -> primaryBO.getName().equals(metaField.getReferenceBo())).findFirst();

        if (!primaryIdOpt.isPresent()) {
            String primaryIdFieldName = MetaFieldUtil.autoGenerateReferenceFieldName(primaryBO);
            Optional<MetaField> primaryIdFieldOpt = metaRelation.getFields()
                            .stream().filter(metaField -> primaryIdFieldName.equals(metaField.getName())).findFirst();

            if (primaryIdFieldOpt.isPresent()) {
                primaryIdFieldOpt.get().setReferenceBo(primaryBO.getName());
            } else {
                metaRelation.getFields().add(
                                new MetaField().setName(primaryIdFieldName)
                                                .setReferenceBo(primaryBO.getName())
                                                .setLength(MetaFieldUtil.getPrimaryKeyLength(primaryBO).intValue())
                                                .setType(primaryBO.parsePrimaryKeyType()));
            }
        }

        // When both ends are the same BO, the field found or added for the primary already points
        // at that BO. This search then finds it, so only one field results.
        Optional<MetaField> secondaryIdOpt = metaRelation.getFields()
            .stream().filter(metaField -> secondaryBO.getName().equals(metaField.getReferenceBo())).findFirst();
        if (!secondaryIdOpt.isPresent()) {
            String secondaryIdFieldName = MetaFieldUtil.autoGenerateReferenceFieldName(secondaryBO);
            Optional<MetaField> secondaryIdFieldOpt = metaRelation.getFields()
                            .stream().filter(metaField -> secondaryIdFieldName.equals(metaField.getName())).findFirst();

            if (secondaryIdFieldOpt.isPresent()) {
                secondaryIdFieldOpt.get().setReferenceBo(secondaryBO.getName());
            } else {
                metaRelation.getFields().add(
                                new MetaField().setName(secondaryIdFieldName)
                                                .setReferenceBo(secondaryBO.getName())
                                                .setLength(MetaFieldUtil.getPrimaryKeyLength(secondaryBO).intValue())
                                                .setType(secondaryBO.parsePrimaryKeyType()));
            }
        }
    }

    /**
     * Exact, case-sensitive match on both ends. The first matching relation wins, and null means
     * none or no relations.
     */
    private MetaRelation getMetaRelationByName(String primary, String secondary) {
        if (CollectionUtils.isEmpty(this.relations)) {
            return null;
        }
        for (MetaRelation relation : this.relations) {
            if (relation.getPrimary().equals(primary) && relation.getSecondary().equals(secondary)) {
                return relation;
            }
        }
        return null;
    }

    /**
     * Child nodes validate first, then the model-wide checks. validReference,
     * validRootBOAndShardingBORelation, validNoLoopRelation and validAggregateExtAction skip
     * themselves when any error is already listed. Any earlier failure, including one from a
     * child, therefore hides their findings. validAggregateExtAction runs last and so proceeds
     * only when everything else passed.
     */
    @Override
    public void valid(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (this.objects != null) {
            objects.valid(doc, errors);
        }
        if (customDtos != null) {
            validDuplicatedCustomDtos(customDtos, errors);
            customDtos.forEach(dto -> dto.valid(doc, errors));
        }

        if (externalBOs != null && !externalBOs.isEmpty()) {
            externalBOs.forEach(bo ->  bo.valid(doc, errors));
        }

        validDuplicatedTableName(errors);
        validateValueObject(errors);
        validShardingPolicy(doc, errors);
        validRelations(doc, errors);
        validAggregateExtAction(doc, errors);
    }

    /**
     * One set spans BO tables and relation tables, so a relation table that reuses a BO table name
     * is also reported. The method stops at the first duplicate, so it adds at most one error.
     */
    private void validDuplicatedTableName(@Nonnull List<MetaSchemeError> errors) {
        Set<String> tableNames = new HashSet<>();
        //objects table name check
        if (Objects.nonNull(objects) && !CollectionUtils.isEmpty(objects.getInternalBOs())) {
            for (MetaBO bo : objects.getInternalBOs()) {
                if (!validTableName(bo.getTableName(), errors, tableNames)) {
                    return;
                }
            }
        }
        //relations table name check
        if (!CollectionUtils.isEmpty(relations)) {
            for (MetaRelation relation : relations) {
                if (!validTableName(relation.getTableName(), errors, tableNames)) {
                    return;
                }
            }
        }
    }

    /**
     * Blank names are ignored and comparison is case-sensitive. Returns false after recording a
     * duplicate; otherwise it remembers the name and returns true.
     */
    private boolean validTableName(@Nonnull String tableName, @Nonnull List<MetaSchemeError> errors,
                                   @Nonnull Set<String> tableNames) {
        if (StringUtils.isNotBlank(tableName)) {
            if (tableNames.contains(tableName)) {
                addError(errors, String.format("tableanme:%s is duplicated.", tableName));
                return false;
            }
            tableNames.add(tableName);
        }
        return true;
    }

    /**
     * Checks inheritance whenever objects exist, even with no relations. It then validates each
     * relation, builds a map from each BO to the relations that touch it at either end, and copies
     * soft-delete along aggregates. The remaining relation checks run in a fixed order.
     */
    private void validRelations(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (Objects.nonNull(this.objects)) {
            validFinalBoCannotBeInherited(doc, errors);
        }
        if (CollectionUtils.isEmpty(relations)) {
            return;
        }
        relations.forEach(i -> i.valid(doc, errors));
        Map<MetaBO, List<MetaRelation>> boRelationMap = new HashMap<>();
        for (MetaRelation relation : this.getRelations()) {

            // Names resolve through the document without case conversion; an end that does not
            // resolve is left out of the map and out of soft-delete propagation.
            MetaBO primary = doc.getBOByName(relation.getPrimary());
            if (primary != null) {
                boRelationMap.put(primary, RelationUtils.addRelation(boRelationMap.get(primary), relation));
            }

            MetaBO secondary = doc.getBOByName(relation.getSecondary());
            if (secondary != null) {
                boRelationMap.put(secondary, RelationUtils.addRelation(boRelationMap.get(secondary), relation));
            }

            // Copies soft-delete from the aggregate primary to its secondary. aggregateSoftDelete
            // repeats the copy afterwards, so chains A->B->C settle whatever the relation order.
            if (relation.getRelationType() == RelationType.AGGREGATE && Objects.nonNull(primary)
                    && primary.getSoftDelete() != null && Objects.nonNull(secondary)) {
                secondary.setSoftDelete(primary.getSoftDelete());
            }
        }

        // The soft-delete changes to BOs happen during validation, so calling valid mutates the
        // model.
        aggregateSoftDelete(doc);
        validAbstractBONoOtherRelations(doc, boRelationMap, errors);
        validDuplicatedRelation(doc, errors);
        validRootBOAndShardingBORelation(doc, errors);
        validNoLoopRelation(doc, errors);
        validSingleAggregate(errors);
        validReference(doc, errors);
    }

    /**
     * Groups AGGREGATE relations by primary, then gathers ext actions across each primary's whole
     * aggregate subtree. An action name appearing more than once in a subtree is reported. This
     * also propagates the create-only flag. It runs only when no error is recorded, because a
     * cycle of aggregate relations would make the recursion endless and a primary with no BO
     * would be null; validRelations reports both.
     */
    private void validAggregateExtAction(MetaDocument document, List<MetaSchemeError> errors) {
        // Example: with aggregates A to B and B to C, where B and C both define ext action
        // "approve", A's subtree collects actions from A, B and C and reports "approve". B's
        // subtree reports it again, so each primary whose subtree holds both copies adds one
        // error.
        List<MetaRelation> metaRelations = document.getRelations();
        if (metaRelations.isEmpty() || !errors.isEmpty()) {
            return;
        }
        // Groups AGGREGATE relations by primary name, giving the children of each node in the
        // aggregate tree.
        Map<String, List<MetaRelation>> aggregateMap = metaRelations.stream().filter(relation ->
                relation.getRelationType().equals(RelationType.AGGREGATE)).collect(Collectors.groupingBy(MetaRelation::getPrimary));

        // A flat list of the same relations, used to climb from any primary to its aggregate root.
        List<MetaRelation> aggregateRelList = metaRelations.stream().filter(relation ->
                relation.getRelationType().equals(RelationType.AGGREGATE)).collect(Collectors.toList());

        aggregateMap.forEach((key, value) -> {
            List<MetaExtAction> extActions = new ArrayList<>();
            MetaBO primary = document.getBOByName(key);
            collectExtActionByRelation(primary, aggregateMap, extActions, document);
            // Counts ext actions by action name across the whole subtree; every name counted more
            // than once gets one error.
            extActions.stream().collect(Collectors.groupingBy(MetaExtAction::getAction, Collectors.counting()))
                    .entrySet().stream().filter(entry -> entry.getValue() > 1L).map(Map.Entry::getKey).forEach(method ->
                            addError(errors, String.format(Locale.ROOT,
                                    "the boExtAction method has defined duplicate named: \"%s\"", method)));

            validCreateOnlyInSecondary(document, primary, aggregateRelList);
        });
    }

    /**
     * Copies the aggregate root's create-only flag onto the BOs that primary.getAggregateSecondary
     * returns. Every secondary takes the root's flag rather than its direct parent's, so the
     * result does not depend on the order in which the map yields primaries.
     */
    private void validCreateOnlyInSecondary(@Nonnull MetaDocument document, @Nonnull MetaBO primary,
                                            @Nonnull List<MetaRelation> aggregateRelList) {
        List<MetaBO> secondaryBOList = primary.getAggregateSecondary(document);
        String aggregateRootPrimary = getAggregateRootPrimary(aggregateRelList, primary.getName());
        // The case-insensitive comparison matches the one used by getAggregateRootPrimary.
        if (!primary.getName().equalsIgnoreCase(aggregateRootPrimary)) {
            MetaBO aggregateRootBo = document.getBOByName(aggregateRootPrimary);
            secondaryBOList.forEach(secondaryBO -> secondaryBO.setCreateOnly(aggregateRootBo.isCreateOnly()));
        } else {
            secondaryBOList.forEach(secondaryBO -> secondaryBO.setCreateOnly(primary.isCreateOnly()));
        }
    }

    @JsonIgnore
    private String getAggregateRootPrimary(List<MetaRelation> aggregateRelList, String primary) {
        for (MetaRelation metaRelation : aggregateRelList) {
            if (metaRelation.getSecondary().equalsIgnoreCase(primary)) {
                return getAggregateRootPrimary(aggregateRelList, metaRelation.getPrimary());
            }
        }
        return primary;
    }

    /**
     * Depth-first walk. It adds the current BO's ext actions, then recurses into each aggregate
     * secondary. A name that resolves to no BO ends its branch, and a BO with no aggregate
     * relations of its own is a leaf.
     */
    private void collectExtActionByRelation(MetaBO currentBo, Map<String, List<MetaRelation>> relationMap,
                                            List<MetaExtAction> extActions, MetaDocument document) {
        if (currentBo == null) {
            return;
        }
        List<MetaExtAction> currentActions = currentBo.getBoExtActions();
        if (currentActions != null && !currentActions.isEmpty()) {
            extActions.addAll(currentActions);
        }
        if (!relationMap.containsKey(currentBo.getName())) {
            return;
        }
        for (MetaRelation relation : relationMap.get(currentBo.getName())) {
            collectExtActionByRelation(document.getBOByName(relation.getSecondary()), relationMap, extActions, document);
        }
    }

    /**
     * Repeats the aggregate primary-to-secondary soft-delete copy over all AGGREGATE relations in
     * list order. A primary whose soft-delete is null leaves its secondary unchanged.
     */
    private void aggregateSoftDelete(@Nonnull MetaDocument doc) {
        this.getRelations().stream().filter(relation -> relation.getRelationType() == RelationType.AGGREGATE)
                .forEach(aggregate -> {
                    MetaBO primary = doc.getBOByName(aggregate.getPrimary());
                    MetaBO secondary = doc.getBOByName(aggregate.getSecondary());
                    if (Objects.nonNull(primary) && Objects.nonNull(primary.getSoftDelete())
                            && Objects.nonNull(secondary)) {
                        secondary.setSoftDelete(primary.getSoftDelete());
                    }
                });
    }

    /**
     * Checks explicit reference names only on ONE2MANY relations. A named primaryReference or
     * secondaryReference must equal, case-sensitively, a field name on that end's BO. A relation
     * without explicit names passes.
     */
    private void validReference(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (!CollectionUtils.isEmpty(errors)) {
            return;
        }
        for (MetaRelation relation : this.relations) {
            if (!RelationType.ONE2MANY.equals(relation.getRelationType())) {
                continue;
            }
            if (relation.getPrimaryReference() != null) {
                MetaBO primary = doc.getBOByName(relation.getPrimary());
                if (!primary.getFields().stream().anyMatch(
                        metaField -> relation.getPrimaryReference().equals(metaField.getName()))) {
                    errors.add(new MetaSchemeError("primaryReference of relation \"" + relation.getName() + "\""
                            + " must exist in field list of primary BO"));
                }
            }
            if (relation.getSecondaryReference() != null) {
                MetaBO secondary = doc.getBOByName(relation.getSecondary());
                if (!secondary.getFields().stream().anyMatch(
                        metaField -> relation.getSecondaryReference().equals(metaField.getName()))) {
                    errors.add(new MetaSchemeError("secondaryReference of relation \"" + relation.getName() + "\""
                            + " must exist in field list of secondary BO"));
                }
            }
        }
    }

    /**
     * Enforces two rules per relation, so one relation can add both errors. A sharding BO may
     * never be the primary to a rooted secondary. A rooted primary may reach a sharding secondary
     * only through ONE2MANY or AGGREGATE.
     */
    private void validRootBOAndShardingBORelation(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (!CollectionUtils.isEmpty(errors)) {
            return;
        }
        for (MetaRelation relation : this.relations) {
            if (doc.getBOByName(relation.getPrimary()).isSharding()
                    && doc.getBOByName(relation.getSecondary()).isRooted()) {
                errors.add(new MetaSchemeError("In RootBO and ShardingBO relation ,RootBO can only be primary"
                        + ",ShardingBO can only be secondary"));
            }

            if (doc.getBOByName(relation.getPrimary()).isRooted()
                    && doc.getBOByName(relation.getSecondary()).isSharding()
                    && relation.getRelationType() != RelationType.ONE2MANY
                    && relation.getRelationType() != RelationType.AGGREGATE) {
                errors.add(new MetaSchemeError("RootBO and ShardingBO only support One2Many or Aggregate relation"));
            }
        }
    }

    /**
     * Every internal BO with a father must inherit from an ABSTRACT BO. A father name that
     * resolves to no BO is not reported here.
     */
    private void validFinalBoCannotBeInherited(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        List<MetaBO> metaBOs = this.getObjects().getInternalBOs();
        if (metaBOs == null) {
            return;
        }
        for (MetaBO metaBO : metaBOs) {
            String father = metaBO.getFather();
            if (!StringUtils.isEmpty(father)) {
                MetaBO fatherMetaBo = doc.getBOByName(father);
                if (fatherMetaBo != null && fatherMetaBo.getBoClass() != BOClass.ABSTRACT) {
                    errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERR_FINAL_NOT_INHERITED,
                                      String.format("BO %s is not Abstract and cannot be inherited by BO %s.",
                                                    fatherMetaBo.getName(), metaBO.getName())));
                }
            }
        }
    }

    /**
     * An abstract BO may not appear at either end of any relation. One error is added per such BO,
     * however many relations touch it.
     */
    private void validAbstractBONoOtherRelations(@Nonnull MetaDocument doc,
                                                 @Nonnull Map<MetaBO, List<MetaRelation>> boRelationMap,
                                                 @Nonnull List<MetaSchemeError> errors) {
        this.getObjects().getInternalBOs().forEach(bo -> {
            List<MetaRelation> metaRelations = boRelationMap.get(bo);
            if (bo.getBoClass() == BOClass.ABSTRACT && metaRelations != null && metaRelations.size() > 0) {
                errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERR_REL_ABSTRACT_EXCL,
                                  String.format("Abstract BO %s has other invalid relations type defined",
                                                bo.getName())));
            }
        });
    }

    /**
     * Sets up a topological check over ONE2MANY and AGGREGATE edges. Each internal BO starts at
     * in-degree zero, and each such relation adds one to its secondary. Secondaries that are not
     * internal BOs get an entry through getOrDefault.
     */
    private void validNoLoopRelation(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (!CollectionUtils.isEmpty(errors)) {
            return;
        }
        Map<String, Integer> degree = new HashMap<>();
        this.getObjects().getInternalBOs().forEach(bo -> degree.put(bo.getName(), 0));
        this.getRelations().forEach(relation -> {
            if (relation.getRelationType() == RelationType.ONE2MANY
                    || relation.getRelationType() == RelationType.AGGREGATE) {
                degree.put(relation.getSecondary(), degree.getOrDefault(relation.getSecondary(), 0) + 1);
            }
        });

        // isLoop returns true when the graph is acyclic, so the error is added on a false result.
        // Example: A to B plus B to A leaves no node at zero and gives the error.
        if (!isLoop(degree)) {
            errors.add(new MetaSchemeError("Generalized one-to-many relationships cannot be loop for directed graphs"));
        }
    }

    /**
     * Repeatedly removes a node with in-degree zero and lowers the in-degree of its ONE2MANY and
     * AGGREGATE secondaries. Returns true once every node is removed, and false when nodes remain
     * but none is at zero. Example: A to B, B to C removes A, then B, then C and returns true; a
     * self-relation A to A keeps A at 1 and returns false. The map passed in is emptied or partly
     * consumed.
     */
    private boolean isLoop(@Nonnull Map<String, Integer> degree) {

        while (!degree.isEmpty()) {
            String node = "";
            for (String name : degree.keySet()) {
                if (degree.getOrDefault(name, 0) == 0) {
                    node = name;
                    break;
                }
            }

            if (StringUtils.isBlank(node)) {
                return false;
            }
            for (MetaRelation relation : this.getRelations()) {
                if (RelationType.AGGREGATE != relation.getRelationType()
                    && RelationType.ONE2MANY != relation.getRelationType()) {
                    continue;
                }
                if (!Objects.equals(relation.getPrimary(), node)) {
                    continue;
                }
                // Parallel edges are counted once each here and when degrees were built, so two
                // relations A to B raise and lower B's degree by two.
                degree.put(relation.getSecondary(), degree.get(relation.getSecondary()) - 1);
            }

            degree.remove(node);
        }

        return true;
    }

    /**
     * Reports each relation, after the first, that passes validRecursiveType for a primary already
     * seen. Three such relations on one BO add two errors.
     */
    private void validDuplicateRecursiveObject(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (CollectionUtils.isEmpty(doc.getRelations())) {
            return;
        }
        Set<String> supportRecursiveBo = new HashSet<>();
        for (MetaRelation relation : doc.getRelations()) {
            if (relation.validRecursiveType() && !supportRecursiveBo.add(relation.getPrimary())) {
                addError(errors, "MetaDocument exist duplicate recursive MetaBO");
            }
        }
    }

    /**
     * Adds root-to-shard relations only when exactly one internal BO is ROOTED; zero or several
     * roots are left for validShardingPolicy to report.
     */
    private void normalizeShardingPolicy(@Nonnull MetaDocument doc) {
        if (!Objects.isNull(objects) && !CollectionUtils.isEmpty(objects.getInternalBOs())) {
            List<MetaBO> roots = objects.getInternalBOs().stream()
                .filter(bo -> bo.getShardingPolicy() == ShardingPolicy.ROOTED)
                .collect(Collectors.toList());
            if (roots.size() != 1) {
                return;
            }

            List<MetaBO> shards = objects.getInternalBOs().stream()
                .filter(bo -> bo.getShardingPolicy() == ShardingPolicy.SHARDING)
                .collect(Collectors.toList());

            addRootedBORelations(roots.get(0), shards);
        }
    }

    /**
     * Zero ROOTED BOs is an error only when there are SHARDING BOs, the service's unitization
     * policy is not SHARDING, and some shard lacks a table sharding field. One root passes, and
     * two or more roots always give an error.
     */
    private void validShardingPolicy(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (!Objects.isNull(objects) && !CollectionUtils.isEmpty(objects.getInternalBOs())) {
            List<MetaBO> roots = objects.getInternalBOs().stream()
                    .filter(bo -> bo.getShardingPolicy() == ShardingPolicy.ROOTED)
                    .collect(Collectors.toList());

            List<MetaBO> shards = objects.getInternalBOs().stream()
                    .filter(bo -> bo.getShardingPolicy() == ShardingPolicy.SHARDING)
                    .collect(Collectors.toList());
            switch (roots.size()) {
                case 0:
                    if (shards.size() > 0 && doc.getService().getUnitizationPolicy() != ShardingPolicy.SHARDING) {
                        if (shardCheck(shards)) {
                            errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERR_SHARDING_WITHOUT_ROOT,
                                    "SHARDING BO(s) are defined but no ROOTED BO."));
                        }
                    }
                    break;
                case 1:
                    break;
                default:
                    errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERR_MORE_THAN_ONE_ROOT,
                            "ROOTED BO number cannot bigger than 1."));
                    break;
            }
        }
    }

    // true if any sharding BO has no table sharding field
    private boolean shardCheck(List<MetaBO> shards) {
        return shards.stream().anyMatch(metaBO -> StringUtils.isEmpty(metaBO.getTableShardingField()));
    }

    private void addRootedBORelations(@Nonnull MetaBO rooted,
                                      @Nonnull List<MetaBO> shards) {
        for (MetaBO shardBO : shards) {
            // An empty list is also replaced with a new one, so the relations field may end up as
            // a different list object than before.
            if (CollectionUtils.isEmpty(this.relations)) {
                this.relations = new ArrayList<>();
            }

            boolean isRelated = shardBO.isValueObject();
            for (MetaRelation relation : this.relations) {
                // Both names are compared case-insensitively, unlike getMetaRelationByName.
                if (relation.getPrimary().equalsIgnoreCase(rooted.getName())
                        && relation.getSecondary().equalsIgnoreCase(shardBO.getName())) {
                    isRelated = true;
                }
            }
            if (!isRelated) {
                // Example: for root "Tenant", a shard field named "tenantId" or "TENANTID" counts
                // as an existing link, so no relation is added.
                if (CollectionUtils.isEmpty(shardBO.getFields())
                        || shardBO.getFields().stream().noneMatch(list -> list.getName().equalsIgnoreCase(rooted.getName() + "id"))) {
                    MetaRelation relation = new MetaRelation()
                        .setPrimary(rooted.getName())
                        .setSecondary(shardBO.getName())
                        .setRelationType(RelationType.ONE2MANY)
                        .setAutoGenerated(true);

                    relation.setAsDefaultName();
                    this.relations.add(relation);
                }
            }
        }
    }

    /**
     * First relation whose name matches exactly, or null when none matches or the list is null or
     * empty.
     */
    @JsonIgnore
    public MetaRelation getRelationByName(@Nonnull String name) {
        if (CollectionUtils.isEmpty(this.relations)) {
            return null;
        }

        for (MetaRelation relation : this.relations) {
            if (relation.getName().equals(name)) {
                return relation;
            }
        }

        return null;
    }

    /**
     * First RECURSIVE relation whose primary matches the BO name exactly, or null; at most one is
     * expected per BO, as validDuplicateRecursiveObject checks.
     */
    @JsonIgnore
    public MetaRelation getRecursiveRelation(@Nonnull String boName) {
        if (CollectionUtils.isEmpty(relations)) {
            return null;
        }

        for (MetaRelation relation : relations) {
            if (relation.getRelationType() != RelationType.RECURSIVE) {
                continue;
            }
            if (!relation.getPrimary().equals(boName)) {
                continue;
            }

            return relation;
        }

        return null;
    }

    /**
     * The set orders DTOs by name only, so two DTOs with the same name collide whatever their
     * other content. Each extra copy adds one error.
     */
    private void validDuplicatedCustomDtos(@Nonnull List<MetaDTO> customDtos, @Nonnull List<MetaSchemeError> errors) {
        Set<MetaDTO> customDtoSet = new TreeSet<>(Comparator.comparing(MetaDTO::getName));

        for (MetaDTO customDto : customDtos) {
            if (!customDtoSet.add(customDto)) {
                addError(errors, "custom dto [%s] is duplicated defined.", customDto.getName());
            }
        }
    }

    /**
     * Value-object rules: the primary key type must be NONE, the model must have relations, and a
     * value object may never be a relation primary. It may be a secondary only of AGGREGATE, and
     * of at most one AGGREGATE. Example: value object "Address" as secondary of two aggregates
     * reports the second; a ONE2MANY to it reports that relation by name.
     */
    private void validateValueObject(@Nonnull List<MetaSchemeError> errors) {
        if (this.objects == null || this.objects.getInternalBOs() == null) {
            return;
        }
        List<String> valueObjectBoNames = this.objects.getInternalBOs().stream()
            .filter(metaBO -> BOClass.VALUE_OBJECT.equals(metaBO.getBoClass()))
            .map(MetaBO::getName).collect(Collectors.toList());
        if (valueObjectBoNames.isEmpty()) {
            return;
        }

        if (this.objects.getInternalBOs().stream()
            .anyMatch(metaBO -> BOClass.VALUE_OBJECT.equals(metaBO.getBoClass())
                && !PrimaryKeyType.NONE.equals(metaBO.getPrimaryKeyType()))) {
            errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_VALUE_OBJECT_CONFIG,
                "The VALUE_OBJECT primaryKeyType must be defined in NONE"));
        }

        // Reporting an empty relations list does not end the method; the checks below still run on
        // the empty list and add nothing.
        if (CollectionUtils.isEmpty(this.relations)) {
            errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_VALUE_OBJECT_CONFIG,
                "The AGGREGATE must be defined for the VALUE_OBJECT BO."));
        }

        // The key-type and primary-position rules add at most one error each, however many value
        // objects break them.
        if (this.relations.stream().map(MetaRelation::getPrimary).anyMatch(valueObjectBoNames::contains)) {
            errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_VALUE_OBJECT_CONFIG,
                "the VALUE_OBJECT BO can be defined only in the secondary position of the AGGREGATE"));
        }

        Set<String> validRelationNames = new HashSet<>();
        this.relations.stream().filter(relation ->
            valueObjectBoNames.contains(relation.getSecondary())).forEach(relation -> {
            if (!RelationType.AGGREGATE.equals(relation.getRelationType())) {
                errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_VALUE_OBJECT_CONFIG,
                    String.format(Locale.ROOT,
                    "the VALUE_OBJECT BO can not define in this relation \"%s\"",
                    relation.getName())));
            } else if (validRelationNames.contains(relation.getSecondary())) {
                errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_VALUE_OBJECT_CONFIG,
                    String.format(Locale.ROOT,
                    "the VALUE_OBJECT BO can not define in AGGREGATE twice: \"%s\"",
                    relation.getSecondary())));
            } else {
                validRelationNames.add(relation.getSecondary());
            }
        });
    }

    // VALUE_OBJECT cannot define a `number` field
    private void validNumberField(List<MetaSchemeError> errors) {
        if (this.objects.getInternalBOs().stream()
            .anyMatch(metaBO -> BOClass.VALUE_OBJECT.equals(metaBO.getBoClass())
                && null != metaBO.getFields() && metaBO.getFields().stream()
                .anyMatch(metaField -> metaField.getName().equalsIgnoreCase("number"))) ) {
            errors.add(new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_VALUE_OBJECT_CONFIG,
                String.format(Locale.ROOT, "The VALUE_OBJECT can not defined \"%s\" field.", "number")));
        }

    }

    /**
     * Returns a new list of the non-blank nested DTO names in relation order; duplicates are kept
     * and no relations give an empty list.
     */
    @JsonIgnore
    public List<String> getNestDtoNames() {
        if (CollectionUtils.isEmpty(this.relations)) {
            return new ArrayList<>();
        }

        return relations.stream()
                .map(MetaRelation::getNestedDtoName)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
    }

    /**
     * Same as getNestDtoNames but for cartesian DTO names.
     */
    @JsonIgnore
    public List<String> getCartesianDtoNames() {
        if (CollectionUtils.isEmpty(this.relations)) {
            return new ArrayList<>();
        }

        return relations.stream()
                .map(MetaRelation::getCartesianDtoName)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
    }

    /**
     * The key is direction-sensitive and case-sensitive: "A#B" and "B#A" are different pairs. Each
     * further relation over the same ordered pair, of any type, adds one error.
     */
    private void validDuplicatedRelation(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if (CollectionUtils.isEmpty(this.relations)) {
            return;
        }

        Set<String> relationNames = new HashSet<>();
        for (MetaRelation relation : this.relations) {
            String relationName = relation.getPrimary().concat("#").concat(relation.getSecondary());
            if (!relationNames.add(relationName)) {
                errors.add(new MetaSchemeError(MetaSchemaErrorEnum.ANTI_PATTERN_RELATION,
                        String.format(Locale.ROOT, "Unable to determine multiple relational models between %s and %s",
                                relation.getPrimary(), relation.getSecondary())));
            }
        }
    }

    /**
     * Each repeat is reported, so a BO that is the secondary of three AGGREGATE relations adds two
     * errors.
     */
    private void validSingleAggregate(@Nonnull List<MetaSchemeError> errors) {
        if (CollectionUtils.isEmpty(this.relations)) {
            return;
        }
        HashSet<String> secondaries = new HashSet<>();
        for (MetaRelation relation : this.relations) {
            if (relation.getRelationType() == RelationType.AGGREGATE) {
                String secondary = relation.getSecondary();
                if (secondaries.contains(secondary)) {
                    errors.add(new MetaSchemeError(MetaSchemaErrorEnum.ANTI_PATTERN_RELATION,
                            String.format(Locale.ROOT,
                                    "%s cannot be the secondary party of the Aggregate relationship of multiple MetaBOs "
                                            + "at the same time", secondary)));
                }
                secondaries.add(secondary);
            }
        }
    }

    public MetaDomainObjects getObjects() {
        return objects;
    }

    public List<MetaRelation> getRelations() {
        return relations;
    }

    public List<MetaDTO> getCustomDtos() {
        return customDtos;
    }

    public List<MetaExternalBO> getExternalBOs() {
        return externalBOs;
    }

    public List<MetaBO> getExternalMetaBOs() {
        return externalMetaBOs;
    }

    /**
     * Setters return this so calls can be chained, as normalization does when building relations
     * and fields; Jackson also binds JSON keys through them.
     */
    @JsonProperty("objects")
    public MetaModel setObjects(MetaDomainObjects objects) {
        this.objects = objects;
        return this;
    }

    @JsonProperty("relations")
    public MetaModel setRelations(List<MetaRelation> relations) {
        this.relations = relations;
        return this;
    }

    @JsonProperty("customDtos")
    public MetaModel setCustomDtos(List<MetaDTO> customDtos) {
        this.customDtos = customDtos;
        return this;
    }

    @JsonProperty("externalBusinessObjects")
    public MetaModel setExternalBOs(List<MetaExternalBO> externalBOs) {
        this.externalBOs = externalBOs;
        return this;
    }

    @JsonIgnore
    public MetaModel setExternalMetaBOs(List<MetaBO> externalMetaBOs) {
        this.externalMetaBOs = externalMetaBOs;
        return this;
    }

    /**
     * Compares all five fields, including externalMetaBOs, which is never serialized. The canEqual
     * call lets a subclass refuse equality with a plain MetaModel in both directions.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MetaModel)) {
            return false;
        }
        final MetaModel other = (MetaModel) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$objects = this.getObjects();
        final Object other$objects = other.getObjects();
        if (this$objects == null ? other$objects != null : !this$objects.equals(other$objects)) {
            return false;
        }
        final Object this$relations = this.getRelations();
        final Object other$relations = other.getRelations();
        if (this$relations == null ? other$relations != null : !this$relations.equals(other$relations)) {
            return false;
        }
        final Object this$customDtos = this.getCustomDtos();
        final Object other$customDtos = other.getCustomDtos();
        if (this$customDtos == null ? other$customDtos != null : !this$customDtos.equals(other$customDtos)) {
            return false;
        }
        final Object this$externalBOs = this.getExternalBOs();
        final Object other$externalBOs = other.getExternalBOs();
        if (this$externalBOs == null ? other$externalBOs != null : !this$externalBOs.equals(other$externalBOs)) {
            return false;
        }
        final Object this$externalMetaBOs = this.getExternalMetaBOs();
        final Object other$externalMetaBOs = other.getExternalMetaBOs();
        if (this$externalMetaBOs == null ? other$externalMetaBOs != null : !this$externalMetaBOs.equals(
            other$externalMetaBOs)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof MetaModel;
    }

    /**
     * Combines the same five fields that equals compares, so equal models have equal hash codes; a
     * null field adds a fixed value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $objects = this.getObjects();
        result = result * PRIME + ($objects == null ? 43 : $objects.hashCode());
        final Object $relations = this.getRelations();
        result = result * PRIME + ($relations == null ? 43 : $relations.hashCode());
        final Object $customDtos = this.getCustomDtos();
        result = result * PRIME + ($customDtos == null ? 43 : $customDtos.hashCode());
        final Object $externalBOs = this.getExternalBOs();
        result = result * PRIME + ($externalBOs == null ? 43 : $externalBOs.hashCode());
        final Object $externalMetaBOs = this.getExternalMetaBOs();
        result = result * PRIME + ($externalMetaBOs == null ? 43 : $externalMetaBOs.hashCode());
        return result;
    }

    /**
     * Prints every field through its getter, so the nested objects' own toString output is
     * included.
     */
    @Override
    public String toString() {
        return "MetaModel(objects=" + this.getObjects() + ", relations=" + this.getRelations() + ", customDtos="
            + this.getCustomDtos() + ", externalBOs=" + this.getExternalBOs() + ", externalMetaBOs="
            + this.getExternalMetaBOs() + ")";
    }

}
