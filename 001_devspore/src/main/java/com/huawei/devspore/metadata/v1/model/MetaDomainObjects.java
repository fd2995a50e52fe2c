/*
 * Holds the business-object part of a metadata document, bound from JSON by Jackson with unknown
 * properties ignored, with getters and chainable setters generated by Lombok. normalize passes the
 * document on to each business object. valid walks fixed fields, enum field definitions, business
 * objects, DTOs and mask types in that order, appending every problem to the caller's error list
 * instead of stopping at the first one. getBOByName looks up business objects and returns the
 * first exact name match.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.coral.util.ConverterTools;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;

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

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaDomainObjects implements MetaNode {
    @JsonProperty("fixedFields")
    private List<MetaFixedFieldRef> fixedFields;

    /**
     * Bound from the JSON key businessObjects; the Java name differs.
     */
    @JsonProperty("businessObjects")
    private List<MetaBO> internalBOs;

    @JsonProperty("enumFieldDefinitions")
    private List<MetaEnumFieldDefinition> enumFieldDefinitions;

    @JsonProperty("maskTypes")
    private List<MaskType> maskTypes;

    @JsonProperty("dsdl")
    private String dsdl;

    /**
     * Jackson neither reads nor writes this list, so it stays null after binding until it is set
     * in code.
     */
    @JsonIgnore
    private List<DTODefinition> internalDTOs;

    /**
     * Mask types are compared against these exact, case-sensitive strings.
     */
    private static final String MASK_TYPE_LENGTH = "Length";
    private static final String MASK_TYPE_REGEX = "Regex";

    /**
     * Without this, Jackson would treat the getter as a fixedFieldNames property when writing the
     * object.
     */
    @JsonIgnore
    public Set<String> getFixedFieldNames() {
        // A null list gives a new empty set; repeated names collapse into one entry.
        if (null == fixedFields) {
            return new HashSet<>();
        }
        return fixedFields.stream().map(MetaFixedFieldRef::getName).collect(Collectors.toSet());
    }

    @Override
    public void normalize(MetaDocument doc) {
        // Null and empty lists are both skipped.
        if (internalBOs != null && !internalBOs.isEmpty()) {
            internalBOs.forEach(b -> b.normalize(doc));
        }
    }

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        if (fixedFields != null && !fixedFields.isEmpty()) {
            fixedFields.forEach(f -> f.valid(doc, errors));
        }

        if (enumFieldDefinitions != null && !enumFieldDefinitions.isEmpty()) {
            // The duplicate-name check runs before each definition validates itself, so duplicate
            // errors come first in the list.
            validDuplicateEnumFieldDefinition(enumFieldDefinitions, errors);
            enumFieldDefinitions.forEach(e -> e.valid(doc, errors));
        }

        if (internalBOs != null && !internalBOs.isEmpty()) {
            for (MetaBO internalBO : internalBOs) {
                // Each BO gets its type and soft-delete checks before the list-wide duplicate
                // checks and its own valid call; one BO can collect both errors.
                if (internalBO.getType() != BOType.PERSIST) {
                    addError(errors, "Internal BO " + internalBO.getName() + " must be PERSIST type.");
                }
                if (internalBO.getSoftDelete() == SoftDelete.TABLE && internalBO.pkIsAutoIncrease(doc)) {
                    addError(errors,
                            String.format(Locale.ROOT, "%s primaryKey type is autoIncrease type" +
                                    " cannot be define softDeleted is \"TABLE\"", internalBO.getName()));
                }

            }

            // These checks run only when the BO list is non-empty, so with no BOs no clash with
            // enum names is looked for.
            validDuplicateMetaBo(internalBOs, errors);

            validDuplicateMetaBoAndEnumFieldDefinition(internalBOs, enumFieldDefinitions, errors);

            internalBOs.forEach(b -> b.valid(doc, errors));
        }

        // internalDTOs is never bound from JSON, so this runs only if code has filled it.
        if (internalDTOs != null) {
            internalDTOs.forEach(d -> d.valid(doc, errors));
        }

        if (fixedFields != null) {
            fixedFields.forEach(fixf -> fixf.valid(doc, errors));
        }

        // Only a non-null, non-empty mask list is checked.
        if (!CollectionUtils.isEmpty(maskTypes)) {
            validMaskType(errors);
        }
    }

    /**
     * Builds the root id name from ConverterTools.makeFirstLower of the root BO's name plus "Id"
     * and reports when the given BO has a field with exactly that name; with no rooted BO it
     * records nothing.
     */
    private void validRootBoIdRepeats(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors, @Nonnull MetaBO internalBO) {
        MetaBO rootedBo = doc.getService().getRootedBO(doc);
        if (Objects.isNull(rootedBo)) {
            return;
        }
        String rootBoId = String.format(Locale.ROOT, "%sId", ConverterTools.makeFirstLower(rootedBo.getName()));

        if (internalBO.getFields().stream().anyMatch(field -> field.getName().equals(rootBoId))) {
            addError(errors, "The %s BO has field is the same as that of the rootBo Id ", internalBO.getName());
        }
    }

    @JsonIgnore
    public MetaBO getBOByName(String name) {
        // Copying into a fresh list lets a null internalBOs act as empty, which gives null; with
        // repeated names the first one wins.
        List<MetaBO> metaBOS = new ArrayList<>();
        if (Objects.nonNull(internalBOs)) {
            metaBOS.addAll(internalBOs);
        }
        return metaBOS.stream()
                .filter(bo -> bo.getName().equals(name))
                .findFirst().orElse(null);
    }

    private void validDuplicateMetaBo(List<MetaBO> metaBOS, List<MetaSchemeError> errors) {
        Set<String> metaBOList = new HashSet<>();
        if (metaBOS != null) {
            for (MetaBO metaBO : metaBOS) {
                // Set.add returns false for a name already seen, so for names A, B, A one error is
                // raised at the second A, and three A entries give two errors.
                boolean duplicateMetaBO = metaBOList.add(metaBO.getName());
                if (!duplicateMetaBO) {
                    addError(errors, "\"%s\" is duplicate definition metaBO", metaBO.getName());
                }
            }
        }
    }

    private void validDuplicateEnumFieldDefinition(List<MetaEnumFieldDefinition> enumFieldDefinitions, List<MetaSchemeError> errors) {
        Set<String> enumList = new HashSet<>();
        if (enumFieldDefinitions != null) {
            for (MetaEnumFieldDefinition enumFieldDefinition : enumFieldDefinitions) {
                // Same rule as for BOs: each repeat after the first occurrence of a name adds one
                // error.
                if (!enumList.add(enumFieldDefinition.getName())) {
                    addError(errors, "\"%s\" is duplicate definition enumFieldDefinition", enumFieldDefinition.getName());
                }
            }
        }
    }

    private void validDuplicateMetaBoAndEnumFieldDefinition(List<MetaBO> metaBOS, List<MetaEnumFieldDefinition> enumFieldDefinitions, List<MetaSchemeError> errors) {
        // Called only with a non-null BO list; each enum definition whose name equals any BO name
        // gives one error, and a null definitions list gives none.
        Set<String> metaBoNames = metaBOS.stream().map(MetaBO::getName).collect(Collectors.toSet());
        if (enumFieldDefinitions != null) {
            for (MetaEnumFieldDefinition enumFieldDefinition : enumFieldDefinitions) {
                if (metaBoNames.contains(enumFieldDefinition.getName())) {
                    addError(errors, "\"%s\" is duplicate definition enumFieldDefinition with businessObjects", enumFieldDefinition.getName());
                }
            }
        }
    }

    private void validMaskType(List<MetaSchemeError> errors) {
        // The map serves as a record of names already seen.
        Map<String, Boolean> maskTypeNameExist = new HashMap<>();
        maskTypes.forEach(maskType -> {
            boolean isExist = maskTypeNameExist.getOrDefault(maskType.getName(), false);
            // A repeated name is reported and its other checks are skipped; return leaves only
            // this lambda call, so the loop moves on to the next mask type, and the first entry
            // with that name is still checked in full.
            if (isExist) {
                addError(errors, "[DataMask Err] Name: \"%s\" exists", maskType.getName());
                return;
            }
            maskTypeNameExist.put(maskType.getName(), true);
            // Regex type needs a non-empty regex and replacement and no start or end; start and
            // end are checked only once regex and replacement pass, so an entry gets at most one
            // error.
            if (MASK_TYPE_REGEX.equals(maskType.getType())) {
                if (StringUtils.isEmpty(maskType.getRegex()) || StringUtils.isEmpty(maskType.getReplacement())) {
                    addError(errors, "[DataMask Err] Name: \"%s\",  type: Regex, but regex/replacement is null, regex: \"%s\",  replacement \"%s\"",
                            maskType.getName(), maskType.getRegex(), maskType.getReplacement());
                } else {
                    if (Objects.nonNull(maskType.getStart()) || Objects.nonNull(maskType.getEnd())) {
                        addError(errors, "[DataMask Err] Name: \"%s\", type: Regex, but start/end has value, start: \"%s\",  end \"%s\"",
                                maskType.getName(), maskType.getStart(), maskType.getEnd());
                    }
                }
            } else if (MASK_TYPE_LENGTH.equals(maskType.getType())) {
                // Length type needs both start and end, and only then is a non-empty regex or
                // replacement reported.
                if (Objects.isNull(maskType.getStart()) || Objects.isNull(maskType.getEnd())) {
                    addError(errors, "[DataMask Err] Name: \"%s\", type: Length, but start/end is null, start: \"%s\",  end \"%s\"",
                            maskType.getName(), maskType.getStart(), maskType.getEnd());
                } else {
                    if (StringUtils.isNotEmpty(maskType.getRegex()) || StringUtils.isNotEmpty(maskType.getReplacement())) {
                        addError(errors, "[DataMask Err] Name: \"%s\", type: Length, but regex/replacement has value, regex: \"%s\",  replacement \"%s\"",
                                maskType.getName(), maskType.getRegex(), maskType.getReplacement());
                    }
                }
            } else {
                // Any other type, including null or a different case such as "regex", is rejected.
                addError(errors, "[DataMask Err] Name: \"%s\", type: \"%s\" defined err, must be Regex or Length",
                        maskType.getName(), maskType.getType());
            }
        });
    }
}
