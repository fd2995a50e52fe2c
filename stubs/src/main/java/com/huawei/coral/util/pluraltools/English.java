/*
 * Stand-in for the maker's util library (com.huawei.coral.util.pluraltools), which no registry
 * serves. Only the member the project calls, written from its callers.
 */
package com.huawei.coral.util.pluraltools;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * English plurals of names. Only the last word of a camel-case, hyphenated or underlined name is
 * changed ("orderItem" gives "orderItems", "order-category" gives "order-categories"); the case of
 * that word's first letter is kept.
 */
public final class English {
    private static final Map<String, String> IRREGULAR = Map.ofEntries(
        Map.entry("person", "people"), Map.entry("man", "men"), Map.entry("woman", "women"),
        Map.entry("child", "children"), Map.entry("tooth", "teeth"), Map.entry("foot", "feet"),
        Map.entry("mouse", "mice"), Map.entry("goose", "geese"), Map.entry("ox", "oxen"),
        Map.entry("index", "indices"), Map.entry("matrix", "matrices"), Map.entry("vertex", "vertices"),
        Map.entry("analysis", "analyses"), Map.entry("crisis", "crises"), Map.entry("thesis", "theses"),
        Map.entry("criterion", "criteria"), Map.entry("phenomenon", "phenomena"),
        Map.entry("datum", "data"), Map.entry("medium", "media"));

    private static final Set<String> UNCOUNTABLE = Set.of("data", "information", "equipment", "news",
        "series", "species", "sheep", "fish", "deer", "metadata", "software", "hardware", "feedback",
        "money", "rice", "staff", "media");

    private static final Set<String> F_TO_VES = Set.of("leaf", "half", "knife", "life", "wife", "wolf",
        "shelf", "thief", "calf", "loaf", "self", "elf");

    private English() {
    }

    public static String plural(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        int start = lastWordStart(name);
        String head = name.substring(0, start);
        String word = name.substring(start);
        if (word.isEmpty()) {
            return name;
        }
        return head + pluralWord(word);
    }

    private static int lastWordStart(String name) {
        for (int i = name.length() - 1; i > 0; i--) {
            char c = name.charAt(i);
            char prev = name.charAt(i - 1);
            if (prev == '-' || prev == '_' || prev == ' ' || prev == '.') {
                return i;
            }
            if (Character.isUpperCase(c) && Character.isLowerCase(prev)) {
                return i;
            }
        }
        return 0;
    }

    private static String pluralWord(String word) {
        String lower = word.toLowerCase(Locale.ROOT);
        boolean allUpper = word.length() > 1 && word.equals(word.toUpperCase(Locale.ROOT));
        if (UNCOUNTABLE.contains(lower)) {
            return word;
        }
        String result;
        String irregular = IRREGULAR.get(lower);
        if (irregular != null) {
            result = irregular;
        } else if (F_TO_VES.contains(lower)) {
            result = lower.endsWith("fe") ? lower.substring(0, lower.length() - 2) + "ves"
                : lower.substring(0, lower.length() - 1) + "ves";
        } else if (lower.endsWith("y") && lower.length() > 1 && !isVowel(lower.charAt(lower.length() - 2))) {
            result = lower.substring(0, lower.length() - 1) + "ies";
        } else if (lower.endsWith("s") || lower.endsWith("x") || lower.endsWith("z") || lower.endsWith("ch")
            || lower.endsWith("sh")) {
            result = lower + "es";
        } else {
            result = lower + "s";
        }
        if (allUpper) {
            return result.toUpperCase(Locale.ROOT);
        }
        // keep the letters of the given word, change only the ending
        int common = 0;
        while (common < result.length() && common < lower.length() && result.charAt(common) == lower.charAt(common)) {
            common++;
        }
        String kept = word.substring(0, common);
        String rest = result.substring(common);
        if (common == 0 && Character.isUpperCase(word.charAt(0))) {
            rest = Character.toUpperCase(rest.charAt(0)) + rest.substring(1);
        }
        return kept + rest;
    }

    private static boolean isVowel(char c) {
        return "aeiou".indexOf(c) >= 0;
    }
}
