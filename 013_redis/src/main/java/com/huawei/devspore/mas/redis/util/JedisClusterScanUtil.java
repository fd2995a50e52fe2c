package com.huawei.devspore.mas.redis.util;

import com.huawei.devspore.mas.redis.model.DcsScanParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.util.SafeEncoder;

/**
 * Pages a SCAN through the master nodes of a cluster, one node after another in host:port order.
 * The cursor given back is the node's own cursor followed by "-" and the node's index; it is "0"
 * once the last node is done, and "0" given in starts at the first node.
 */
public class JedisClusterScanUtil {
    private static final String SEPARATOR = "-";

    private JedisClusterScanUtil() {
    }

    /**
     * Runs one SCAN step on the node that the cursor in params names, and closes every connection
     * of jedisMap.
     *
     * @param params   scan parameters holding the cursor handed back by the previous step
     * @param jedisMap one connection per master node, keyed by host:port
     * @param function the SCAN call; it reads the node's own cursor from params
     * @return the keys of this step and the cursor of the next one
     */
    public static <T> ScanResult<T> scan(DcsScanParams<T> params, Map<String, Jedis> jedisMap,
            Function<Jedis, ScanResult<T>> function) {
        try {
            // Sorting by host:port gives the same node order on every call, so an index in the
            // cursor names the same node each time. Adding or removing a node between calls shifts
            // the indexes.
            List<Jedis> nodes = new ArrayList<>(new TreeMap<>(jedisMap).values());
            T cursor = params.getCursor();
            boolean binary = cursor instanceof byte[];
            // Binary cursors become text here so that one parser handles both cursor types.
            String composite = binary ? SafeEncoder.encode((byte[]) cursor) : String.valueOf(cursor);
            int index = 0;
            String nodeCursor = composite;
            // With no "-" this is a first call, and the whole cursor, usually "0", goes to node 0.
            // For example, "17-1" continues node 1 from its own cursor 17.
            int split = composite.indexOf(SEPARATOR);
            if (split >= 0) {
                nodeCursor = composite.substring(0, split);
                // A non-numeric index throws NumberFormatException.
                index = Integer.parseInt(composite.substring(split + 1));
            }
            // An index past the last node ends the scan with cursor "0" and no keys.
            if (index >= nodes.size()) {
                return new ScanResult<>(ScanParams.SCAN_POINTER_START, new ArrayList<>());
            }
            // function reads the node's cursor from params, so params must be set before the call.
            // This overwrites the caller's composite cursor in params.
            params.setCursor(toCursor(nodeCursor, binary));
            ScanResult<T> result = function.apply(nodes.get(index));
            String next = result.getCursor();
            // Node done: the next call starts the following node at its own cursor 0. For example,
            // "0-2" starts node 2.
            if (ScanParams.SCAN_POINTER_START.equals(next)) {
                index++;
                if (index >= nodes.size()) {
                    // The last node is done, so the plain "0" tells the caller the scan is
                    // complete.
                    return new ScanResult<>(ScanParams.SCAN_POINTER_START, result.getResult());
                }
            }
            return new ScanResult<>(next + SEPARATOR + index, result.getResult());
        } finally {
            // Every connection is closed, including nodes not scanned and also when the scan
            // throws. The caller must not use these Jedis objects afterwards.
            jedisMap.values().forEach(Jedis::close);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T toCursor(String cursor, boolean binary) {
        return (T) (binary ? SafeEncoder.encode(cursor) : cursor);
    }
}
