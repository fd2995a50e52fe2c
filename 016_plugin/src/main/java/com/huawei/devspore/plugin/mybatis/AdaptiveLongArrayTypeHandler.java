package com.huawei.devspore.plugin.mybatis;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.ibatis.type.TypeException;

/**
 * AdaptiveLongArrayTypeHandler
 *
 */
public class AdaptiveLongArrayTypeHandler extends AdaptiveArrayTypeHandler<Long> {

    @Override
    protected String parseArrayToString(Object parameter) {
        // Only Long[] is accepted. A null element is written as "null" and read back as null.
        if (!(parameter instanceof Long[])) {
            throw new TypeException("only support Long[] but " + parameter.getClass());
        }
        Long[] nums = (Long[]) parameter;
        return Arrays.stream(nums).map(String::valueOf).collect(Collectors.joining(MYSQL_ARRAY_SEPARATOR));
    }

    @Override
    protected Long[] extractStringToArray(String arrayStr) {
        if (arrayStr == null) {
            return null;
        }
        if (arrayStr.isEmpty()) {
            return new Long[0];
        }
        // A "null" token is read as a null element. Long.valueOf throws on a token with spaces or
        // another non-numeric token, and split drops trailing empty tokens.
        return Arrays.stream(arrayStr.split(MYSQL_ARRAY_SEPARATOR))
            .map(s -> "null".equals(s) ? null : Long.valueOf(s)).toArray(Long[]::new);
    }
}
