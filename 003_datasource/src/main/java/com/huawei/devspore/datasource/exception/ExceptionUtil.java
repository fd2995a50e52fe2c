/*
 * Throws a list of collected SQL exceptions as one. A null or empty list does nothing, a single
 * exception is thrown unchanged, and several are folded into the first one.
 */
package com.huawei.devspore.datasource.exception;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * the exception util.
 */
public final class ExceptionUtil {

    private static SQLException mergeException(final List<SQLException> exceptions) {
        SQLException first = exceptions.get(0);
        List<StackTraceElement> stackTraceElements = new ArrayList<>(exceptions.size());
        int level = 0;
        StackTraceElement ste;
        for (SQLException sqlException : exceptions) {
            if (level > 0) {
                ste = new StackTraceElement(sqlException.toString(), "", "", level);
                stackTraceElements.add(ste);
            }
            for (StackTraceElement stackTraceElement : sqlException.getStackTrace()) {
                stackTraceElements.add(stackTraceElement);
            }
            level++;
        }
        // The first exception is changed in place and returned, so its original trace is replaced.
        first.setStackTrace(stackTraceElements.toArray(new StackTraceElement[stackTraceElements.size()]));
        return first;
    }

    /**
     * throw a sql exception.
     *
     * @param exceptions the list of the sql exception
     * @throws SQLException the sql exception
     */
    public static void throwSQLException(final List<SQLException> exceptions) throws SQLException {
        if (null != exceptions && !exceptions.isEmpty()) {
            if (exceptions.size() > 1) {
                throw mergeException(exceptions);
            } else {
                throw exceptions.get(0);
            }
        }
    }
}
