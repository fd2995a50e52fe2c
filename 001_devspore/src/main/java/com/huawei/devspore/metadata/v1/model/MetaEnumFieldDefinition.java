/*
 * Describes a named enum in the metadata model and checks it against a document. valid first
 * checks the definition against a JSON schema and then requires at least one value. Next it checks
 * each value's text against valueType, fills in missing constant names with genEnumName and flags
 * repeated names. Last, it sets pgAlias when the document's service supports PostgreSQL. Names and
 * pgAlias can therefore still be empty until valid has run.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.StringTools;
import com.huawei.devspore.metadata.annotations.MetaConfigurable;
import com.huawei.devspore.metadata.util.MetaValidator;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.generatepolicy.EnumConvertType;

import io.swagger.codegen.v3.generators.java.SpringCodegen;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

@Data
@Accessors(chain = true)
public class MetaEnumFieldDefinition implements MetaNode {
    @MetaConfigurable
    private String name;
    @MetaConfigurable
    private List<EnumValue> values;
    @MetaConfigurable
    private FieldType valueType = FieldType.STRING;
    @MetaConfigurable(nullable = true)
    private String pgAlias;
    @MetaConfigurable
    private EnumConvertType dbConvertBy = EnumConvertType.VALUE;

    public static final List<FieldType> validValueTypes = Arrays.asList(FieldType.STRING, FieldType.LONG, FieldType.INTEGER,
            FieldType.FLOAT, FieldType.DOUBLE, FieldType.BOOLEAN);
    public static final List<FieldType> numericalValueTypes = Arrays.asList(FieldType.LONG, FieldType.INTEGER,
            FieldType.FLOAT, FieldType.DOUBLE);

    @Override
    public void valid(MetaDocument doc, List<MetaSchemeError> errors) {
        // A schema failure stops all later checks, so value and duplicate errors are never
        // reported alongside it.
        if (!MetaValidator.valid(this, "schema-enumFieldDefinition.json")) {
            addError(errors, String.format(Locale.ROOT,
                    "MetaEnumFieldDefinition \"%s\" is not correct", name));
            return;
        }
        if (CollectionUtils.isEmpty(values)) {
            addError(errors, "MetaEnumFieldDefinition \"%s\" fields can not be empty.", name);
            return;
        }
        Set<MetaEnumFieldDefinition.EnumValue> enums = new HashSet<>();
        values.forEach(value -> {
            // A bad number adds an error, but the value still gets a name and still takes part in
            // the duplicate check.
            if (numericalValueTypes.contains(valueType)) {
                validNumericalValue(value.getValue(), errors);
            } else if (FieldType.BOOLEAN.equals(valueType)) {
                if (!value.getValue().equalsIgnoreCase("true") &&
                        !value.getValue().equalsIgnoreCase("false")) {
                    addError(errors, "%s's enum value\"%s\" is not boolean.", name, value.getValue());
                    // This return leaves only the lambda, so a value that is not boolean is
                    // skipped for naming and duplicate checking while the loop goes on to the next
                    // value.
                    return;
                }
            }
            if (StringUtils.isEmpty(value.getName())) {
                // Every value's text is passed so that genEnumName can cut the prefix they share.
                value.setName(genEnumName(values.stream()
                        .map(EnumValue::getValue).collect(Collectors.toList()),
                        value.getValue(), valueType, name));
                value.setGenName(true);
            }
            // EnumValue equality compares names only, so values with different text but the same
            // name count as duplicates, and generated names can collide too.
            if (!enums.add(value)) {
                addError(errors, "%s's \"%s\" is duplicate definition field", name, value);
            }
        });
        if (doc.getService().isSupportPostgresql()) {
            // An alias that is already set is kept; otherwise one is built from name, with its
            // first letter lowered and passed through humpToUnderline.
            pgAlias = StringUtils.isEmpty(pgAlias) ?
                    StringTools.humpToUnderline(ConverterTools.makeFirstLower(name)) :
                    pgAlias;
        }
    }

    /**
     * Calls the static valueOf(String) of the class valueType.getClassValue returns. For INTEGER,
     * "12a" throws NumberFormatException, which reflection wraps in InvocationTargetException, and
     * that becomes an error. Other failures add no error.
     */
    private void validNumericalValue(final String value, List<MetaSchemeError> errors) {
        try {
            Method valueOf = valueType.getClassValue().getDeclaredMethod("valueOf", String.class);
            valueOf.invoke(null, value);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            //ignore
        } catch (InvocationTargetException e) {
            if (e.getTargetException() instanceof NumberFormatException) {
                addError(errors, "%s's enum value\"%s\" is not %s.",
                        name, value, valueType.javaWrapperTypeValue());
            }
        }
    }

    /**
     * The common prefix of all values is cut from value, and the rest goes through toEnumVarName
     * and is upper-cased. In the fallback, "color" and "red" give "color_RED".
     */
    public static String genEnumName(List<Object> values, String value,
                                     FieldType valueType, String enumDefinitionName) {
        try {
            // falls back to a plain name when swagger codegen is not on the classpath
            Class.forName("io.swagger.codegen.v3.generators.java.SpringCodegen");
            SpringCodegen springCodegen = new SpringCodegen();
            String commonPrefix = springCodegen.findCommonPrefixOfVars(values);
            int truncateIdx = commonPrefix.length();
            String enumName = findEnumName(truncateIdx, value);
            enumName = springCodegen.toEnumVarName(enumName, valueType.javaWrapperTypeValue());
            enumName = enumName.toUpperCase(Locale.ROOT);
            return enumName;
        } catch (ClassNotFoundException e) {
            return enumDefinitionName
                    .concat("_")
                    .concat(value.toUpperCase(Locale.ROOT));
        }
    }

    /**
     * With truncateIdx 7, "STATUS_ON" gives "ON". If cutting leaves nothing, as for "STATUS_", the
     * whole value is kept. A null value gives the text "null".
     */
    private static String findEnumName(int truncateIdx, String value) {
        String enumName;
        if (value == null) {
            return "null";
        }

        if (truncateIdx == 0) {
            enumName = value;
        } else {
            enumName = value.substring(truncateIdx);
            if (StringUtils.isEmpty(enumName)) {
                enumName = value;
            }
        }
        return enumName;
    }

    @Data
    @Accessors(chain = true)
    public static class EnumValue {
        private String name;
        private String value;
        @JsonIgnore
        private boolean genName;

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof EnumValue)) {
                return false;
            }

            // Only name counts for equality and hashCode, which is what the duplicate check in
            // valid relies on.
            return name.equals(((EnumValue) object).getName());
        }

        @Override
        public int hashCode() {
            return Objects.hash(name);
        }
    }
}
