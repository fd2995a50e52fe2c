/*
 * Builds camel-case identifier strings for generated methods, plus short description phrases, from
 * domain, DTO and relation names. Each builder passes fixed word parts and the given names, in
 * order, to MergeTools.mergeString. Names go through ConverterTools.makeFirstUpper, and through
 * English.plural first where the result covers many records. The get, select and get-all prefixes
 * come from abstract methods a subclass supplies, add and save come from private methods here, and
 * the other verbs are literals. This class holds no fields, so its builders can be called in any
 * order.
 */
package com.huawei.devspore.naming.impl;

import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.MergeTools;
import com.huawei.coral.util.pluraltools.English;
import com.huawei.devspore.naming.NameMethod;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses supply only the three abstract prefixes. Every builder here reads them at call time,
 * so a subclass that changes its wording changes it in every builder that calls them.
 */
public abstract class NameMethodImpl implements NameMethod {
    @Override
    public String mkMethodDescription(String methodName) {
        // Unlike the identifier builders, the last part " Method" starts with a space, so the
        // result reads as a phrase. mkClassDescription below differs only in its " Class" part.
        return MergeTools.mergeString("", ConverterTools.makeFirstUpper(methodName), " Method");
    }

    @Override
    public String mkClassDescription(String methodName) {
        return MergeTools.mergeString("", ConverterTools.makeFirstUpper(methodName), " Class");
    }

    @Override
    public String mkMethodAddDo(String domainName) {
        // The prefix comes from getPrefixMethodAdd. For domain user the parts are add and
        // makeFirstUpper(user). The Selective, IfNotExist and batch variants below append their
        // fixed parts after these same two.
        return MergeTools.mergeString(this.getPrefixMethodAdd(), ConverterTools.makeFirstUpper(domainName));
    }

    @Override
    public String mkMethodAddDoSelective(String domainName) {
        return MergeTools.mergeString(this.getPrefixMethodAdd(), ConverterTools.makeFirstUpper(domainName), "Selective");
    }

    @Override
    public String mkMethodAddDoIfNotExist(String domainName) {
        return MergeTools.mergeString(this.getPrefixMethodAdd(), ConverterTools.makeFirstUpper(domainName),
            "IfNotExist");
    }

    @Override
    public String mkMethodAddDoIfNotExistSelective(String domainName) {
        return MergeTools.mergeString(this.getPrefixMethodAdd(), ConverterTools.makeFirstUpper(domainName),
            "IfNotExist", "Selective");
    }

    @Override
    public String mkMethodAddBatchDo(String domainName) {
        // The batch form appends a literal s to the capitalised name rather than running it
        // through English.plural, as the relation builders do.
        return MergeTools.mergeString(this.getPrefixMethodAdd(), ConverterTools.makeFirstUpper(domainName), "s");
    }

    @Override
    public String mkMethodGetDo(String name) {
        // This is the only builder that uses the subclass's getPrefixMethodGetAll rather than
        // getPrefixMethodGet. The name and a literal s follow it.
        return MergeTools.mergeString(this.getPrefixMethodGetAll(), ConverterTools.makeFirstUpper(name), "s");
    }

    @Override
    public String mkMethodDelDoById(String domainName) {
        // Delete, soft-delete and recovery builders share one shape: a literal verb, the
        // capitalised domain name, By, then Id for one record or Ids for the batch variants.
        return MergeTools.mergeString("delete", ConverterTools.makeFirstUpper(domainName), "By", "Id");
    }

    @Override
    public String mkMethodSoftDelDoById(String domainName) {
        return MergeTools.mergeString("softDelete", ConverterTools.makeFirstUpper(domainName), "By", "Id");
    }

    @Override
    public String mkMethodSoftDelBatchDoById(String domainName) {
        return MergeTools.mergeString("softDelete", ConverterTools.makeFirstUpper(domainName), "By", "Ids");
    }

