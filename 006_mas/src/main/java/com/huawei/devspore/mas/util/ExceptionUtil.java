package com.huawei.devspore.mas.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * the first lines of the exception's stack trace
     *
     * @param throwable the exception
     * @param lines     how many lines to keep
     * @return the lines joined by line breaks
     */
    public static String getExceptionStackTrace(Throwable throwable, int lines) {
        // printStackTrace ends every line with println, so splitting on the platform separator
        // yields one entry per line.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        // lines = 3 keeps the exception line and its first two "at" frames; 0 gives an empty
        // string, and a negative count makes limit throw IllegalArgumentException.
        return Arrays.stream(writer.toString().split(System.lineSeparator()))
            .limit(lines)
            .collect(Collectors.joining(System.lineSeparator()));
    }
}
