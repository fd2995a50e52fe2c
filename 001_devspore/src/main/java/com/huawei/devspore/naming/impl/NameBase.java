/*
 * Shared base for the naming helpers: it holds the suffixes, method-name prefixes and JSON-schema
 * keys that generated names are built from, plus small helpers that combine them. The only
 * instance state is projectDirectoryType, and isSingleModule is the only method here that reads
 * it. The other helpers keep no state and delegate to ConverterTools, MergeTools, StringTools and
 * English. changeNameToBo and changeNameToDto both run the name through changeNameToNull before
 * adding their suffix. Lombok generates the accessors, equals/hashCode and both constructors.
 */
package com.huawei.devspore.naming.impl;

import com.huawei.coral.util.ConverterTools;
import com.huawei.coral.util.MergeTools;
import com.huawei.coral.util.StringTools;
import com.huawei.coral.util.pluraltools.English;
import com.huawei.devspore.metadata.v1.generatepolicy.JsonPropertyFormatEnum;
import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 名字接口基类
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class NameBase {
    /**
     * Left null by the no-arg constructor until it is set, in which case isSingleModule returns
     * false.
     */
    private ProjectDirectoryType projectDirectoryType;

    /**
     * True for both SINGLE_MODULE and DDD. Calling equals on the enum constant rather than on the
     * field means a null projectDirectoryType yields false instead of throwing.
     */
    public boolean isSingleModule() {
        return ProjectDirectoryType.SINGLE_MODULE.equals(projectDirectoryType) ||
                ProjectDirectoryType.DDD.equals(projectDirectoryType);
    }

    /**
     * A null format falls back to UNDERLINE. Only CAMEL goes through underlineToHump, and every
     * other value, including UNDERLINE itself, reaches the default branch and goes through
     * humpToUnderline.
     */
    public static String getJsonPropertyName(String fieldName, JsonPropertyFormatEnum jsonPropertyFormat){
        if(jsonPropertyFormat == null){
            jsonPropertyFormat = JsonPropertyFormatEnum.UNDERLINE;
        }
        switch (jsonPropertyFormat){
            case CAMEL:
               return StringTools.underlineToHump(fieldName);
            case UNDERLINE:
            default:
                return StringTools.humpToUnderline(fieldName);
        }
    }

    public static final String PREFIX_DEFINITIONS = "#/definitions/";
    public static final String SUFFIX_METHOD_DESCRIPTION = " Method";
    public static final String SUFFIX_METHOD_IDS = "Ids";
    public static final String SUFFIX_METHOD_RELATION = "Relation";
    public static final String SUFFIX_METHOD_PARENT = "Parent";
    public static final String SUFFIX_METHOD_CHILD = "Child";
    public static final String SUFFIX_METHOD_ANCESTOR = "Ancestor";
    public static final String SUFFIX_METHOD_DESCENDANT = "Descendant";
    public static final String SUFFIX_CARTESIAN = "Cartesian";
    public static final String SUFFIX_NESTED = "Nested";
    public static final String TYPE = "type";
    public static final String REF = "$ref";
    public static final String ARRAY = "array";
    public static final String KEY_LIST_MAP = "listMap";
    public static final String REF_ONLY = "$refOnly";
    public static final String PROTO_REPONSE_FIELD_NAME = "result";
    public static final String TO = "To";
    public static final String UPLOAD = "upload";
    public static final String DOWNLOAD = "download";
    public static final String FILE_FIELD = "file_field";
    public static final String STORAGE_CLIENT = "StorageClient";
    public static final String SUFFIX_QUERY_OBJECT = "Qo";
    /**
     * These package-private constants are visible only to classes in naming.impl, unlike the
     * public ones that callers outside the package can read.
     */
    static final String SUFFIX_BO = "Bo";
    static final String SUFFIX_DTO = "Dto";
    static final String SUFFIX_DO = "Do";
    public static final String SUFFIX_LIST = "List";
    public static final String PREFIX_PAGEINFO = "PageInfo";
    static final String PREFIX_TABLE = "t_";
    static final String PREFIX_DESCRIPTION = "";
    static final String SUFFIX_CLASS_DESCRIPTION = " Class";


    /* 方法命名规范 */
    static final String PREFIX_METHOD_ADD = "add";
    static final String PREFIX_METHOD_IF_NOT_EXIST = "IfNotExist";
    public static final String PREFIX_METHOD_SELECTIVE = "Selective";
    static final String PREFIX_METHOD_ADD_BATCH = "addBatch";
    static final String PREFIX_METHOD_DEL = "delete";
    public static final String PREFIX_METHOD_SOFT_DEL = "softDelete";
    public static final String PREFIX_METHOD_RECOVERY_SOFT_DEL = "recoverySoftDel";
    static final String PREFIX_METHOD_DEL_BATCH = "deleteBatch";
    static final String PREFIX_METHOD_FIND = "find";
    static final String PREFIX_METHOD_UPDATE = "update";
    static final String PREFIX_METHOD_UPDATE_BATCH = "updateBatch";
    static final String SUFFIX_METHOD_BY = "By";
    static final String SUFFIX_METHOD_ID = "Id";
    static final String SUFFIX_METHOD_REL = "Rel";
    public static final String PREFIX_REL = "rel";

    static final String API_SEPERATE = "/";
    static final String SLICE_MIDDLE = "-";
    static final String WITH_MIDDLE = "With";

    static final String PATH_RELATIONS = "relations";
    static final String API_ORIGINAL_ID = "originalId";
    static final String API_CHANG_LOGS = "changeLogs";



    /**
     * The flag picks makeFirstUpper or makeFirstLower; the one-argument overload below always
     * passes false, so the first letter is lowered.
     */
    String convertFirst(String domainName, boolean isFirstUpper) {
        String convertDomainName = null;
        if (isFirstUpper) {
            convertDomainName = ConverterTools.makeFirstUpper(domainName);
        } else {
            convertDomainName = ConverterTools.makeFirstLower(domainName);
        }
        return convertDomainName;
    }

    String convertFirst(String domainName) {
        return convertFirst(domainName, false);
    }

    /**
     * Thin wrapper so subclasses can join name parts without importing MergeTools; mergePackage
     * does the same for package segments.
     */
    String mergeString(String... strings){
        return MergeTools.mergeString(strings);
    }

    String mergePackage(String... strings) {
        return MergeTools.mergePackage(strings);
    }

    public String changeNameToMultiple(String name) {
        return English.plural(name);
    }

    /**
     * Returns the name unchanged and appends no Do suffix, unlike the Bo and Dto variants.
     */
    public String changeNameToDo(String name) {
        return name;
    }

    /**
     * Passes the name through changeNameToNull first, so for input "Order" the part handed to
     * mergeString with "Bo" has a lowered first letter.
     */
    public String changeNameToBo(String name) {
        return MergeTools.mergeString(changeNameToNull(name), SUFFIX_BO);
    }

    public String changeNameToDto(String name) {
        return MergeTools.mergeString(changeNameToNull(name), SUFFIX_DTO);
    }

    /**
     * Steps run in a fixed order: lower the first letter, then feed each cleanEndSign result into
     * the next, checking Dto, then Bo, then Do. Example: "UserDto" becomes "userDto" first, and
     * that string is what the three cleanEndSign calls receive.
     */
    public String changeNameToNull(String name) {
        String changeName = ConverterTools.makeFirstLower(name);
        changeName = ConverterTools.cleanEndSign(changeName, SUFFIX_DTO);
        changeName = ConverterTools.cleanEndSign(changeName, SUFFIX_BO);
        changeName = ConverterTools.cleanEndSign(changeName, SUFFIX_DO);
        return changeName;
    }

    /**
     * Identity by default; being protected, subclasses can override it to give a different
     * placeholder form.
     */
    protected String changeNameToDoPlaceHolder(String name) {
        return name;
    }

}
