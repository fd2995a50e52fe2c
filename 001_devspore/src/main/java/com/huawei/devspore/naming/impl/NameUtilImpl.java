/*
 * Converts between column, property, data-object, table and relation names. The changeNameTo*
 * methods forward to NameBase so that the NameUtil interface exposes them. The remaining methods
 * work with regular expressions, String.replace and Commons Lang joins, and none of them reads
 * instance state.
 */
package com.huawei.devspore.naming.impl;

import com.huawei.coral.util.ConverterTools;
import com.huawei.devspore.naming.NameUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

/**
 * 命名工具类
 *
 */
public class NameUtilImpl extends NameBase implements NameUtil {
    /**
     * Matches one ASCII capital; it is compiled once and reused by changeDoNameToTableName, and
     * capitals outside A–Z are not matched.
     */
    public static final Pattern MATCH_UPPERCASE_LETTERS = Pattern.compile("[A-Z]");

    /**
     * Do的长度
     */
    private static final int DO_LENGTH = 2;

    /**
     * 大小写之间的ASCII码差值
     */
    private static final int DIFF_UP_LOWER_ACSII_CODE = 32;


    /**
     * These overrides add no logic; the conversion rules are those of NameBase.
     */
    @Override
    public String changeNameToMultiple(String name) {
        return super.changeNameToMultiple(name);
    }

    @Override
    public String changeNameToDo(String name) {
        return super.changeNameToDo(name);
    }

    @Override
    public String changeNameToDoPlaceHolder(String name) {
        return super.changeNameToDoPlaceHolder(name);
    }

    @Override
    public String changeNameToBo(String name) {
        return super.changeNameToBo(name);
    }

    @Override
    public String changeNameToDto(String name) {
        return super.changeNameToDto(name);
    }

    @Override
    public String changeNameToNull(String name) {
        return super.changeNameToNull(name);
    }

    @Override
    public String columnConvertToProperty(String column) {
        // The matcher keeps scanning the original column string while newColum is rewritten, and
        // each replace changes every copy of the matched pair, so "user_name_id" becomes
        // "userName_id" and then "userNameId". An underscore followed by a non-letter, or at the
        // end of the string, is kept.
        String newColum = column;
        String regular = "_[A-Za-z]";  // 正则表达式
        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(newColum);
        while (matcher.find()) {
            // 将现在字符串中符合条件的都换成去除下划线并且大写的形式，
            String matchString = matcher.group().replace("_", "").toUpperCase(Locale.ROOT);
            newColum = newColum.replace(matcher.group(), matchString);
        }
        return newColum;
    }

    @Override
    public String propertyConvertToAlias(String prefix, String property) {
        // A null or empty prefix returns the property unchanged; otherwise the property's first
        // letter is upper-cased and appended, as in "order" + "Id".
        return StringUtils.isEmpty(prefix) ? property : prefix + ConverterTools.makeFirstUpper(property);
    }

    @Override
    public String changeDoNameToTableName(String doName) {
        // Passing null means the prefix branch is skipped and the result is just "t_" plus the
        // converted name.
        return changeDoNameToTableName(doName, null);
    }

    @Override
    public String changeDoNameToTableName(String doName, String prefix) {
        String newName = doName;
        // Only a trailing "Do" with a capital D is removed; DO_LENGTH equals the length of that
        // suffix.
        if (newName.endsWith("Do")) {
            newName = newName.substring(0, newName.length() - DO_LENGTH);
        }

        newName = ConverterTools.makeFirstLower(newName);
        Matcher matcher = MATCH_UPPERCASE_LETTERS.matcher(newName);
        // Each later capital letter becomes "_" plus the lower-case letter, so "OrderItem" gives
        // "order_item" and the table name is "t_order_item".
        while (matcher.find()) {
            newName = newName.replace(matcher.group(), "_" + matcher.group().toLowerCase(Locale.ROOT));
        }

        // A null or blank prefix is ignored; prefix "sys" turns "order_item" into
        // "t_sys_order_item".
        if (StringUtils.isNotBlank(prefix)) {
            return String.format(Locale.ROOT, "%s%s_%s", "t_", prefix, newName);
        }

        return String.format(Locale.ROOT, "%s%s", "t_", newName);
    }

    @Override
    public String genBoWithRelationIdName(String primaryBoName, String secondaryBoName) {
        // The parts are joined with no separator: "Order" and "User" give "OrderWithUserId".
        return StringUtils.join(new String[]{ primaryBoName, "With", secondaryBoName, "Id" });
    }

    @Override
    public String getM2mBoRelationKeyName(String relationName) {
        // replace removes each "rel" in the name, so "relOrder" gives "OrderRelation"; names not
        // starting with "rel" are returned unchanged.
        if (relationName.startsWith("rel")) {
            return String.format(Locale.ROOT,"%sRelation", relationName.replace("rel", ""));
        }

        return relationName;
    }

    @Override
    public String getM2mRelationName(String firstVertexName, String lastVertexName) {
        // For a self relation the name appears only once, as "<Name>Relation".
        if (firstVertexName.equals(lastVertexName)) {
            return StringUtils.join(new String[]{ConverterTools.makeFirstUpper(lastVertexName), "Relation"});
        }

        return StringUtils.join(new String[]{ConverterTools.makeFirstUpper(firstVertexName),
            ConverterTools.makeFirstUpper(lastVertexName), "Relation"});
    }

    @Override
    public String getM2mRelationMapperName(String firstVertexName, String lastVertexName) {
        // The mapper name is the relation name from getM2mRelationName plus "Mapper", so it
        // follows the same self-relation rule.
        return StringUtils.join(new String[]{getM2mRelationName(firstVertexName, lastVertexName), "Mapper"});
    }

    @Override
    public String changeNameToKeyObject(@Nonnull String doName) {
        // "Key" is appended to the upper-first name.
        return String.format(Locale.ROOT, "%sKey", ConverterTools.makeFirstUpper(doName));
    }
}
