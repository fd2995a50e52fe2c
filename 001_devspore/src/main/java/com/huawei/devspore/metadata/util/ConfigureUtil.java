/*
 * Random enum picks for generating configuration values, plus reflection filters that pick out
 * fields of MetaNode classes carrying an enabled @MetaConfigurable annotation. Each random index
 * comes from a freshly obtained strong SecureRandom. The field predicates build on each other: the
 * enum-or-boolean type test is combined with the annotation's skip flag and its perspective type.
 */
package com.huawei.devspore.metadata.util;

import com.huawei.devspore.metadata.annotations.MetaConfigurable;
import com.huawei.devspore.metadata.perspective.PerspectiveType;
import com.huawei.devspore.metadata.v1.MetaNode;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.SneakyThrows;

public class ConfigureUtil {
    /**
     * getInstanceStrong declares NoSuchAlgorithmException, which SneakyThrows rethrows unchecked;
     * a new instance is fetched on every call.
     */
    @SneakyThrows
    private static SecureRandom getSecureRandom() {
        return SecureRandom.getInstanceStrong();
    }

    public static <T extends Enum<T>> T randomEnum(Class<T> clazz) {
        int x = getSecureRandom().nextInt(clazz.getEnumConstants().length);
        return clazz.getEnumConstants()[x];
    }

    public static <T extends Enum<T>> Set<T> randomEnumSet(Class<T> clazz) {
        // size is drawn from 0 to n-1, and the loop runs until the set holds size+1 distinct
        // constants, so the result has 1 to n members; for a 3-constant enum and size 1 it stops
        // once two different constants are collected. An enum with no constants makes nextInt(0)
        // throw IllegalArgumentException.
        int size = getSecureRandom().nextInt(clazz.getEnumConstants().length);
        Set<T> resultSet = new HashSet<>(size);
        while (resultSet.size() <= size) {
            int indexRandom = getSecureRandom().nextInt(clazz.getEnumConstants().length);
            resultSet.add(clazz.getEnumConstants()[indexRandom]);
        }
        return resultSet;
    }

    public static <E extends Enum<E>> boolean in(@Nullable E enumObject, @Nonnull E[] es) {
        if (enumObject == null) {
            return false;
        }

        for (E ee : es) {
            // Identity comparison suffices because each enum constant is a single instance; a null
            // candidate has already returned false.
            if (enumObject == ee) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEnumOrBooleanAndNotPerspectiveField(@Nonnull Field field) {
        if (!isEnumOrBooleanField(field)) {
            return false;
        }
        MetaConfigurable metaConfigurable = field.getAnnotation(MetaConfigurable.class);
        if (metaConfigurable == null || metaConfigurable.skip()) {
            return false;
        }
        return metaConfigurable.perspectiveType() == PerspectiveType.NONE;
    }

    public static boolean isEnumOrBooleanField(@Nonnull Field field) {
        return isEnumField(field) || isBooleanField(field);
    }

    public static boolean isEnumField(@Nonnull Field field) {
        return field.getType().isEnum();
    }

    public static boolean isBooleanField(@Nonnull Field field) {
        Class<?> fieldClass = field.getType();
        // Matching the simple name "boolean" accepts only the primitive type, not the Boolean
        // wrapper.
        return fieldClass.getSimpleName().equals("boolean");
    }

    @Nonnull
    public static <T extends MetaNode> List<Field> getAllMetaConfigurableFields(@Nonnull Class<T> clazz) {
        // getDeclaredFields returns only fields declared on this class, not inherited ones, and in
        // no guaranteed order.
        Field[] fields = clazz.getDeclaredFields();
        List<Field> rtnFilds = new ArrayList<>();
        for (Field field : fields) {
            MetaConfigurable metaConfigurable = field.getAnnotation(MetaConfigurable.class);
            if (metaConfigurable != null && !metaConfigurable.skip()) {
                rtnFilds.add(field);
            }
        }
        return rtnFilds;
    }
}
