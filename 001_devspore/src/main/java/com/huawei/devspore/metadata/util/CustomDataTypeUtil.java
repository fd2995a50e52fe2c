/*
 * Names the platform's field types as string constants and answers whether a type string, or a
 * FieldType's metadataTypeValue, belongs to a given category. Every check first calls
 * isCustomDataType, which fills two sets on first use by reflecting over the class's public static
 * constants. One set holds all their values, and the other holds the values of constants whose
 * names start with SIMPLE. The category checks then compare against the matching constant, so a
 * string outside the set is rejected even if it would match when case is ignored.
 */
package com.huawei.devspore.metadata.util;

import com.huawei.devspore.metadata.v1.model.FieldType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * 自定义类型工具类
 */
@Slf4j
public class CustomDataTypeUtil {

    // 简单字符串类型
    public static final String SIMPLE_STRING = FieldType.STRING.name();

    // 简单文本类型
    public static final String SIMPLE_TEXT = FieldType.TEXT.name();

    // 长文本类型
    public static final String SIMPLE_LONG_TEXT = FieldType.LONGTEXT.name();

    // 中等长度文本类型
    public static final String SIMPLE_MEDIUM_TEXT = FieldType.MEDIUMTEXT.name();

    // 字节类型
    public static final String SIMPLE_BYTE = FieldType.BYTE.name();

    // INT 类型
    public static final String SIMPLE_INTEGER = FieldType.INTEGER.name();

    // LONG 类型
    public static final String SIMPLE_LONG = FieldType.LONG.name();

    // 浮点类型
    public static final String SIMPLE_FLOAT = FieldType.FLOAT.name();

    // 双精度浮点类型
    public static final String SIMPLE_DOUBLE = FieldType.DOUBLE.name();

    // 布尔类型
    public static final String SIMPLE_BOOLEAN = FieldType.BOOLEAN.name();

    // 日期类型(不携带时间)
    public static final String SIMPLE_DATE = FieldType.DATE.name();

    // 十进制数类型
    public static final String SIMPLE_DECIMAL = FieldType.DECIMAL.name();

    // 日期类型(携带时间)
    public static final String SIMPLE_DATETIME = FieldType.DATETIME.name();

    // email 类型
    public static final String SIMPLE_EMAIL = FieldType.EMAIL.name();

    // 货币类型
    public static final String SIMPLE_CURRENCY = FieldType.CURRENCY.name();

    // 手机号类型
    public static final String SIMPLE_PHONE = FieldType.PHONE.name();

    // url 类型
    public static final String SIMPLE_URL = FieldType.URL.name();

    // json 类型
    public static final String SIMPLE_JSON = FieldType.JSON.name();

    // 地理位置类型
    public static final String SIMPLE_GEOLOCATION = FieldType.GEOLOCATION.name();

    // 枚举类型
    public static final String ENUM = FieldType.ENUM.name();

    // 数组类型
    public static final String ARRAY = FieldType.ARRAY.name();

    // 小写数组类型
    public static final String ARRAY_LOWER = ARRAY.toLowerCase(Locale.ROOT);

    // 文件类型
    public static final String FILE = FieldType.RESOURCE.metadataTypeValue();

    // 对象类型
    public static final String OBJECT = FieldType.OBJECT.metadataTypeValue();

    // 小写对象类型
    public static final String OBJECT_LOWER = OBJECT.toLowerCase(Locale.ROOT);

    // 列表类型
    public static final String LIST = FieldType.LIST.metadataTypeValue();

    // 分页信息类型
    public static final String PAGE_INFO = FieldType.PAGE_INFO.metadataTypeValue();

    // 字段名称缓存
    private static final Set<String> FIELD_NAME_CACHE = new HashSet<>();

    // 简单类型缓存
    private static final Set<String> SIMPLE_FIELD_NAME_CACHE = new HashSet<>();

    /**
     * 判断是否是平台自定义类型
     */
    public static boolean isCustomDataType(final String type) {

        // Null, empty or whitespace-only strings are not platform types and never trigger loading
        // the cache.
        if (StringUtils.isBlank(type)) {
            return false;
        }

        // The cache is filled on first use; if every field failed to load, it stays empty and
        // loading is retried on the next call.
        if (FIELD_NAME_CACHE.isEmpty()) {
            loadFieldCache();
        }
        // The lookup is exact and case-sensitive, so "array" passes only because the lower-case
        // copy ARRAY_LOWER is itself one of the loaded constants.
        return FIELD_NAME_CACHE.contains(type);
    }

