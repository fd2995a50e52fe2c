package com.huawei.devspore.mas.mongo.aspect;

/**
 * The read source chosen for the current thread; null leaves the choice to the router.
 */
public final class DynamicReadRouteHolder {

    /**
     * Per thread: a source set on one thread is not seen by reads made on another thread.
     */
    private static final ThreadLocal<MongoSource> SOURCE = new ThreadLocal<>();

    private DynamicReadRouteHolder() {
    }

    public static MongoSource getSource() {
        return SOURCE.get();
    }

    public static void setSource(MongoSource source) {
        SOURCE.set(source);
    }
}
