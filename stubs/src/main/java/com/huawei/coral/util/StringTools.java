/*
 * Stand-in for the maker's util library (com.huawei.coral.util), which no registry serves.
 * Only the members the project calls, written from their callers.
 */
package com.huawei.coral.util;

import java.util.Locale;

/**
 * Conversions between camel-case ("hump"), underline and hyphen ("middleline") names, and parsing
 * of generic type names such as {@code Page<OrderDTO>}.
 */
public final class StringTools {
    private StringTools() {
    }

    /**
     * "OrderItem" and "orderItem" give "order-item".
     */
    public static String humpToMiddleline(String s) {
        return humpToSeparated(s, '-');
    }

    /**
     * "OrderItem" and "orderItem" give "order_item".
     */
    public static String humpToUnderline(String s) {
        return humpToSeparated(s, '_');
    }

    private static String humpToSeparated(String s, char sep) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 4);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0 && sb.charAt(sb.length() - 1) != sep) {
                    sb.append(sep);
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * "order_item_id" gives "orderItemId"; letters not after an underline keep their case, so a
     * camel-case name is returned unchanged.
     */
    public static String underlineToHump(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        boolean upper = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '_' || c == '-') { // "a-b" (a request parameter form) also gives "aB"
                upper = sb.length() > 0;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }

    public static String lowercaseFirstChar(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toLowerCase(Locale.ROOT) + s.substring(1);
    }

    /**
     * True for a generic type name such as {@code Page<OrderDTO>}.
     */
    public static boolean isGenerics(String s) {
        if (s == null) {
            return false;
        }
        int open = s.indexOf('<');
        return open > 0 && s.endsWith(">") && open < s.length() - 2;
    }

    /**
     * Part {@code idx} of a generic type name: 0 is the outer type, 1 the type argument; a name that
     * is not generic is returned whole.
     */
    public static String parserName(String name, int idx) {
        if (!isGenerics(name)) {
            return name;
        }
        int open = name.indexOf('<');
        return idx == 0 ? name.substring(0, open).trim() : name.substring(open + 1, name.length() - 1).trim();
    }
}
