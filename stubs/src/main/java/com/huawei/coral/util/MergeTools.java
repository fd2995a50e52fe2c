/*
 * Stand-in for the maker's util library (com.huawei.coral.util), which no registry serves.
 * Only the members the project calls, written from their callers.
 */
package com.huawei.coral.util;

import java.io.File;

/**
 * Joins strings, package segments (with ".") and path segments (with the file separator). Null
 * segments are skipped; empty ones are kept, so a trailing "" leaves a trailing separator.
 */
public final class MergeTools {
    private MergeTools() {
    }

    public static String mergeString(String... strings) {
        return join("", strings);
    }

    public static String mergePackage(String... names) {
        return join(".", names);
    }

    public static String mergePath(String... names) {
        return join(File.separator, names);
    }

    private static String join(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) {
            return "";
        }
        boolean first = true;
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            if (!first) {
                sb.append(sep);
            }
            sb.append(part);
            first = false;
        }
        return sb.toString();
    }
}
