/*
 * Models the validation constraints attached to a field: each ConstraintParam pairs a
 * ConstraintType rule with optional arguments and a message. ConstraintType records which
 * FieldTypes a rule may apply to. The static helpers turn a rule into a fully qualified annotation
 * class name in the javax, jakarta or Hibernate Validator package.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.devspore.metadata.annotations.MetaConfigurable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetaFieldConstraints {
    public static final String MESSAGE = "message";
    @MetaConfigurable(nullable = true)
    private MetaFieldConstraints.ConstraintParam[] field;

    @Data
    @Accessors(chain = true)
    @AllArgsConstructor
    @NoArgsConstructor
    public static class ConstraintParam {
        private ConstraintType rule;
        @MetaConfigurable(nullable = true)
        private Map<String, Object> args;
        private String message;
    }

    /**
     * The constant's name is used as the annotation's simple name, so Min gives
     * "javax.validation.constraints.Min"; nothing here picks which of the three helpers fits a
     * rule, so the caller must.
     */
    public static String getJavaxImport(ConstraintType constraintType) {
        return String.format(Locale.ROOT, "javax.validation.constraints.%s", constraintType);
    }

    public static String getJakartaImport(ConstraintType constraintType) {
        return String.format(Locale.ROOT, "jakarta.validation.constraints.%s", constraintType);
    }

    public static String getImportHibernate(ConstraintType constraintType) {
        return String.format(Locale.ROOT, "org.hibernate.validator.constraints.%s", constraintType);
    }

    public enum ConstraintType {
        AssertTrue(FieldType.BOOLEAN),
        AssertFalse(FieldType.BOOLEAN),
        /**
         * Constants with no listed types, such as NotNull and Null, get an empty set and so match
         * every field type.
         */
        NotNull,
        Null,
        Min(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        Max(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        Negative(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        NegativeOrZero(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        Positive(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        PositiveOrZero(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        Range(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        DecimalMax(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        DecimalMin(FieldType.LONG, FieldType.INTEGER, FieldType.DECIMAL, FieldType.CURRENCY),
        Email(FieldType.STRING),
        NotBlank(FieldType.STRING),
        NotEmpty(FieldType.STRING),
        Pattern(FieldType.STRING),
        Size(FieldType.STRING),
        ISBN(FieldType.STRING),
        Length(FieldType.STRING),
        URL(FieldType.STRING, FieldType.URL),
        UniqueElements(FieldType.LIST),
        Future(FieldType.DATE, FieldType.DATETIME, FieldType.DATETIME_TZ),
        FutureOrPresent(FieldType.DATE, FieldType.DATETIME, FieldType.DATETIME_TZ),
        Past(FieldType.DATE, FieldType.DATETIME, FieldType.DATETIME_TZ),
        PastOrPresent(FieldType.DATE, FieldType.DATETIME, FieldType.DATETIME_TZ);

        ConstraintType(FieldType... fieldTypes) {
            // Varargs with no arguments give an empty array rather than null, so this test only
            // guards an explicit null; match treats the empty set as no restriction.
            if (fieldTypes != null) {
                this.fieldTypes = new HashSet<>(Arrays.asList(fieldTypes));
            }
        }
        private Set<FieldType> fieldTypes;

        /**
         * For example, Email.match(STRING) is true, Email.match(LONG) is false, and NotNull
         * matches any type.
         */
        public boolean match(FieldType type) {
            if (fieldTypes == null || fieldTypes.size() == 0) {
                return true;
            }
            return fieldTypes.contains(type);
        }
    }

    /**
     * JsonIgnore keeps Jackson from writing this is-prefixed method as a constraintFieldEmpty
     * property; a null array and a zero-length array both count as empty.
     */
    @JsonIgnore
    public boolean isConstraintFieldEmpty() {
        return getField() == null || getField().length == 0;
    }

}