    @Override
    public String mkMethodRecoverySoftDelBOById(String domainName) {
        return MergeTools.mergeString("recoverySoftDel", ConverterTools.makeFirstUpper(domainName), "By", "Id");
    }

    @Override
    public String mkMethodRecoverySoftDelBOsById(String domainName) {
        return MergeTools.mergeString("recoverySoftDel", ConverterTools.makeFirstUpper(domainName), "By", "Ids");
    }

    @Override
    public String mkMethodDelBatchDoById(String domainName) {
        return MergeTools.mergeString("delete", ConverterTools.makeFirstUpper(domainName), "By", "Ids");
    }

    @Override
    public String mkMethodGetDoById(String domainName) {
        // The single-record getter takes the subclass's get prefix, while its update and delete
        // counterparts use literals. A subclass prefix change therefore renames only the get-style
        // names.
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(domainName), "By", "Id");
    }

    @Override
    public String mkMethodListChangeRecord(String domainName) {
        return MergeTools.mergeString("list", ConverterTools.makeFirstUpper(domainName), "ChangeRecord", "By", "Id");
    }

    @Override
    public String mkMethodUpdateDoById(String domainName) {
        return MergeTools.mergeString("update", ConverterTools.makeFirstUpper(domainName), "By", "Id");
    }

    @Override
    public String mkMethodUpdateBatchDoById(String domainName) {
        return MergeTools.mergeString("update", ConverterTools.makeFirstUpper(domainName), "By", "Ids");
    }

    @Override
    public String mkMethodGetDoByRelId(String fromDomainName, String toDomainName) {
        // Only fromDomainName is pluralised, and English.plural runs before makeFirstUpper. For
        // from order and to user the parts are the get prefix, makeFirstUpper(plural(order)), By,
        // makeFirstUpper(user) and Id.
        return MergeTools.mergeString(this.getPrefixMethodGet(),
            ConverterTools.makeFirstUpper(English.plural(fromDomainName)), "By",
            ConverterTools.makeFirstUpper(toDomainName), "Id");
    }

    @Override
    public String mkMethodGetDoIdsByRelId(String fromDomainName, String toDomainName) {
        // This Ids variant keeps fromDomainName singular and puts Ids after it instead of
        // pluralising.
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(fromDomainName), "Ids",
            "By", ConverterTools.makeFirstUpper(toDomainName), "Id");
    }

    @Override
    public String mkMethodFindDoByRelId(String fromDomainName, String toDomainName) {
        return MergeTools.mergeString("find", "By", ConverterTools.makeFirstUpper(toDomainName), "Id");
    }

    @Override
    public String mkExtendMethodFindDoByRelId(String fromDomainName, String toDomainName) {
        // The parts are the same as in mkMethodGetDoByRelId, but with the literal find in place of
        // the subclass get prefix.
        return MergeTools.mergeString("find",
            ConverterTools.makeFirstUpper(English.plural(fromDomainName)), "By",
            ConverterTools.makeFirstUpper(toDomainName), "Id");
    }

    @Override
    public String mkMethodFindDoIdsByRelId(String fromDomainName, String toDomainName) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(fromDomainName), "Ids", "By",
            ConverterTools.makeFirstUpper(toDomainName), "Id");
    }

    @Override
    public String mkMethodAddDoByRelId(String fromDomainName, String toDomainName) {
        return MergeTools.mergeString("add", ConverterTools.makeFirstUpper(fromDomainName), "By",
            ConverterTools.makeFirstUpper(toDomainName), "Id");
    }

    @Override
    public String mkMethodUpdateDoByRelId(String fromDomainName, String toDomainName) {
        return MergeTools.mergeString("update", ConverterTools.makeFirstUpper(fromDomainName), "By",
            ConverterTools.makeFirstUpper(toDomainName), "Id");
    }

    @Override
    public String mkMethodDelDoByRelId(String fromDomainName, String toDomainName) {
        return MergeTools.mergeString("delete", ConverterTools.makeFirstUpper(fromDomainName), "By",
            ConverterTools.makeFirstUpper(toDomainName), "Id");
    }

    @Override
    public String mkMethodGetRecursiveDoById(String recName, String name) {
        // recName and name are both capitalised and placed side by side before By and Id. The
        // plural form below differs only by pluralising name before capitalising it.
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(recName),
            ConverterTools.makeFirstUpper(name), "By", "Id");
    }

    @Override
    @Nonnull
    public String mkMethodGetRecursiveDosById(@Nonnull String recName, @Nonnull String name) {
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(recName),
            ConverterTools.makeFirstUpper(English.plural(name)), "By", "Id");
    }

    @Override
    public String mkMethodAddRecursiveDoById(String recName, String name) {
        return MergeTools.mergeString("add", ConverterTools.makeFirstUpper(recName),
            ConverterTools.makeFirstUpper(name), "By", "Id");
    }

    @Override
    public String mkMethodUpdateRecursiveDoById(String recName, String name) {
        return MergeTools.mergeString("update", ConverterTools.makeFirstUpper(recName),
            ConverterTools.makeFirstUpper(name), "By", "Id");
    }

    @Override
    public String mkMethodDelRecursiveDoById(String recName, String name) {
        return MergeTools.mergeString("delete", ConverterTools.makeFirstUpper(recName),
            ConverterTools.makeFirstUpper(name), "By", "Id");
    }

    @Override
    public String mkMethodGetDtoO2mCartesian(String dtoName) {
        // getCartesianSuffix checks the raw dtoName before capitalisation. A name already ending
        // in Cartesian gets an empty suffix, so the word is not repeated.
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(dtoName),
            this.getCartesianSuffix(dtoName));
    }

    @Override
    public String mkMethodBatchGetDtoO2mCartesian(String dtoName) {
        // The batch form adds a literal s after the suffix part, so the s follows Cartesian
        // whether the suffix was appended or was already in the name.
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(dtoName),
            this.getCartesianSuffix(dtoName), "s");
    }

    @Override
    public String mkMethodFindDtoO2mCartesian(String dtoName) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(dtoName),
            this.getCartesianSuffix(dtoName));
    }

    @Override
    public String mkMethodBatchFindDtoO2mCartesian(String dtoName) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(dtoName),
            this.getCartesianSuffix(dtoName), "s");
    }

    @Override
    public String mkMethodGetDtoO2mCartesianById(String dtoName, String from) {
        // The O2m and M2m ById builders produce identical parts: the get prefix, dtoName, the
        // Cartesian suffix, By, the capitalised from, and Id. The relationship kind does not
        // change the name.
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(dtoName), this
            .getCartesianSuffix(dtoName), "By", ConverterTools.makeFirstUpper(from), "Id");
    }

    @Override
    public String mkMethodGetDtoM2mCartesianById(String dtoName, String from) {
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(dtoName), this
            .getCartesianSuffix(dtoName), "By", ConverterTools.makeFirstUpper(from), "Id");
    }

    @Override
    public String mkMethodGetDtoM2mCartesian(String dtoName, String from) {
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(dtoName),
            this.getCartesianSuffix(dtoName));
    }

    @Override
    public String mkMethodFindDtoM2mCartesianById(String dtoName, String from) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(dtoName), this
            .getCartesianSuffix(dtoName), "By", ConverterTools.makeFirstUpper(from), "Id");
    }

    @Override
    public String mkMethodFindDtoM2mCartesian(String dtoName, String from) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(dtoName),
            this.getCartesianSuffix(dtoName));
    }

    @Override
    public String mkMethodGetDtoO2mNested(String dtoName) {
        // The nested builders mirror the Cartesian ones, with getNestedSuffix deciding whether
        // Nested is appended.
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(dtoName),
            this.getNestedSuffix(dtoName));
    }

    @Override
    public String mkMethodAddDtoO2mNested(String dtoName) {
        return MergeTools.mergeString(this.getPrefixMethodAdd(), ConverterTools.makeFirstUpper(dtoName),
            this.getNestedSuffix(dtoName));
    }

    @Override
    public String mkMethodFindDtoO2mNested(String dtoName) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(dtoName), this.getNestedSuffix(dtoName));
    }

    @Override
    public String mkMethodSaveDtoO2mNested(String dtoName) {
        // This builder uses the literal save, while the relation and parent/child save builders
        // call getPrefixMethodSave. Both give the same part.
        return MergeTools.mergeString("save", ConverterTools.makeFirstUpper(dtoName), this.getNestedSuffix(dtoName));
    }

    @Override
    public String mkMethodGetDtoO2mNestedById(String dtoName, String from) {
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(dtoName),
            this.getNestedSuffix(dtoName), "By", ConverterTools.makeFirstUpper(from), "Id");
    }

    @Override
    public String mkMethodGetDtoM2mNestedById(String dtoName, String from) {
        return MergeTools.mergeString(this.getPrefixMethodGet(), ConverterTools.makeFirstUpper(dtoName),
            this.getNestedSuffix(dtoName), "By", ConverterTools.makeFirstUpper(from), "Id");
    }

    @Override
    public String mkMethodFindDtoM2mNestedById(String dtoName, String from) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(dtoName), this
            .getNestedSuffix(dtoName), "By", ConverterTools.makeFirstUpper(from), "Id");
    }

    /**
     * Returns Nested only when dtoName does not already end with it, and the check is
     * case-sensitive. OrderNested yields the empty suffix and Order yields Nested. ordernested
     * also yields Nested, because its ending is lower case. A null dtoName throws
     * NullPointerException from endsWith.
     */
    private String getNestedSuffix(String dtoName) {
        String nestedSuffix = "";
        if (!dtoName.endsWith("Nested")) {
            nestedSuffix = "Nested";
        }
        return nestedSuffix;
    }

    /**
     * The same rule applies for Cartesian. OrderCartesian gives the empty suffix, while
     * OrderCartesianDto gives Cartesian because only the end of the name is checked.
     */
    private String getCartesianSuffix(String dtoName) {
        String cartesianSuffix = "";
        if (!dtoName.endsWith("Cartesian")) {
            cartesianSuffix = "Cartesian";
        }
        return cartesianSuffix;
    }

    @Override
    @Nonnull
    public String mkMethodGetParentById(@Nonnull String dtoName) {
        // Parent builders put the literal Parent before the capitalised name. The plural variants
        // run English.plural on the name before capitalising it.
        return MergeTools.mergeString(this.getPrefixMethodGet(), "Parent", ConverterTools.makeFirstUpper(dtoName), "By",
            "Id");
    }

    @Override
    @Nonnull
    public String mkMethodGetParentsById(@Nonnull String dtoName) {
        return MergeTools.mergeString(this.getPrefixMethodGet(), "Parent",
            ConverterTools.makeFirstUpper(English.plural(dtoName)), "By", "Id");
    }

    @Override
    @Nonnull
    public String mkMethodFindParentById(@Nonnull String dtoName) {
        return MergeTools.mergeString("find", "Parent", ConverterTools.makeFirstUpper(dtoName), "By", "Id");
    }

    @Override
    @Nonnull
    public String mkMethodFindParentsById(@Nonnull String dtoName) {
        return MergeTools.mergeString("find", "Parent", ConverterTools.makeFirstUpper(English.plural(dtoName)), "By",
            "Id");
    }

    @Override
    public String mkV2MethodFindParentsById(String dtoName) {
        // V2 finders place the pluralised, capitalised name on both sides of the relation word.
        // For name n the parts are find, P, Parent, P, By and Id, where P is
        // makeFirstUpper(plural(n)).
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(English.plural(dtoName)), "Parent",
            ConverterTools.makeFirstUpper(English.plural(dtoName)), "By", "Id");
    }

    @Override
    public String mkMethodGetChildById(String dtoName) {
        // The child, ancestor and descendant getters and finders always pluralise the name. The
        // parent-by-id getter and finder keep it singular.
        return MergeTools.mergeString(this.getPrefixMethodGet(), "Child",
            ConverterTools.makeFirstUpper(English.plural(dtoName)), "By", "Id");
    }

    @Override
    public String mkMethodFindChildById(String dtoName) {
        return MergeTools.mergeString("find", "Child", ConverterTools.makeFirstUpper(English.plural(dtoName)), "By",
            "Id");
    }

    @Override
    public String mkV2MethodFindChildById(String dtoName) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(English.plural(dtoName)), "Child",
            ConverterTools.makeFirstUpper(English.plural(dtoName)), "By", "Id");
    }

    @Override
    public String mkMethodGetAncestorById(String dtoName) {
        return MergeTools.mergeString(this.getPrefixMethodGet(), "Ancestor",
            ConverterTools.makeFirstUpper(English.plural(dtoName)), "By", "Id");
    }

    @Override
    public String mkMethodFindAncestorById(String dtoName) {
        return MergeTools.mergeString("find", "Ancestor", ConverterTools.makeFirstUpper(English.plural(dtoName)), "By",
            "Id");
    }

    @Override
    public String mkV2MethodFindAncestorById(String dtoName) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(English.plural(dtoName)), "Ancestor",
            ConverterTools.makeFirstUpper(English.plural(dtoName)), "By", "Id");
    }

    @Override
    public String mkMethodGetDescendantById(String dtoName) {
        return MergeTools.mergeString(this.getPrefixMethodGet(), "Descendant",
            ConverterTools.makeFirstUpper(English.plural(dtoName)), "By", "Id");
    }

    @Override
    public String mkMethodFindDescendantById(String dtoName) {
        return MergeTools.mergeString("find", "Descendant", ConverterTools.makeFirstUpper(English.plural(dtoName)),
            "By", "Id");
    }

    @Override
    public String mkV2MethodFindParentById(String dtoName) {
        // Unlike the other V2 finders, this one does not pluralise the name in either position.
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(dtoName), "Parent",
            ConverterTools.makeFirstUpper(dtoName), "By", "Id");
    }

    @Override
    public String mkV2MethodFindDescendantById(String dtoName) {
        return MergeTools.mergeString("find", ConverterTools.makeFirstUpper(English.plural(dtoName)), "Descendant",
            ConverterTools.makeFirstUpper(English.plural(dtoName)), "By", "Id");
    }

    @Override
    @Nonnull
    public String mkMethodSelectParentIdById(@Nonnull String dtoName) {
        // Select builders take the subclass's select prefix and put the relation words after the
        // capitalised name, ending in By and Id. ParentId, ParentIds and ChildIds differ only in
        // those middle parts.
        return MergeTools.mergeString(this.getPrefixMethodSelect(), ConverterTools.makeFirstUpper(dtoName), "Parent",
            "Id", "By", "Id");
    }

    @Override
    public String mkMethodSelectParentIdsById(String dtoName) {
        return MergeTools.mergeString(this.getPrefixMethodSelect(), ConverterTools.makeFirstUpper(dtoName), "Parent",
            "Ids", "By", "Id");
    }

    @Override
    public String mkMethodSelectChildIdsById(String dtoName) {
        return MergeTools.mergeString(this.getPrefixMethodSelect(), ConverterTools.makeFirstUpper(dtoName), "Child",
            "Ids", "By", "Id");
    }

    @Override
    public String mkMethodSelectRelIdsById(String firstDtoName, String lastDtoName) {
        // For first order and last user the parts are the select prefix, Order, Ids, By, User and
        // Id. Neither name is pluralised.
        return MergeTools.mergeString(this.getPrefixMethodSelect(), ConverterTools.makeFirstUpper(firstDtoName), "Ids",
            "By", ConverterTools.makeFirstUpper(lastDtoName), "Id");
    }

    @Override
    public String mkMethodAddRelById(String dtoName, String pkName) {
        // The related DTO comes first and the key owner second. The batch variants below produce
        // exactly the same parts as the single ones, so add, update and delete each give one name
        // for both.
        return MergeTools.mergeString("add", ConverterTools.makeFirstUpper(dtoName), "By",
            ConverterTools.makeFirstUpper(pkName), "Id");
    }

    @Override
    public String mkMethodSaveRelById(String dtoName, String pkName) {
        return MergeTools.mergeString(this.getPrefixMethodSave(), ConverterTools.makeFirstUpper(dtoName), "By",
            ConverterTools.makeFirstUpper(pkName), "Id");
    }

    @Override
    public String mkMethodAddBatchRelById(String first, String last) {
        return MergeTools.mergeString("add", ConverterTools.makeFirstUpper(first), "By",
            ConverterTools.makeFirstUpper(last), "Id");
    }

    @Override
    public String mkMethodUpdateRelById(String dtoName, String pkName) {
        return MergeTools.mergeString("update", ConverterTools.makeFirstUpper(dtoName), "By",
            ConverterTools.makeFirstUpper(pkName), "Id");
    }

    @Override
    public String mkMethodUpdateBatchRelById(String first, String last) {
        return MergeTools.mergeString("update", ConverterTools.makeFirstUpper(first), "By",
            ConverterTools.makeFirstUpper(last), "Id");
    }

    @Override
    public String mkMethodDelRelById(String dtoName, String pkName) {
        return MergeTools.mergeString("delete", ConverterTools.makeFirstUpper(dtoName), "By",
            ConverterTools.makeFirstUpper(pkName), "Id");
    }

    @Override
    public String mkMethodDelBatchRelById(String first, String last) {
        return MergeTools.mergeString("delete", ConverterTools.makeFirstUpper(first), "By",
            ConverterTools.makeFirstUpper(last), "Id");
    }

    @Override
    public String mkMethodAddParentById(String dtoName) {
        // Parent and child CRUD builders put the literal Parent or Child before the singular,
        // capitalised name. Only the save variants go through getPrefixMethodSave.
        return MergeTools.mergeString("add", "Parent", ConverterTools.makeFirstUpper(dtoName), "By", "Id");
    }

    @Override
    public String mkMethodSaveParentById(String dtoName) {
        return MergeTools.mergeString(this.getPrefixMethodSave(), "Parent", ConverterTools.makeFirstUpper(dtoName),
            "By", "Id");
    }

    @Override
    public String mkMethodUpdateParentById(String dtoName) {
        return MergeTools.mergeString("update", "Parent", ConverterTools.makeFirstUpper(dtoName), "By", "Id");
    }

    @Override
    public String mkMethodDelParentById(String dtoName) {
        return MergeTools.mergeString("delete", "Parent", ConverterTools.makeFirstUpper(dtoName), "By", "Id");
    }

    @Override
    public String mkMethodAddChildById(String dtoName) {
        return MergeTools.mergeString("add", "Child", ConverterTools.makeFirstUpper(dtoName), "By", "Id");
    }

    @Override
    public String mkMethodSaveChildById(String dtoName) {
        return MergeTools.mergeString(this.getPrefixMethodSave(), "Child", ConverterTools.makeFirstUpper(dtoName), "By",
            "Id");
    }

    @Override
    public String mkMethodUpdateChildById(String dtoName) {
        return MergeTools.mergeString("update", "Child", ConverterTools.makeFirstUpper(dtoName), "By", "Id");
    }

    @Override
    public String mkMethodDelChildById(String dtoName) {
        return MergeTools.mergeString("delete", "Child", ConverterTools.makeFirstUpper(dtoName), "By", "Id");
    }

    @Override
    public String mkMethodAddRelation(String first, String last) {
        // All six relation builders delegate to getDomainRelationString and differ only in the
        // verb. get takes the subclass prefix and save takes the private one.
        return this.getDomainRelationString("add", first, last);
    }

    @Override
    public String mkMethodSaveRelation(String first, String last) {
        return this.getDomainRelationString(this.getPrefixMethodSave(), first, last);
    }

    @Override
    public String mkMethodDeleteRelation(String first, String last) {
        return this.getDomainRelationString("delete", first, last);
    }

    @Override
    public String mkMethodUpdateRelation(String first, String last) {
        return this.getDomainRelationString("update", first, last);
    }

    @Override
    public String mkMethodGetRelation(String first, String last) {
        return this.getDomainRelationString(this.getPrefixMethodGet(), first, last);
    }

    @Override
    public String mkMethodFindRelation(String first, String last) {
        return this.getDomainRelationString("find", first, last);
    }

    @Override
    public String mkMethodGetThreeNodeRelation(String keyBoName, String fieldBoName, String valueBoName) {
        // This builder uses the literal get rather than getPrefixMethodGet, and pluralises after
        // capitalising, the reverse of the other builders. For key order, field item and value tag
        // the parts are get, plural(makeFirstUpper(tag)), Thru, makeFirstUpper(item), By,
        // makeFirstUpper(order) and Id.
        return MergeTools.mergeString("get", English.plural(ConverterTools.makeFirstUpper(valueBoName)), "Thru",
            ConverterTools.makeFirstUpper(fieldBoName), "By", ConverterTools.makeFirstUpper(keyBoName), "Id");
    }

    @Override
    public String mkMethodUpload(String domainName) {
        // Upload and download names are a literal verb followed by the capitalised domain name,
        // with no suffix.
        return MergeTools.mergeString("upload", ConverterTools.makeFirstUpper(domainName));
    }

    @Override
    public String mkMethodDownload(String domainName) {
        return MergeTools.mergeString("download", ConverterTools.makeFirstUpper(domainName));
    }

    /**
     * Chooses between a self-relation form and a two-sided form using StringUtils.equals, which
     * compares without failing on null, so two null names count as equal.
     */
    private String getDomainRelationString(String method, String first, String last) {
        String tarName;
        // A matching first and last, such as node and node, gives method, Node and Relation. last
        // is dropped because it repeats first.
        if (StringUtils.equals(first, last)) {
            tarName = MergeTools.mergeString(method, ConverterTools.makeFirstUpper(first), "Relation");
        } else {
            // Different names, such as order and item, give method, Order, Item, Relation and s,
            // so the pair reads as plural relations.
            tarName = MergeTools.mergeString(method, ConverterTools.makeFirstUpper(first),
                ConverterTools.makeFirstUpper(last), "Relation", "s");
        }
        return tarName;
    }

    /**
     * Supplied by subclasses and read on each call of a get-style builder that uses it. Returning
     * a different word renames all those builders at once.
     */
    public abstract String getPrefixMethodGet();

    /**
     * Read only by the select builders.
     */
    public abstract String getPrefixMethodSelect();

    /**
     * Used only by mkMethodGetDo. It is protected, unlike the other two abstract prefixes, so
     * callers outside the package and subclasses cannot read it.
     */
    protected abstract String getPrefixMethodGetAll();

    /**
     * Fixed and private, so subclasses cannot override it. mkMethodSaveDtoO2mNested writes save
     * literally instead of calling it.
     */
    private String getPrefixMethodSave() {
        return "save";
    }

    /**
     * The fixed add prefix is read by the add-DO builders and the nested-add builder. The
     * relation, parent, child and recursive add builders use a literal add that matches it.
     */
    private String getPrefixMethodAdd() {
        return "add";
    }
}
