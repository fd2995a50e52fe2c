/*
 * Stand-in for the maker's util library (com.huawei.coral.util), which no registry serves.
 * Only the members the project calls, written from their callers.
 */
package com.huawei.coral.util;

import java.util.Locale;

/**
 * Case changes of the first letter and suffix removal.
 */
public final class ConverterTools {
    private ConverterTools() {
    }

    public static String makeFirstUpper(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    public static String makeFirstLower(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toLowerCase(Locale.ROOT) + s.substring(1);
    }

    /**
     * Removes one trailing {@code suffix} from {@code s}, if it ends with it.
     */
    public static String cleanEndSign(String s, String suffix) {
        if (s == null || suffix == null || suffix.isEmpty() || !s.endsWith(suffix)) {
            return s;
        }
        return s.substring(0, s.length() - suffix.length());
    }
}
