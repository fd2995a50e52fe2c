/*
 * Holds the fixed set of command names that count as reads, so a generic command can be told apart
 * from a write by its first key.
 */
package com.huawei.devspore.mas.mongo.core.operaitonexecutor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ReadCommands {

    private ReadCommands() {
    }

    private static Set<String> readCommands = new HashSet<>();

    static {
        readCommands.addAll(Arrays.asList("aggregate", "count", "distinct", "mapReduce"));
        readCommands.add("geoSearch");
        readCommands.add("find");
        readCommands.addAll(Arrays.asList("listCollections", "listDatabases", "listIndexes"));
    }

    /**
     * This is an exact, case-sensitive lookup, so null or any unlisted name gives false.
     */
    public static boolean isReadCommand(String command) {
        return readCommands.contains(command);
    }
}
