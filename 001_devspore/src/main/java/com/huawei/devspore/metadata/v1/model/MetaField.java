/*
 * Holds one business-object field definition read from JSON, normalizes it, and checks it against
 * the rest of the metadata document. normalize converts the name from underscores to camel case,
 * replaces a keyword name with its alias, and fills in a default length and decimals for sized
 * types whose values are zero. valid first checks the whole field against the
 * "schema-bo-fields.json" schema. If that check passes, it runs a fixed series of checks, each
 * adding messages to the shared error list rather than throwing. The checks read the document's
 * service settings, business-object names, enum definitions, mask types and generator policy. A
 * STRING field left at length 0 passes validLength only after normalize has replaced the 0 with
 * 200.
 */
package com.huawei.devspore.metadata.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.StringTools;
import com.huawei.devspore.metadata.annotations.MetaConfigurable;
import com.huawei.devspore.metadata.util.MetaValidator;
import com.huawei.devspore.metadata.v1.MetaNode;
import com.huawei.devspore.metadata.v1.document.MetaDocument;
import com.huawei.devspore.metadata.v1.errors.MetaSchemaErrorEnum;
import com.huawei.devspore.metadata.v1.errors.MetaSchemeError;
import com.huawei.devspore.metadata.v1.generatepolicy.EnumConvertType;
import com.huawei.devspore.metadata.v1.generatepolicy.RpcType;
import com.huawei.devspore.metadata.v1.service.DatabaseVersion;
import com.huawei.devspore.metadata.v1.service.PrimaryKeyType;
import com.huawei.devspore.naming.impl.NameCheckImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import lombok.Data;
import lombok.Setter;
import lombok.experimental.Accessors;

import static java.util.Locale.ROOT;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isEmpty;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import static org.apache.commons.lang3.StringUtils.isNotEmpty;

