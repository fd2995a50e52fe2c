package com.huawei.devspore.mas.redis.model;

import java.util.Iterator;

import redis.clients.jedis.ScanParams;
import redis.clients.jedis.util.SafeEncoder;

/**
 * Scan parameters that make a cluster SCAN page through the master nodes one after another: the
 * cursor handed back by the scan names the node and that node's own cursor, so the caller just
 * passes it back until it is "0".
 *
 * @param <T> cursor type, String or byte[]
 */
public class DcsScanParams<T> extends ScanParams {
    private static final String MATCH = "MATCH";

    private static final String COUNT = "COUNT";

    /**
     * Holds the composite cursor, the node's own cursor then "-" then the node index, between scan
     * steps.
     */
    private T cursor;

    public DcsScanParams() {
    }

    /**
     * Copies the match and count settings and the cursor.
     */
    public DcsScanParams(DcsScanParams<T> other) {
        // getParams lists each keyword followed by its value, so every loop step takes two
        // entries.
        Iterator<byte[]> params = other.getParams().iterator();
        while (params.hasNext()) {
            // Any keyword other than MATCH or COUNT is not carried over.
            String keyword = SafeEncoder.encode(params.next());
            byte[] value = params.next();
            if (MATCH.equalsIgnoreCase(keyword)) {
                match(value);
            } else if (COUNT.equalsIgnoreCase(keyword)) {
                // COUNT is held as decimal text, so it is parsed back to an int.
                count(Integer.valueOf(SafeEncoder.encode(value)));
            }
        }
        // The reference is shared, not copied: a byte[] cursor is the same array in both objects.
        this.cursor = other.cursor;
    }

    public T getCursor() {
        return cursor;
    }

    public void setCursor(T cursor) {
        this.cursor = cursor;
    }
}
