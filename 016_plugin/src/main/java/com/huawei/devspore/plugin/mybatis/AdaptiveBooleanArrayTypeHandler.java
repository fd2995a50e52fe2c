/*
 * Stores Boolean[] on non-PostgreSQL databases as comma-joined text, so {true, null, false} is
 * written as true,null,false.
 */
package com.huawei.devspore.plugin.mybatis;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.ibatis.type.TypeException;

/**
 * AdaptiveBooleanArrayTypeHandler
 *
 */
public class AdaptiveBooleanArrayTypeHandler extends AdaptiveArrayTypeHandler<Boolean> {

    @Override
    protected String parseArrayToString(Object parameter) {
        if (!(parameter instanceof Boolean[])) {
            throw new TypeException("only support Boolean[] but " + parameter.getClass());
        }
        Boolean[] nums = (Boolean[]) parameter;
        return Arrays.stream(nums).map(String::valueOf).collect(Collectors.joining(MYSQL_ARRAY_SEPARATOR));
    }

    @Override
    protected Boolean[] extractStringToArray(String arrayStr) {
        if (arrayStr == null) {
            return null;
        }
        if (arrayStr.isEmpty()) {
            return new Boolean[0];
        }
        // Boolean.valueOf yields true only for true in any case, so a null token reads back as
        // false: true,null,false becomes [true, false, false]. A null string stays null, and empty
        // text gives an empty array.
        return Arrays.stream(arrayStr.split(MYSQL_ARRAY_SEPARATOR)).map(Boolean::valueOf).toArray(Boolean[]::new);
    }
}