    /**
     * 判断是否是平台自定义类型
     */
    public static boolean isCustomDataType(final FieldType type) {
        // The FieldType is converted with metadataTypeValue, whereas the SIMPLE_, ENUM and ARRAY
        // constants hold name(), so it matches only if that value equals one of the loaded
        // constants.
        return isCustomDataType(type.metadataTypeValue());
    }

    /**
     * 判断是否是简单平台类型
     */
    public static boolean isSimpleDataType(final String type) {

        if (!isCustomDataType(type)) {
            return false;
        }

        // Whether a value is simple is decided by the constant's name prefix at load time, so a
        // value counts as simple only if some SIMPLE_ constant holds it.
        return SIMPLE_FIELD_NAME_CACHE.contains(type);
    }

    /**
     * 判断是否是简单平台类型
     */
    public static boolean isSimpleDataType(final FieldType type) {
        return isSimpleDataType(type.metadataTypeValue());
    }

    /**
     * 判断是否是平台自定义的列表类型
     */
    public static boolean isListDataType(final String type) {

        if (!isCustomDataType(type)) {
            return false;
        }
        // Both the upper-case ARRAY value and its lower-case copy reach this comparison, since the
        // cache holds both spellings; LIST must match exactly.
        return LIST.equals(type) || ARRAY_LOWER.equalsIgnoreCase(type);
    }

    /**
     * 判断是否是平台自定义的列表类型
     */
    public static boolean isListDataType(final FieldType type) {
        return isListDataType(type.metadataTypeValue());
    }

    /**
     * 判断是否是平台自定义的枚举类型
     */
    public static boolean isEnumDataType(final String type) {

        if (!isCustomDataType(type)) {
            return false;
        }
        // The ignore-case comparison only accepts spellings that already passed the case-sensitive
        // cache lookup above.
        return ENUM.equalsIgnoreCase(type);
    }

    /**
     * 判断是否是平台自定义的枚举类型
     */
    public static boolean isEnumDataType(final FieldType type) {
        return isEnumDataType(type.metadataTypeValue());
    }

    /**
     * 判断是否是平台自定义的对象类型
     */
    public static boolean isObjectDataType(final String type) {
        if (!isCustomDataType(type)) {
            return false;
        }
        // As with arrays, OBJECT and its lower-case copy OBJECT_LOWER are both cached, so either
        // spelling is accepted.
        return OBJECT.equalsIgnoreCase(type);
    }

    /**
     * 判断是否是平台自定义的对象类型
     */
    public static boolean isObjectDataType(final FieldType type) {
        return isObjectDataType(type.metadataTypeValue());
    }

    /**
     * 判断是否是分页信息类型
     */
    public static boolean isPageInfoType(final String type) {
        if (!isCustomDataType(type)) {
            return false;
        }
        // This is an exact match: unlike the array and object checks, no other spelling is
        // accepted.
        return PAGE_INFO.equals(type);
    }

    /**
     * 判断是否是分页信息类型
     */
    public static boolean isPageInfoType(final FieldType type) {
        return isPageInfoType(type.metadataTypeValue());
    }

    /**
     * 判断是否是文件类型
     */
    public static boolean isFileDataType(final String type) {
        if (!isCustomDataType(type)) {
            return false;
        }
        return FILE.equals(type);
    }

    /**
     * 判断是否是文件类型
     */
    public static boolean isFileDataType(final FieldType type) {
        return isFileDataType(type.metadataTypeValue());
    }

    /**
     * 获取所有平台定义的类型
     */
    public static Set<String> getAllCustomType() {
        if (FIELD_NAME_CACHE.isEmpty()) loadFieldCache();
        // Returns the live cache set itself, so callers that add or remove entries change every
        // later type check.
        return FIELD_NAME_CACHE;
    }

    /**
     * 加载平台类型字段缓存
     */
    synchronized private static void loadFieldCache() {
        // getFields lists public fields only, which leaves out the two private cache sets; every
        // remaining static field is a String constant, and duplicate values collapse into one set
        // entry.
        Arrays.stream(CustomDataTypeUtil.class.getFields())
            .filter(field -> Modifier.isStatic(field.getModifiers()))
            .forEach(field -> {
                try {
                    // The object argument of Field.get is ignored for static fields, so passing
                    // the class object has no effect on the value read.
                    String value = (String) field.get(CustomDataTypeUtil.class);
                    FIELD_NAME_CACHE.add(value);
                    if (field.getName().startsWith("SIMPLE")) {
                        SIMPLE_FIELD_NAME_CACHE.add(value);
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is logged at info level and left out of both
                    // sets, and the remaining fields still load.
                    log.info(String.format(Locale.ROOT, "load field \"%s\" cache failed!", field.getName()));
                }
            });
    }
}
