package com.huawei.devspore.plugin.mybatis;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.ibatis.type.TypeException;

/**
 * AdaptiveStringArrayTypeHandler
 *
 */
public class AdaptiveStringArrayTypeHandler extends AdaptiveArrayTypeHandler<String> {

    @Override
    protected String parseArrayToString(Object parameter) {
        // Only String[] is accepted. An element that contains a comma splits into extra elements
        // when read back.
        if (!(parameter instanceof String[])) {
            throw new TypeException("only support String[] but " + parameter.getClass());
        }
        String[] nums = (String[]) parameter;
        return Arrays.stream(nums).map(String::valueOf).collect(Collectors.joining(MYSQL_ARRAY_SEPARATOR));
    }

    @Override
    protected String[] extractStringToArray(String arrayStr) {
        if (arrayStr == null) {
            return null;
        }
        if (arrayStr.isEmpty()) {
            return new String[0];
        }
        // The separator is not escaped, so "a,b" and ["a","b"] are stored the same way. A null
        // element comes back as the string "null".
        return Arrays.stream(arrayStr.split(MYSQL_ARRAY_SEPARATOR)).map(String::valueOf).toArray(String[]::new);
    }
}
