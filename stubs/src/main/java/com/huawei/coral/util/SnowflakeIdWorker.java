/*
 * Stand-in for the maker's util library (com.huawei.coral.util), which no registry serves.
 * Only the member the project calls, written from its callers.
 */
package com.huawei.coral.util;

/**
 * Snowflake-style ids. Layout: milliseconds since 2020-01-01 in the high bits, then 10 bits of
 * worker id (0 here), then a 12-bit sequence within the same millisecond.
 */
public final class SnowflakeIdWorker {
    private static final long EPOCH = 1577836800000L;

    private static final long SEQUENCE_BITS = 12L;

    private static final long WORKER_BITS = 10L;

    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;

    private static long lastTimestamp = -1L;

    private static long sequence = 0L;

    private SnowflakeIdWorker() {
    }

    /**
     * Next id; strictly increasing within this JVM.
     *
     * @return id
     */
    public static synchronized long generateId() {
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return ((timestamp - EPOCH) << (SEQUENCE_BITS + WORKER_BITS)) | sequence;
    }
}
