package com.huawei.devspore.plugin.mybatis;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.ibatis.type.TypeException;

/**
 * AdaptiveIntegerArrayTypeHandler
 *
 */
public class AdaptiveIntegerArrayTypeHandler extends AdaptiveArrayTypeHandler<Integer> {

    @Override
    protected String parseArrayToString(Object parameter) {
        // Only Integer[] is accepted. A null element is written as "null" and read back as null.
        if (!(parameter instanceof Integer[])) {
            throw new TypeException("only support Integer[] but " + parameter.getClass());
        }
        Integer[] nums = (Integer[]) parameter;
        return Arrays.stream(nums).map(String::valueOf).collect(Collectors.joining(MYSQL_ARRAY_SEPARATOR));
    }

    @Override
    protected Integer[] extractStringToArray(String arrayStr) {
        if (arrayStr == null) {
            return null;
        }
        if (arrayStr.isEmpty()) {
            return new Integer[0];
        }
        // A "null" token is read as a null element. Integer.valueOf throws NumberFormatException
        // on a token with spaces, such as " 2".
        return Arrays.stream(arrayStr.split(MYSQL_ARRAY_SEPARATOR))
            .map(s -> "null".equals(s) ? null : Integer.valueOf(s)).toArray(Integer[]::new);
    }
}
