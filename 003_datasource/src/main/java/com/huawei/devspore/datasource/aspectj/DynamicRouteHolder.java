package com.huawei.devspore.datasource.aspectj;

/**
 * Per-thread node name that pins the statements of the current thread to that node; null means
 * route as configured.
 */
public final class DynamicRouteHolder {

    /**
     * A plain ThreadLocal, so each thread sees only its own node and threads it starts do not
     * inherit it.
     */
    private static final ThreadLocal<String> SOURCE = new ThreadLocal<>();

    private DynamicRouteHolder() {
    }

    /**
     * Null when no node is set on the current thread.
     */
    public static String getSource() {
        return SOURCE.get();
    }

    /**
     * Passing null clears the source of the current thread.
     *
     * @param source node name
     */
    public static void setSource(String source) {
        if (source == null) {
            // Removes the entry instead of storing null, so nothing is left behind on the thread.
            SOURCE.remove();
        } else {
            SOURCE.set(source);
        }
    }
}