/**
 * Unknown JSON properties are skipped on read, and chained accessors make every generated setter
 * return this.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
public class MetaField implements MetaNode {

    public static final int FIELD_PRIMARY_KEY_NUM = 1;

    /**
     * Default length that setFieldDefaultLength gives a STRING or TEXT field whose length is still
     * 0.
     */
    private static final int STRING_TEXT_DEFAULT_LENGTH                 = 200;
    /**
     * DECIMAL, FLOAT and DOUBLE fields get length 8 and 2 decimals, but only when both values are
     * 0.
     */
    private static final int DECIMAL_FLOAT_DOUBLE_DEFAULT_LENGTH        = 8;
    private static final int DECIMAL_FLOAT_DOUBLE_DEFAULT_DECIMAL       = 2;
    /**
     * CURRENCY gets length 10 and 3 decimals under the same both-zero rule.
     */
    private static final int CURRENCY_DEFAULT_LENGTH                    = 10;
    private static final int CURRENCY_DEFAULT_DECIMAL                   = 3;
    private static final int EMAIL_DEFAULT_LENGTH                       = 50;
    private static final int PHONE_DEFAULT_LENGTH                       = 20;
    private static final int URL_DEFAULT_LENGTH                         = 2048;
    /**
     * A zero length or decimals means "not set" to setFieldDefaultLength.
     */
    private static final int LENGTH_ZERO                                = 0;
    /**
     * Upper bound for STRING length in validLength, used for every database version except
     * POSTGRESQL11.
     */
    private static final int STRING_MAX_LENGTH                          = 21844;
    /**
     * STRING length bound used only when the service database version is POSTGRESQL11.
     */
    private static final int STRING_MAX_LENGTH_PG                       = 3495253;
    private static final int STRING_MIN_LENGTH                          = 1;
    /**
     * When the service does not support PostgreSQL, "0" and "1" are accepted as BOOLEAN defaults
     * as well as true and false.
     */
    private static final String BOOLEAN_VALUE_FALSE                     = "0";
    private static final String BOOLEAN_VALUE_TRUE                      = "1";

    /**
     * Matches a whole string of an optional sign, digits and an optional fraction: "-12.50"
     * matches, while ".5", "12." and "1e3" do not.
     */
    private static final Pattern BIG_DECIMAL_PATTERN                    = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");

    @MetaConfigurable
    private String name;

    @MetaConfigurable
    private FieldType type;

    @MetaConfigurable(nullable = true)
    private FieldType items;

    /**
     * Hidden from JSON on both read and write, because the field and its generated setter both
     * carry JsonIgnore.
     */
    @JsonIgnore
    @Deprecated
    @Setter(onMethod_ = @JsonIgnore)
    @MetaConfigurable(nullable = true)
    private Set<String> acceptableValues;

    /**
     * Read by validConstraints and isSupportConstraints; may be null.
     */
    @MetaConfigurable(nullable = true)
    private MetaFieldConstraints constraints;

    // 字段的长度
    @MetaConfigurable
    private int length;

    // 小数点位数
    @MetaConfigurable
    private int decimals;

    // 备注信息
    @MetaConfigurable(nullable = true)
    private String remark;

    // 字段默认值。没有默认值就为null。
    @MetaConfigurable(nullable = true)
    private String defaultValue;

    // 数据库列名
    @MetaConfigurable(nullable = true)
    private String columnName;

    // 是否允许为空
    @MetaConfigurable
    private boolean nullable;

    // 是否允许增加索引
    @MetaConfigurable
    private boolean searchable;

    // 是否全文索引
    @MetaConfigurable
    private boolean fullIndexed;

    // 是否加密存储
    @MetaConfigurable
    private boolean encrypted;

    // 是否进行审计
    @MetaConfigurable
    private boolean auditable;

    // 仅当创建时写入的字段
    // 如果为true，则该字段只能在创建对象时写入值
    @MetaConfigurable
    private boolean createOnly;

    // 是否是主键
    @MetaConfigurable
    private boolean primaryKey;

    // 引用的BO
    @MetaConfigurable(nullable = true)
    private String referenceBo;

    // 自动生成字段
    @MetaConfigurable(nullable = true)
    private AutoAddedField autoAddedField;

    // 绑定枚举类型
    @MetaConfigurable(nullable = true)
    private String enumClassName;

    /**
     * When non-empty, this must name a mask type defined in the document (see validMaskType).
     */
    @MetaConfigurable(nullable = true)
    private String maskType;

    /**
     * Mutates name, length and decimals in place, so calling it again leaves a normalized field
     * unchanged apart from what the keyword alias does.
     */
    @Override
    public void normalize(@Nonnull MetaDocument doc) {
        // 下划线（_） 转换成 驼峰命名
        name = StringTools.underlineToHump(name);

        // 名称是否是关键字，如果是则替换为别名，如果不是则不作处理
        if (NameCheckImpl.getInstance().isKeyword(name)) {
            // The keyword check runs on the camel-case form, so a name such as "class" is replaced
            // after conversion.
            name = NameCheckImpl.getInstance().getKeywordAlias(name);
        }

        // Passes the current values; only zero lengths or decimals are overwritten.
        setFieldDefaultLength(type, length, decimals);
    }

    @Override
    public void valid(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        // A schema failure adds one generic error and stops, so none of the specific checks below
        // report for this field.
        if (!MetaValidator.valid(this, "schema-bo-fields.json")) {
            addError(errors, String.format(ROOT, "%s field data is not correct", name));
            return;
        }

        // The checks are independent and each only appends, so reordering them changes only the
        // order of messages.
        validLength(doc.getService().getDatabaseVersion(), errors);
        validSearchable(errors);
        validReferenceBo(doc, errors);
        validEnumClass(doc, errors);
        validEncrypted(doc, errors);
        validMysqlDefaultValue(errors);
        validGrpcFieldType(doc, errors);
        validMaskType(doc, errors);
        validDefaultValue(doc, errors);
        validConstraints(doc, errors);
    }

    /**
     * A null constraints object, a null rule array or an empty rule array means there is nothing
     * to check.
     */
    private void validConstraints(MetaDocument doc, List<MetaSchemeError> errors) {
        if (Objects.isNull(constraints) || Objects.isNull(constraints.getField()) || constraints.getField().length == 0) {
            return;
        }

        // At most one message is added however many Length rules are bad.
        boolean illegalIntValue = Arrays.stream(constraints.getField())
                .anyMatch(field -> illegalLengthConstraint(field));
        if (illegalIntValue) {
            addError(errors, String.format(ROOT,
                    "In the @Length comment added to the %s field, the value of args must be a number.", name, defaultValue));
        }

        // For Pattern and URL rules, a "flags" argument is optional, but when present it must be a
        // List.
        boolean illegalFlags = Arrays.stream(constraints.getField())
                .anyMatch(field -> (MetaFieldConstraints.ConstraintType.Pattern.equals(field.getRule())
                        || MetaFieldConstraints.ConstraintType.URL.equals(field.getRule()))
                        && field.getArgs().containsKey("flags")
                        && !(field.getArgs().get("flags") instanceof List));
        if (illegalFlags) {
            addError(errors, String.format(ROOT,
                    "In the @Pattern or @URL comment added to the %s field, the flags of args must be a list.", name));
        }
    }

    /**
     * Returns true only for a Length rule whose min or max is present and not an Integer: min "5"
     * or 5.0 fails, min 5 passes, and an absent max is fine.
     */
    private static boolean illegalLengthConstraint(MetaFieldConstraints.ConstraintParam field) {
        if (MetaFieldConstraints.ConstraintType.Length.equals(field.getRule())) {
            if (Objects.nonNull(field.getArgs().get("min"))
                    && !(field.getArgs().get("min") instanceof Integer)) {
                return true;
            }

            if (Objects.nonNull(field.getArgs().get("max")) &&
                    !(field.getArgs().get("max") instanceof Integer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null default skips every default check, but an empty string is still checked; for an
     * INTEGER field, "" fails to parse and reports an error.
     */
    private void validDefaultValue(@Nonnull MetaDocument doc, @Nonnull List<MetaSchemeError> errors) {
        if(Objects.isNull(defaultValue)){
            return;
        }

        switch (type) {
            case BOOLEAN:
                // With PostgreSQL support only true or false (any case) is valid, so "1" is
                // rejected there but accepted otherwise.
                if((!doc.getService().isSupportPostgresql() && !isMysqlBooleanValue()) ||
                        (doc.getService().isSupportPostgresql() && !isBooleanValue())) {
                    addError(errors, String.format(ROOT, "Field [%s] is of the Boolean type, and the default value [%s] is incorrect.", name, defaultValue));
                }
                break;
            case CURRENCY:
            case DECIMAL:
                if(!isValid(defaultValue, BIG_DECIMAL_PATTERN)){
                    addError(errors, String.format(ROOT, "Field [%s] is of the BigDecimal type, and the default value [%s] is incorrect.", name, defaultValue));
                }
                break;
            case STRING:
            case EMAIL:
            case PHONE:
            case URL:
            case TEXT:
            case GEOLOCATION:
                // A length of 0 disables the check; with length 5, the default "abcdef" reports an
                // error.
                if(length != 0 && defaultValue.length() > length){
                    addError(errors, String.format(ROOT, "Field %s default value length ranges from 0 to %s", name, length));
                }
                break;
            default:
                break;
        }

        // Runs for every type, but it only acts on INTEGER, LONG, FLOAT and DOUBLE, none of which
        // the switch above handles, so no default is reported twice.
        numberIsValid(errors);
    }

    /**
     * Accepts true, false, "0" or "1"; callers have already ruled out a null defaultValue.
     */
    private boolean isMysqlBooleanValue(){
        return isBooleanValue() || defaultValue.equalsIgnoreCase(BOOLEAN_VALUE_FALSE) || defaultValue.equalsIgnoreCase(BOOLEAN_VALUE_TRUE);
    }

    private boolean isBooleanValue(){
        return defaultValue.equalsIgnoreCase(Boolean.TRUE.toString()) || defaultValue.equalsIgnoreCase(Boolean.FALSE.toString());
    }

    /**
     * Validity is decided by whether the standard parser accepts the text: "2147483648" overflows
     * and fails for INTEGER but passes for LONG.
     */
    private void numberIsValid( List<MetaSchemeError> errors){

        switch (type){
            case INTEGER:
                try {
                    Integer.parseInt(defaultValue);
                }catch (NumberFormatException numberFormatException){
                    addError(errors, String.format(ROOT, "Field [%s] is of the Integer type, and the default value [%s] is incorrect.", name, defaultValue));
                }
                break;
            case LONG:
                try {
                    Long.parseLong(defaultValue);
                }catch (NumberFormatException numberFormatException){
                    addError(errors, String.format(ROOT, "Field [%s] is of the Long type, and the default value [%s] is incorrect.", name, defaultValue));
                }
                break;
            case FLOAT:
                try {
                    Float.parseFloat(defaultValue);
                }catch (NumberFormatException numberFormatException){
                    addError(errors, String.format(ROOT, "Field [%s] is of the float type, and the default value [%s] is incorrect.", name, defaultValue));
                }
                break;
            case DOUBLE:
                try {
                    Double.parseDouble(defaultValue);
                }catch (NumberFormatException numberFormatException){
                    addError(errors, String.format(ROOT, "Field [%s] is of the double type, and the default value [%s] is incorrect.", name, defaultValue));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null gives false instead of failing; otherwise the whole value must match, not just a
     * prefix.
     */
    public boolean isValid(String value, Pattern pattern){
        if (value == null) {
            return false;
        }
        return pattern.matcher(value).matches();
    }


    private void validLength(DatabaseVersion databaseVersion, List<MetaSchemeError> errors) {
        int maxStringLength = STRING_MAX_LENGTH;
        // Any version other than POSTGRESQL11, including null, keeps the smaller bound.
        if (DatabaseVersion.POSTGRESQL11.equals(databaseVersion)) {
            maxStringLength = STRING_MAX_LENGTH_PG;
        }
        // STRING length must lie between 1 and the chosen bound, so 0 (not normalized) or 30000 on
        // a non-PostgreSQL-11 database is rejected.
        if (type.equals(FieldType.STRING)
                && (length < STRING_MIN_LENGTH || length > maxStringLength)) {
            addError(errors, String.format(ROOT, "Field %s Length allow range from %s to %s", name, STRING_MIN_LENGTH, maxStringLength));
        }

        // FLOAT and DOUBLE need a positive length, while DECIMAL has only the decimals check
        // below.
        if ((type.equals(FieldType.FLOAT) || type.equals(FieldType.DOUBLE))
                && length <= 0) {
            addError(errors, String.format(ROOT, "Filed %s Length is %d", name, length));
        }

        // Decimals cannot exceed length: length 5 with decimals 6 is rejected, while 5 with 5
        // passes.
        if ((type.equals(FieldType.DECIMAL) || type.equals(FieldType.FLOAT) || type.equals(FieldType.DOUBLE))
                && length < decimals) {
            addError(errors, "For \"FLOAT\", \"DOUBLE\", \"DECIMAL\" type, \"length\" of field \"%s\" must be greater than or equal to \"decimals\".", name);
        }
    }

    private void validSearchable(List<MetaSchemeError> errors) {
        // Types that cannot be indexed must not be marked searchable.
        if ((type.equals(FieldType.BYTE) || type.equals(FieldType.LONGTEXT) || type.equals(FieldType.MEDIUMTEXT) ||
                type.equals(FieldType.TEXT) || FieldType.JSON.equals(type)) && searchable) {
            addError(errors, String.format(ROOT, "Filed %s is %s type,it doesn't allow searchable is true", name, type.metadataTypeValue()));
        }
    }

    /**
     * A non-blank referenceBo must name a business object in the document, and this field's Java
     * wrapper type must equal that object's primary-key type.
     */
    private void validReferenceBo(MetaDocument doc, List<MetaSchemeError> errors) {
        if (isNotBlank(referenceBo)) {
            if (!doc.getBoNames().contains(referenceBo)) {
                addError(errors, "\"referenceBo\" attribute value:\"%s\" must in defined business object name", referenceBo);
            } else {
                // getReferenceBotype returns "" when no key type is found, which never equals a
                // wrapper type, so this reports the mismatch.
                if (!getReferenceBotype(doc, referenceBo).equals(type.javaWrapperTypeValue())) {
                    addError(errors, String.format(ROOT, "%s type is inconsistent with the primary key type of the associated table.", name));
                }
            }
        }
    }

    /**
     * Encryption is allowed only on STRING fields that do not refer to another business object,
     * and both messages can appear together.
     */
    private void validEncrypted(MetaDocument doc, List<MetaSchemeError> errors) {
        if (doc.getBoNames().contains(referenceBo) && encrypted) {
            addError(errors, "The foreign key field \"%s\" cannot be encrypted.", name);
        }
        if(!FieldType.STRING.equals(type) && encrypted){
            addError(errors, "field \"%s\" is not \"STRING\" type, cannot be configured with \"encrypted: true\"", name);
        }
    }

    private void validMysqlDefaultValue(List<MetaSchemeError> errors) {
        // isNotEmpty lets an empty-string default through for these types.
        if((FieldType.BYTE.equals(type) || FieldType.TEXT.equals(type) || FieldType.GEOLOCATION.equals(type) || FieldType.JSON.equals(type)) && isNotEmpty(defaultValue)){
            addError(errors, "field \"%s\" has defaultValue, BLOB, TEXT, GEOMETRY or JSON  can't have a default value", name);
        }
    }

    // 检查GRPC不支持的字段类型
    private void validGrpcFieldType(MetaDocument doc, List<MetaSchemeError> errors) {
        // Applies only when a generator policy exists and its RPC type is GRPC; otherwise every
        // type is allowed.
        if (Objects.nonNull(doc.getGeneratorPolicy()) && RpcType.GRPC == doc.getGeneratorPolicy().getRpcType()) {
            FieldType[] unsupportType = {FieldType.RESOURCE, FieldType.JSON, FieldType.ARRAY,
                    FieldType.OBJECT_ID, FieldType.BYTE, FieldType.DECIMAL, FieldType.CURRENCY, FieldType.ENUM};
            Set<FieldType> unsupportSet = Arrays.stream(unsupportType).collect(Collectors.toSet());
            if (unsupportSet.contains(type)) {
                addError(errors, "field type \"%s\" not support in GRPC", type.metadataTypeValue());
            }
        }
    }

    /**
     * The primaryKey flag and an autoAddedField of PRIMARY_KEY must agree: either one without the
     * other adds an error.
     */
    private void validPrimaryKey(List<MetaSchemeError> errors) {
        if (isPrimaryKey() && AutoAddedField.PRIMARY_KEY != autoAddedField) {
            addError(errors,
                    new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_METAFIELD_DEFINITION,
                            String.format(ROOT, "%s is primary key but field type is not primary key", name)));
        }

        if (!isPrimaryKey() && AutoAddedField.PRIMARY_KEY == autoAddedField) {
            addError(errors,
                    new MetaSchemeError(MetaSchemaErrorEnum.SCHEMA_ERROR_METAFIELD_DEFINITION,
                            String.format(ROOT, "%s is not primary key but field type is primary key", name)));
        }
    }

    /**
     * Reads the arguments but writes through this object's setters, so each rule fills only the
     * values of the passed type that are zero; a DECIMAL field with length 0 and decimals 3 is
     * left as it is.
     */
    public void setFieldDefaultLength(@Nonnull FieldType type, @Nonnull int length, @Nonnull int decimals) {
        if ((type.equals(FieldType.STRING) || type.equals(FieldType.TEXT)) && length == LENGTH_ZERO) {
            setLength(STRING_TEXT_DEFAULT_LENGTH);
        }
        if ((type.equals(FieldType.DECIMAL) || type.equals(FieldType.FLOAT) || type.equals(FieldType.DOUBLE)) && length == LENGTH_ZERO && decimals == LENGTH_ZERO) {
            setLength(DECIMAL_FLOAT_DOUBLE_DEFAULT_LENGTH);
            setDecimals(DECIMAL_FLOAT_DOUBLE_DEFAULT_DECIMAL);
        }
        if (type.equals(FieldType.CURRENCY) && length == LENGTH_ZERO && decimals == LENGTH_ZERO) {
            setLength(CURRENCY_DEFAULT_LENGTH);
            setDecimals(CURRENCY_DEFAULT_DECIMAL);
        }
        if (type.equals(FieldType.EMAIL) && length == LENGTH_ZERO) {
            setLength(EMAIL_DEFAULT_LENGTH);
        }
        if (type.equals(FieldType.PHONE) && length == LENGTH_ZERO) {
            setLength(PHONE_DEFAULT_LENGTH);
        }
        if (type.equals(FieldType.URL) && length == LENGTH_ZERO) {
            setLength(URL_DEFAULT_LENGTH);
        }
    }

    private String getReferenceBotype(MetaDocument doc, String referenceBo) {
        String boType = "";
        // The business object's own key type takes priority, and the service-wide key type is used
        // only when it is null.
        PrimaryKeyType primaryKeyType = doc.getBOByName(referenceBo).getPrimaryKeyType();

        if (Objects.isNull(primaryKeyType)) {
            primaryKeyType = doc.getService().getPrimaryKeyType();
        }

        // For a user-defined key the first field marked primaryKey decides the type; if no field
        // is marked, "" is returned.
        if (PrimaryKeyType.USER_DEFINE.equals(primaryKeyType)) {
            List<MetaField> fields = doc.getBOByName(referenceBo).getFields();
            for (MetaField field : fields) {
                if (field.isPrimaryKey()) {
                    boType = field.getType().javaWrapperTypeValue();
                    break;
                }
            }
        } else {
            boType = primaryKeyType.valueType();
        }

        return boType;
    }

    /**
     * Compares by identity, which is exact for enum constants; a null argument matches a field
     * with no autoAddedField.
     */
    public boolean isAutoAddedField(AutoAddedField fieldType) {
        return autoAddedField == fieldType;
    }

    private void validEnumClass(MetaDocument doc, List<MetaSchemeError> errors) {
        if (isBlank(enumClassName)) {
            return;
        }

        // An unknown enum class adds one error and stops, because the checks below need its
        // definition.
        if (!doc.getEnumFieldDefinitionByName(enumClassName).isPresent()) {
            addError(errors, "input \"%s\" enumClassName is not defined in metadata.", enumClassName);
            return;
        }

        if (encrypted) {
            addError(errors, "enum field \"%s\" can not be encrypted.", name);
        }

        if (!type.equals(FieldType.ENUM)) {
            addError(errors, "enum field \"%s\" type need to be set ENUM.", name);
        }

        List<String> enumValues = new ArrayList<>();
        EnumConvertType convertType = EnumConvertType.VALUE;
        // Any dbConvertBy other than NAME compares the default against the enum values; NAME
        // compares it against the enum names.
        if (doc.getEnumFieldDefinitionByName(enumClassName).get().getDbConvertBy().equals(EnumConvertType.NAME)) {
            convertType = EnumConvertType.NAME;
        }
        List<MetaEnumFieldDefinition.EnumValue> enums = doc.getEnumFieldDefinitionByName(enumClassName).get().getValues();
        if (convertType.equals(EnumConvertType.NAME)) {
            enumValues.addAll(enums.stream().map(MetaEnumFieldDefinition.EnumValue::getName).collect(Collectors.toList()));
        } else {
            enumValues.addAll(enums.stream().map(MetaEnumFieldDefinition.EnumValue::getValue).collect(Collectors.toList()));
        }

        // An empty or null default is allowed; a definition with NAME conversion and a value named
        // ACTIVE accepts the default "ACTIVE".
        if (isNotEmpty(defaultValue) && !enumValues.contains(defaultValue)) {
            addError(errors, "defaultValue \"%s\" not defined in enumClassName \"%s\"", defaultValue, enumClassName);
        }
    }

    private void validMaskType(MetaDocument doc, List<MetaSchemeError> errors) {
        // Null or empty means no mask, so there is nothing to look up.
        if (isEmpty(maskType)) {
            return;
        }

        if (!doc.getMaskTypeByName(maskType).isPresent()) {
            addError(errors, "MaskType: \"%s\" not defined in maskTypes", maskType);
        }
    }


    /**
     * These derived members carry JsonIgnore so they stay out of the serialized field; isFilePath
     * would otherwise look like a filePath property.
     */
    public @JsonIgnore
    boolean isFilePath() {
        return type.equals(FieldType.FILEPATH);
    }

    public @JsonIgnore
    String nameFirstUpper() {
        return ConverterTools.makeFirstUpper(name);
    }

    /**
     * True even for an empty rule array, which validConstraints treats as having no constraints.
     */
    public @JsonIgnore
    boolean isSupportConstraints() {
        return Objects.nonNull(constraints) && Objects.nonNull(constraints.getField());
    }
}
