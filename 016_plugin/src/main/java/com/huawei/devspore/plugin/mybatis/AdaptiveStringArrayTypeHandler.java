package com.huawei.devspore.plugin.mybatis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.type.TypeException;

/**
 * AdaptiveStringArrayTypeHandler
 *
 */
public class AdaptiveStringArrayTypeHandler extends AdaptiveArrayTypeHandler<String> {

    @Override
    protected String parseArrayToString(Object parameter) {
        // Only String[] is accepted. A backslash and a comma inside an element are escaped with a
        // backslash, so the element reads back whole.
        if (!(parameter instanceof String[])) {
            throw new TypeException("only support String[] but " + parameter.getClass());
        }
        String[] nums = (String[]) parameter;
        return Arrays.stream(nums).map(s -> String.valueOf(s).replace("\\", "\\\\").replace(",", "\\,"))
            .collect(Collectors.joining(MYSQL_ARRAY_SEPARATOR));
    }

    @Override
    protected String[] extractStringToArray(String arrayStr) {
        if (arrayStr == null) {
            return null;
        }
        if (arrayStr.isEmpty()) {
            return new String[0];
        }
        // Only an unescaped comma separates elements, and \, and \\ read as , and \. A null
        // element comes back as the string "null".
        List<String> items = new ArrayList<>();
        StringBuilder item = new StringBuilder();
        for (int i = 0; i < arrayStr.length(); i++) {
            char c = arrayStr.charAt(i);
            if (c == '\\' && i + 1 < arrayStr.length()
                && (arrayStr.charAt(i + 1) == ',' || arrayStr.charAt(i + 1) == '\\')) {
                item.append(arrayStr.charAt(++i));
            } else if (c == MYSQL_ARRAY_SEPARATOR.charAt(0)) {
                items.add(item.toString());
                item.setLength(0);
            } else {
                item.append(c);
            }
        }
        items.add(item.toString());
        return items.toArray(new String[0]);
    }
}
