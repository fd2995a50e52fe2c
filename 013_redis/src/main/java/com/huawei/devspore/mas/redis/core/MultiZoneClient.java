/*
 * Exposes one Redis command interface over several clusters, held as a map of adapters keyed by
 * cluster name, and leaves the choice of cluster to an AbstractStrategyMode. Each mutating command
 * is wrapped in a lambda and passed through write, which gives the strategy the command, the
 * client map, a command name and one routing key string. Each reading command passes through read,
 * which first honours a route taken from ReadRouteHolder and otherwise defers to the strategy's
 * read path. Both paths call the optional injection hook before any routing. The
 * router-configuration callbacks change the strategy's shared state (active cluster and per-zone
 * readability), so later calls see the change, and close shuts every adapter.
 */
package com.huawei.devspore.mas.redis.core;

import com.huawei.devspore.mas.injection.InjectionManagement;
import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;
import com.huawei.devspore.mas.redis.aspect.ReadRouteHolder;
import com.huawei.devspore.mas.redis.aspect.RedisSource;
import com.huawei.devspore.mas.redis.config.RouterConfigurationListener;
import com.huawei.devspore.mas.redis.core.operation.DevsporeDataOperation;
import com.huawei.devspore.mas.redis.core.strategy.AbstractStrategyMode;
import com.huawei.devspore.mas.redis.exception.DcsException;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import lombok.Builder;
import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.ZParams;
import redis.clients.jedis.args.FlushMode;
import redis.clients.jedis.params.SetParams;
import redis.clients.jedis.params.ZAddParams;
import redis.clients.jedis.params.ZIncrByParams;
import redis.clients.jedis.resps.KeyedZSetElement;

/**
 * 多活多Redis客户端
 *
 */
@Data
@Builder
public class MultiZoneClient implements DevsporeDataOperation, Closeable, RouterConfigurationListener {
    /**
     * Used only by the two configuration callbacks, to record changes of the active cluster and of
     * a zone's readability.
     */
    private static final Logger log = LoggerFactory.getLogger(MultiZoneClient.class);

    /**
     * 策略模式
     */
    private AbstractStrategyMode strategyMode;

    /**
     * 注入管理类
     */
    private InjectionManagement injectionManagement;

    /**
     * 各集群的Redis客户端
     */
    private Map<String, RedisAdapter> clients;

    /**
     * Logs only when the incoming name differs from the current active cluster, yet always writes
     * it back, so a repeated notification is silent. The value is stored in the strategy's state
     * object; this class keeps no copy of its own.
     */
    @Override
    public void onActiveChanged(String value) {
        // equals is called on the current value, so the state must already hold a non-null active
        // name when this callback first fires; a null current value makes this line throw
        // NullPointerException.
        if (!strategyMode.getState().getActive().equals(value)) {
            log.info("active dc is changed to {}", value);
        }
        strategyMode.getState().setActive(value);
    }

    /**
     * Map.put returns the previous flag, so the log shows the transition, for example "az1
     * readable state true changed to false". On the first report for a zone the old value is null.
     * Unlike onActiveChanged, this logs on every call, even when the flag is unchanged.
     */
    @Override
    public void onReadableChanged(String az, boolean readable) {
        Boolean old = strategyMode.getState().getReadableMap().put(az, readable);
        log.info("{} readable state {} changed to {}", az, old, readable);
    }

    /**
     * 执行在Active集群上的操作
     *
     * @param command redis原生方法
     * @param <T>     redis原生方法返回值泛型
     * @return redis方法操作的返回结果
     */
    public <T> T executeOnActiveClient(Function<RedisAdapter, T> command) {
        // Goes straight to the strategy. It skips both the injection hook and the per-thread read
        // route that read applies, so the strategy alone picks the target from clients.
        return strategyMode.executeOnActiveClient(
                command, clients
        );
    }

    /**
     * 执行在非Active集群上的操作
     *
     * @param command redis原生方法
     * @param <T>     redis原生方法返回值泛型
     * @return redis方法操作的返回结果
     */
    public <T> T executeOnNotActiveClient(Function<RedisAdapter, T> command) {
        // Like executeOnActiveClient, this skips the injection hook and the read route; which
        // clusters count as not active is decided inside the strategy.
        return strategyMode.executeOnNotActiveClient(
                command, clients
        );
    }

    /**
     * 执行在本地集群上的操作
     *
     * @param command redis原生方法
     * @param <T>     redis原生方法返回值泛型
     * @return redis方法操作的返回结果
     */
    public <T> T executeOnLocalClient(Function<RedisAdapter, T> command) {
        // The same strategy call that read uses when the read route is LOCAL, but reached here
        // without the injection hook running first.
        return strategyMode.executeOnLocalClient(
                command, clients
        );
    }

    /**
     * 执行在远端集群上的操作
     *
     * @param command redis原生方法
     * @param <T>     redis原生方法返回值泛型
     * @return redis方法操作的返回结果
     */
    public <T> T executeOnRemoteClient(Function<RedisAdapter, T> command) {
        // Another direct strategy call with no injection hook; the remote target is chosen by the
        // strategy from the same client map.
        return strategyMode.executeOnRemoteClient(
                command, clients
        );
    }

    /**
     * 写操作
     *
     * @param command redis原生方法
     * @param method  方法
     * @param key     key值
     * @param <T>     redis原生方法返回值泛型
     * @return redis方法操作的返回结果
     */
    public <T> T write(Function<RedisAdapter, T> command, String method, String key) {
        // The hook is optional. When the builder was given no InjectionManagement, the field is
        // null and writes go straight to the strategy. The hook runs before routing, so anything
        // it throws stops the write before any cluster is touched.
        if (injectionManagement != null) {
            injectionManagement.inject();
        }
        // Unlike read, write gives the strategy a command name and a single key string. Each
        // caller chooses which of its keys that is: often the first of a varargs array, sometimes
        // the destination key or the script text. byte[] keys are decoded as UTF-8 first.
        return strategyMode.executeWrite(
                command, clients, method, key
        );
    }

    /**
     * 读操作，优先按当前线程指定的读路由执行
     *
     * @param command redis原生方法
     * @param key     key值
     * @param <T>     redis原生方法返回值泛型
     * @return redis方法操作的返回结果
     */
    public <T> T read(Function<RedisAdapter, T> command, String... key) {
        // Same optional hook as write. It runs before the route is resolved, so it also runs for
        // reads that are then forced to a specific cluster.
        if (injectionManagement != null) {
            injectionManagement.inject();
        }

        // A route found in ReadRouteHolder takes precedence over the strategy's own read choice.
        // When none is set, the value is null and the call falls through to executeRead.
        RedisSource redisSource = ReadRouteHolder.getSource();
        if (redisSource != null) {
            // Only LOCAL and ACTIVE are mapped. Any other RedisSource constant raises DcsException
            // instead of falling back to executeRead, so adding a source constant also needs a new
            // case here.
            switch (redisSource) {
                case LOCAL:
                    return strategyMode.executeOnLocalClient(command, clients);
                case ACTIVE:
                    return strategyMode.executeOnActiveClient(command, clients);
                default:
                    throw new DcsException("unsupported redis source");
            }
        }

        // Default path: executeRead receives only the command and the client map and decides which
        // cluster serves the read.
        return strategyMode.executeRead(command, clients);
    }

    /**
     * Passes the pipeline function straight to the strategy, with no injection hook and no read
     * route, so the choice of cluster for the whole pipeline rests with the strategy.
     */
    public <R> R executePipeline(final Function<Pipeline, R> function) {
        return strategyMode.executePipeline(function, clients);
    }

    /**
     * Closes each adapter in the map's iteration order. An exception from one close propagates out
     * of forEach, and the adapters after it are not reached. A clients map never set on the
     * builder is null, and this throws NullPointerException.
     */
    @Override
    public void close() {
        this.clients.values().forEach(RedisAdapter::close);
    }

    @Override
    public Integer getMasterNodesCount() {
        // Cluster metadata goes through read, so a thread read route of LOCAL or ACTIVE decides
        // whose node count is reported.
        return read(DevsporeDataOperation::getMasterNodesCount);
    }

    @Override
    public Map<String, JedisPool> getClusterNodes() {
        // The returned pools belong to the single cluster the read path selects; no merging across
        // clusters happens here.
        return read(DevsporeDataOperation::getClusterNodes);
    }

    @Override
    public Jedis getConnectionFromSlot(Integer slot) {
        // The Jedis connection comes from the cluster chosen by read. No key string reaches read,
        // so only the read route or the strategy's default decides whose slot is used.
        return read(client -> client.getConnectionFromSlot(slot));
    }

    @Override
    public String set(String key, String value) {
        // Plain SET goes through write under the name "set", with the key itself as the routing
        // key.
        return write(client -> client.set(key, value), "set", key);
    }

    @Override
    public String set(byte[] key, byte[] value) {
        // Binary overloads decode the key bytes as UTF-8 only to give the strategy a string key;
        // the command still sends the original bytes. Malformed UTF-8 turns into replacement
        // characters, so two different binary keys can yield the same routing string. A null key
        // throws NullPointerException before write is entered.
        return write(client -> client.set(key, value), "set", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String set(String key, String value, SetParams params) {
        // SET options such as NX or an expiry in params do not change routing; the strategy still
        // receives the name "set".
        return write(client -> client.set(key, value, params), "set", key);
    }

    @Override
    public String set(byte[] key, byte[] value, SetParams params) {
        return write(client -> client.set(key, value, params), "set", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long setnx(String key, String value) {
        // setnx passes its own command name rather than "set" to executeWrite, even though both
        // store a string value.
        return write(client -> client.setnx(key, value), "setnx", key);
    }

    @Override
    public Long setnx(byte[] key, byte[] value) {
        return write(client -> client.setnx(key, value), "setnx", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String setex(String key, Long seconds, String value) {
        // The expiry is carried in the command itself; the strategy sees only the name "setex" and
        // the key.
        return write(client -> client.setex(key, seconds, value), "setex", key);
    }

    @Override
    public String setex(byte[] key, Long ttl, byte[] value) {
        return write(client -> client.setex(key, ttl, value), "setex", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String psetex(String key, Long milliseconds, String value) {
        // Same as setex but with a millisecond expiry; the routing name is "psetex".
        return write(client -> client.psetex(key, milliseconds, value), "psetex", key);
    }

    @Override
    public String psetex(byte[] key, Long milliseconds, byte[] value) {
        return write(client -> client.psetex(key, milliseconds, value), "psetex", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String get(String key) {
        // read takes its keys as varargs; here that array holds just the key.
        return read(client -> client.get(key), key);
    }

    @Override
    public byte[] get(byte[] key) {
        // No key string is given to read in this overload, unlike the String form, which passes
        // the key.
        return read(client -> client.get(key));
    }

    @Override
    public Boolean exists(String key) {
        // Here the varargs array given to read is {"exists", key}: the command name sits in the
        // first slot and the key in the second, unlike get, which passes only the key.
        return read(client -> client.exists(key), "exists", key);
    }

    @Override
    public Boolean exists(byte[] key) {
        return read(client -> client.exists(key), "exists", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long exists(String... keys) {
        // Only keys[0] is passed after the name. An empty keys array throws
        // ArrayIndexOutOfBoundsException before read runs.
        return read(client -> client.exists(keys), "exists", keys[0]);
    }

    @Override
    public Long exists(byte[]... keys) {
        // The first binary key is decoded for the read arguments; an empty array fails on keys[0]
        // before any routing.
        return read(client -> client.exists(keys), "exists", new String(keys[0], StandardCharsets.UTF_8));
    }

    @Override
    public Long persist(String key) {
        // Removing a key's expiry changes data, so persist is routed as a write named "persist".
        return write(client -> client.persist(key), "persist", key);
    }

    @Override
    public Long persist(byte[] key) {
        return write(client -> client.persist(key), "persist", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long del(String key) {
        // Deletes pass through write and so reach the injection hook and executeWrite like every
        // other mutation here.
        return write(client -> client.del(key), "del", key);
    }

    @Override
    public Long del(byte[] key) {
        return write(client -> client.del(key), "del", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long unlink(String key) {
        // UNLINK removes the key like DEL, but Redis frees the memory asynchronously; routing is
        // the same as del.
        return write(client -> client.unlink(key), "unlink", key);
    }

    @Override
    public Long unlink(byte[] key) {
        return write(client -> client.unlink(key), "unlink", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long unlink(String... keys) {
        // Multi-key unlink gives the strategy keys[0] only; all keys still travel in the single
        // command.
        return write(client -> client.unlink(keys), "unlink", keys[0]);
    }

    @Override
    public Long unlink(byte[]... keys) {
        return write(client -> client.unlink(keys), "unlink", new String(keys[0], StandardCharsets.UTF_8));
    }

    @Override
    public String type(String key) {
        // Type lookups are reads and follow the thread read route when one is set.
        return read(client -> client.type(key), key);
    }

    @Override
    public String type(byte[] key) {
        return read(client -> client.type(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public byte[] dump(String key) {
        // DUMP returns the serialized value as bytes whatever the key's type, so both overloads
        // return byte[]. restore below accepts those bytes back.
        return read(client -> client.dump(key), key);
    }

    @Override
    public byte[] dump(byte[] key) {
        return read(client -> client.dump(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long move(byte[] key, int dbIndex) {
        // The database index is sent to the selected cluster with the command but plays no part in
        // routing.
        return write(client -> client.move(key, dbIndex), "move", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long move(String key, int dbIndex) {
        return write(client -> client.move(key, dbIndex), "move", key);
    }

    @Override
    public byte[] randomBinaryKey() {
        // With no key argument to route on, the read route or the strategy's default alone picks
        // whose random key is returned.
        return read(client -> client.randomBinaryKey(), "");
    }

    @Override
    public String randomKey() {
        // Same routing as randomBinaryKey, with the key returned as a String.
        return read(client -> client.randomKey(), "");
    }

    @Override
    public String restore(String key, Long ttl, byte[] serializedValue) {
        // Writes the serialized bytes that dump produced under key with the given ttl; routed as a
        // write named "restore".
        return write(client -> client.restore(key, ttl, serializedValue), "restore", key);
    }

    @Override
    public String restore(byte[] key, Long ttl, byte[] serializedValue) {
        return write(client -> client.restore(key, ttl, serializedValue), "restore", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> keys(String expression) {
        // The glob pattern itself is what read receives as its key string, for example "user:*";
        // the match runs on the cluster that read routes to.
        return read(client -> client.keys(expression), expression);
    }

    @Override
    public Set<byte[]> keys(byte[] expression) {
        return read(client -> client.keys(expression), new String(expression, StandardCharsets.UTF_8));
    }

    @Override
    public Long ttl(String key) {
        // TTL in seconds; as a read it reflects the copy on whichever cluster the read route or
        // strategy selects.
        return read(client -> client.ttl(key), key);
    }

    @Override
    public Long ttl(byte[] key) {
        return read(client -> client.ttl(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long pttl(String key) {
        // Millisecond form of ttl, with the same read routing.
        return read(client -> client.pttl(key), key);
    }

    @Override
    public Long pttl(byte[] key) {
        return read(client -> client.pttl(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long touch(String key) {
        // TOUCH updates a key's last-access time on the server, yet here it is routed as a read,
        // so it follows the thread read route rather than executeWrite.
        return read(client -> client.touch(key), key);
    }

    @Override
    public Long touch(byte[] key) {
        return read(client -> client.touch(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Boolean setbit(String key, Long offset, boolean value) {
        // Bit writes go through write under "setbit"; the offset does not affect routing.
        return write(client -> client.setbit(key, offset, value), "setbit", key);
    }

    @Override
    public Boolean setbit(byte[] key, long offset, boolean value) {
        return write(client -> client.setbit(key, offset, value), "setbit", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Boolean setbit(String key, Long offset, String value) {
        // This overload takes the bit as a String instead of a boolean; both overloads route the
        // same way under "setbit".
        return write(client -> client.setbit(key, offset, value), "setbit", key);
    }

    @Override
    public Boolean setbit(byte[] key, Long offset, byte[] value) {
        return write(client -> client.setbit(key, offset, value), "setbit", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Boolean getbit(String key, Long offset) {
        // Bit reads route like other reads; offset only reaches the command.
        return read(client -> client.getbit(key, offset), key);
    }

    @Override
    public Boolean getbit(byte[] key, long offset) {
        return read(client -> client.getbit(key, offset), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long expire(String key, Long seconds) {
        // Relative expiry in seconds, routed as a write named "expire".
        return write(client -> client.expire(key, seconds), "expire", key);
    }

    @Override
    public Long expire(byte[] key, Long seconds) {
        return write(client -> client.expire(key, seconds), "expire", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long expireAt(String key, Long unixTime) {
        // expireAt and pexpireAt take absolute Unix times, in seconds and in milliseconds, rather
        // than durations; both are writes.
        return write(client -> client.expireAt(key, unixTime), "expireAt", key);
    }

    @Override
    public Long expireAt(byte[] key, Long unixTime) {
        return write(client -> client.expireAt(key, unixTime), "expireAt", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long pexpire(String key, Long milliseconds) {
        // Millisecond duration form of expire.
        return write(client -> client.pexpire(key, milliseconds), "pexpire", key);
    }

    @Override
    public Long pexpire(byte[] key, Long milliseconds) {
        return write(client -> client.pexpire(key, milliseconds), "pexpire", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long pexpireAt(String key, Long millisecondsTimestamp) {
        // Absolute millisecond timestamp form, routed under "pexpireAt".
        return write(client -> client.pexpireAt(key, millisecondsTimestamp), "pexpireAt", key);
    }

    @Override
    public Long pexpireAt(byte[] key, Long millisecondsTimestamp) {
        return write(client -> client.pexpireAt(key, millisecondsTimestamp), "pexpireAt", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long append(String key, String value) {
        // APPEND returns the string's new length, for example appending "cd" to "ab" returns 4.
        return write(client -> client.append(key, value), "append", key);
    }

    @Override
    public Long append(byte[] key, byte[] value) {
        return write(client -> client.append(key, value), "append", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String substr(String key, Integer start, Integer end) {
        // read again gets {"substr", key} as its varargs, with the name first, as in exists.
        return read(client -> client.substr(key, start, end), "substr", key);
    }

    @Override
    public byte[] substr(byte[] key, Integer start, Integer end) {
        return read(client -> client.substr(key, start, end), "substr", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long decr(String key) {
        // Counter updates are read-modify-write on the server, so they route through write; the
        // result is the value after the change, for example 5 becomes 4.
        return write(client -> client.decr(key), "decr", key);
    }

    @Override
    public Long decr(byte[] key) {
        return write(client -> client.decr(key), "decr", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long decrBy(String key, Long decrement) {
        // For example decrBy(k, 3) on a value of 10 returns 7.
        return write(client -> client.decrBy(key, decrement), "decrBy", key);
    }

    @Override
    public Long decrBy(byte[] key, Long decrement) {
        return write(client -> client.decrBy(key, decrement), "decrBy", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String getSet(String key, String value) {
        // Returns the old value while storing the new one; because it mutates, it goes through
        // write although it also reads.
        return write(client -> client.getSet(key, value), "getSet", key);
    }

    @Override
    public byte[] getSet(byte[] key, byte[] value) {
        return write(client -> client.getSet(key, value), "getSet", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long incr(String key) {
        // A missing key is treated as 0 by Redis, so the first incr on it returns 1.
        return write(client -> client.incr(key), "incr", key);
    }

    @Override
    public Long incr(byte[] key) {
        return write(client -> client.incr(key), "incr", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long incrBy(String key, Long increment) {
        // For example incrBy(k, 5) on 10 returns 15; routed under "incrBy".
        return write(client -> client.incrBy(key, increment), "incrBy", key);
    }

    @Override
    public Long incrBy(byte[] key, Long increment) {
        return write(client -> client.incrBy(key, increment), "incrBy", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long strlen(String key) {
        // Length in bytes of the stored string, read from the routed cluster.
        return read(client -> client.strlen(key), key);
    }

    @Override
    public Long strlen(byte[] key) {
        return read(client -> client.strlen(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long del(String... keys) {
        // Multi-key delete routes on keys[0]; an empty keys array throws
        // ArrayIndexOutOfBoundsException before the write path.
        return write(client -> client.del(keys), "del", keys[0]);
    }

    @Override
    public Long del(byte[]... keys) {
        return write(client -> client.del(keys), "del", new String(keys[0], StandardCharsets.UTF_8));
    }

    @Override
    public Double incrByFloat(String key, Double increment) {
        // For example incrByFloat(k, 0.1) on "10.5" returns 10.6.
        return write(client -> client.incrByFloat(key, increment), "incrByFloat", key);
    }

    @Override
    public Double incrByFloat(byte[] key, Double increment) {
        return write(client -> client.incrByFloat(key, increment), "incrByFloat", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public ScanResult<String> scan(String cursor, ScanParams params) {
        // The cursor is not given to read; "scan" is its only key string. A SCAN cursor only has
        // meaning on the server that issued it, so successive calls in one iteration must reach
        // the same cluster, which holds only while the read route stays the same.
        return read(client -> client.scan(cursor, params), "scan");
    }

    @Override
    public ScanResult<byte[]> scan(byte[] cursor, ScanParams params) {
        return read(client -> client.scan(cursor, params), "scan");
    }

    @Override
    public List<String> mget(String... keys) {
        // All keys are given to read as its varargs.
        return read(client -> client.mget(keys), keys);
    }

    @Override
    public List<byte[]> mget(byte[]... keys) {
        // Each binary key is decoded to a String up front, one per element, so the whole key list
        // reaches read; a null element throws NullPointerException here. MGET itself sends the
        // original byte arrays.
        String[] stringKeys = Arrays.stream(keys).map(key -> new String(key, StandardCharsets.UTF_8)).toArray(String[]::new);
        return read(client -> client.mget(keys), stringKeys);
    }

    @Override
    public String mset(String... keysvalues) {
        // keysvalues alternates key and value, so keysvalues[0] is the first key; for example
        // ("a","1","b","2") routes on "a".
        return write(client -> client.mset(keysvalues), "mset", keysvalues[0]);
    }

    @Override
    public String mset(byte[]... keysvalues) {
        return write(client -> client.mset(keysvalues), "mset", new String(keysvalues[0], StandardCharsets.UTF_8));
    }

    @Override
    public Long msetnx(String... keysvalues) {
        // MSETNX sets all pairs or none and returns 1 or 0; routing still uses only the first key.
        return write(client -> client.msetnx(keysvalues), "msetnx", keysvalues[0]);
    }

    @Override
    public Long msetnx(byte[]... keysvalues) {
        return write(client -> client.msetnx(keysvalues), "msetnx", new String(keysvalues[0], StandardCharsets.UTF_8));
    }

    @Override
    public String rename(String oldkey, String newkey) {
        // Routes on the old key; the strategy never sees the new key.
        return write(client -> client.rename(oldkey, newkey), "rename", oldkey);
    }

    @Override
    public String rename(byte[] oldkey, byte[] newkey) {
        return write(client -> client.rename(oldkey, newkey), "rename", new String(oldkey, StandardCharsets.UTF_8));
    }

    @Override
    public Long renamenx(String oldkey, String newkey) {
        // Same routing as rename; returns 0 when newkey already exists.
        return write(client -> client.renamenx(oldkey, newkey), "renamenx", oldkey);
    }

    @Override
    public Long renamenx(byte[] oldkey, byte[] newkey) {
        return write(client -> client.renamenx(oldkey, newkey), "renamenx", new String(oldkey, StandardCharsets.UTF_8));
    }

    @Override
    public String getrange(String key, Long startOffset, Long endOffset) {
        // Offsets are inclusive and may be negative to count from the end; routing uses the key
        // only.
        return read(client -> client.getrange(key, startOffset, endOffset), key);
    }

    @Override
    public byte[] getrange(byte[] key, long startOffset, long endOffset) {
        return read(client -> client.getrange(key, startOffset, endOffset), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long setrange(String key, Long offset, String value) {
        // Overwrites bytes starting at offset and returns the new string length.
        return write(client -> client.setrange(key, offset, value), "setrange", key);
    }

    @Override
    public Long setrange(byte[] key, Long offset, byte[] value) {
        return write(client -> client.setrange(key, offset, value), "setrange", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String lindex(String key, Long index) {
        // Negative indexes count from the tail, so -1 reads the last element.
        return read(client -> client.lindex(key, index), key);
    }

    @Override
    public byte[] lindex(byte[] key, Long index) {
        return read(client -> client.lindex(key, index), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long linsert(String key, Boolean isBefore, String pivot, String value) {
        // Routes on the key; pivot, value and the before/after flag only reach the command.
        return write(client -> client.linsert(key, isBefore, pivot, value), "linsert", key);
    }

    @Override
    public Long linsert(byte[] key, Boolean isBefore, byte[] pivot, byte[] value) {
        return write(client -> client.linsert(key, isBefore, pivot, value), "linsert", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long llen(String key) {
        return read(client -> client.llen(key), key);
    }

    @Override
    public Long llen(byte[] key) {
        return read(client -> client.llen(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String lpop(String key) {
        // Popping removes the element, so although a value comes back this is a write.
        return write(client -> client.lpop(key), "lpop", key);
    }

    @Override
    public byte[] lpop(byte[] key) {
        return write(client -> client.lpop(key), "lpop", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long lpush(String key, String... string) {
        // Elements are pushed one after another at the head, so lpush(k, "a", "b") leaves "b"
        // first.
        return write(client -> client.lpush(key, string), "lpush", key);
    }

    @Override
    public Long lpush(byte[] key, byte[]... string) {
        return write(client -> client.lpush(key, string), "lpush", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long lpushx(String key, String... string) {
        // Pushes only when the list already exists; otherwise Redis returns 0 and stores nothing.
        return write(client -> client.lpushx(key, string), "lpushx", key);
    }

    @Override
    public Long lpushx(byte[] key, byte[]... string) {
        return write(client -> client.lpushx(key, string), "lpushx", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> lrange(String key, Long start, Long stop) {
        // stop is inclusive, and lrange(k, 0, -1) returns the whole list.
        return read(client -> client.lrange(key, start, stop), key);
    }

    @Override
    public List<byte[]> lrange(byte[] key, Long start, Long stop) {
        return read(client -> client.lrange(key, start, stop), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long lrem(String key, Long count, String value) {
        // A positive count removes matches from the head, a negative count removes them from the
        // tail, and 0 removes every match.
        return write(client -> client.lrem(key, count, value), "lrem", key);
    }

    @Override
    public Long lrem(byte[] key, Long count, byte[] value) {
        return write(client -> client.lrem(key, count, value), "lrem", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String lset(String key, Long index, String value) {
        // Replaces the element at index; Redis rejects an index beyond the list.
        return write(client -> client.lset(key, index, value), "lset", key);
    }

    @Override
    public String lset(byte[] key, Long index, byte[] value) {
        return write(client -> client.lset(key, index, value), "lset", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String ltrim(String key, Long start, Long stop) {
        // Keeps only the inclusive range from start to stop and drops the rest.
        return write(client -> client.ltrim(key, start, stop), "ltrim", key);
    }

    @Override
    public String ltrim(byte[] key, Long start, Long stop) {
        return write(client -> client.ltrim(key, start, stop), "ltrim", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String rpop(String key) {
        // Tail pop; routed as a write for the same reason as lpop.
        return write(client -> client.rpop(key), "rpop", key);
    }

    @Override
    public byte[] rpop(byte[] key) {
        return write(client -> client.rpop(key), "rpop", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> rpop(String key, int count) {
        // Pops up to count elements from the tail in one call.
        return write(client -> client.rpop(key, count), "rpop", key);
    }

    @Override
    public List<byte[]> rpop(byte[] key, int count) {
        return write(client -> client.rpop(key, count), "rpop", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> brpop(Integer timeout, String... keys) {
        // Blocking pops are routed as writes; the caller may wait up to timeout seconds on
        // whatever executeWrite runs, and routing uses keys[0].
        return write(client -> client.brpop(timeout, keys), "brpop", keys[0]);
    }

    @Override
    public List<byte[]> brpop(Integer timeout, byte[]... keys) {
        // Every key is decoded, though only stringKeys[0] reaches write; a null element still
        // throws NullPointerException during this conversion.
        String[] stringKeys = Arrays.stream(keys).map(key -> new String(key, StandardCharsets.UTF_8)).toArray(String[]::new);
        return write(client -> client.brpop(timeout, keys), "brpop", stringKeys[0]);
    }

    @Override
    public String rpoplpush(String srckey, String dstkey) {
        // Moves the tail of srckey to the head of dstkey; routes on the source key.
        return write(client -> client.rpoplpush(srckey, dstkey), "rpoplpush", srckey);
    }

    @Override
    public byte[] rpoplpush(byte[] srckey, byte[] dstkey) {
        return write(client -> client.rpoplpush(srckey, dstkey), "rpoplpush", new String(srckey, StandardCharsets.UTF_8));
    }

    @Override
    public Long rpush(String key, String... string) {
        // Appends at the tail, so rpush(k, "a", "b") leaves "b" last.
        return write(client -> client.rpush(key, string), "rpush", key);
    }

    @Override
    public Long rpush(byte[] key, byte[]... string) {
        return write(client -> client.rpush(key, string), "rpush", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long rpushx(String key, String... string) {
        // Tail push that stores nothing when the list is missing.
        return write(client -> client.rpushx(key, string), "rpushx", key);
    }

    @Override
    public Long rpushx(byte[] key, byte[]... string) {
        return write(client -> client.rpushx(key, string), "rpushx", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long hdel(String key, String... field) {
        // Returns the number of fields actually removed; missing fields count 0.
        return write(client -> client.hdel(key, field), "hdel", key);
    }

    @Override
    public Long hdel(byte[] key, byte[]... field) {
        return write(client -> client.hdel(key, field), "hdel", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Boolean hexists(String key, String field) {
        // Field checks are reads and use the key as read's key string.
        return read(client -> client.hexists(key, field), key);
    }

    @Override
    public Boolean hexists(byte[] key, byte[] field) {
        return read(client -> client.hexists(key, field), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String hget(String key, String field) {
        // Returns null when the key or the field is absent, per Redis HGET.
        return read(client -> client.hget(key, field), key);
    }

    @Override
    public byte[] hget(byte[] key, byte[] field) {
        return read(client -> client.hget(key, field), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Map<String, String> hgetAll(String key) {
        // Returns the whole hash as stored on the cluster read selects.
        return read(client -> client.hgetAll(key), key);
    }

    @Override
    public Map<byte[], byte[]> hgetAll(byte[] key) {
        return read(client -> client.hgetAll(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long hincrBy(String key, String field, Long value) {
        // Integer increment of one hash field; returns the field's new value.
        return write(client -> client.hincrBy(key, field, value), "hincrBy", key);
    }

    @Override
    public Long hincrBy(byte[] key, byte[] field, Long value) {
        return write(client -> client.hincrBy(key, field, value), "hincrBy", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Double hincrByFloat(String key, String field, Double value) {
        // Float increment of one hash field, for example 1.5 plus 0.25 gives 1.75.
        return write(client -> client.hincrByFloat(key, field, value), "hincrByFloat", key);
    }

    @Override
    public Double hincrByFloat(byte[] key, byte[] field, Double value) {
        return write(client -> client.hincrByFloat(key, field, value), "hincrByFloat", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> hkeys(String key) {
        // Field names of the hash from the routed cluster.
        return read(client -> client.hkeys(key), key);
    }

    @Override
    public Set<byte[]> hkeys(byte[] key) {
        return read(client -> client.hkeys(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long hlen(String key) {
        // Number of fields, 0 when the key is missing.
        return read(client -> client.hlen(key), key);
    }

    @Override
    public Long hlen(byte[] key) {
        return read(client -> client.hlen(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> hmget(String key, String... fields) {
        // Values come back in field order, with null for a missing field.
        return read(client -> client.hmget(key, fields), key);
    }

    @Override
    public List<byte[]> hmget(byte[] key, byte[]... fields) {
        return read(client -> client.hmget(key, fields), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String hmset(String key, Map<String, String> hash) {
        // Sets every entry of hash in one command and routes on the key.
        return write(client -> client.hmset(key, hash), "hmset", key);
    }

    @Override
    public String hmset(byte[] key, Map<byte[], byte[]> hash) {
        return write(client -> client.hmset(key, hash), "hmset", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long hset(String key, String field, String value) {
        // Returns 1 when the field is new and 0 when an existing value was overwritten.
        return write(client -> client.hset(key, field, value), "hset", key);
    }

    @Override
    public Long hset(byte[] key, byte[] field, byte[] value) {
        return write(client -> client.hset(key, field, value), "hset", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long hset(String key, Map<String, String> hash) {
        // Returns the number of new fields; for example a 3-entry map where 1 field already
        // existed returns 2.
        return write(client -> client.hset(key, hash), "hset", key);
    }

    @Override
    public Long hset(byte[] key, Map<byte[], byte[]> hash) {
        return write(client -> client.hset(key, hash), "hset", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long hsetnx(String key, String field, String value) {
        // Sets the field only when it is absent; returns 1 or 0 accordingly.
        return write(client -> client.hsetnx(key, field, value), "hsetnx", key);
    }

    @Override
    public Long hsetnx(byte[] key, byte[] field, byte[] value) {
        return write(client -> client.hsetnx(key, field, value), "hsetnx", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long hstrlen(String key, String field) {
        // Byte length of one field's value, read from the routed cluster.
        return read(client -> client.hstrlen(key, field), key);
    }

    @Override
    public Long hstrlen(byte[] key, byte[] field) {
        return read(client -> client.hstrlen(key, field), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> hvals(String key) {
        // All values of the hash in Redis order.
        return read(client -> client.hvals(key), key);
    }

    @Override
    public List<byte[]> hvals(byte[] key) {
        return read(client -> client.hvals(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor) {
        // This overload gives read the key; the ScanParams overloads below give read no key
        // strings at all.
        return read(client -> client.hscan(key, cursor), key);
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor) {
        return read(client -> client.hscan(key, cursor), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor, ScanParams params) {
        // As with scan, the cursor stays valid only if later pages reach the same cluster.
        return read(client -> client.hscan(key, cursor, params));
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor, ScanParams params) {
        return read(client -> client.hscan(key, cursor, params));
    }

    @Override
    public Long sadd(String key, String... member) {
        // Duplicates count once, so sadd(k, "x", "x") on an empty set returns 1.
        return write(client -> client.sadd(key, member), "sadd", key);
    }

    @Override
    public Long sadd(byte[] key, byte[]... member) {
        return write(client -> client.sadd(key, member), "sadd", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long scard(String key) {
        // Set size from the routed cluster, 0 when missing.
        return read(client -> client.scard(key), key);
    }

    @Override
    public Long scard(byte[] key) {
        return read(client -> client.scard(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> sdiff(String... keys) {
        // SDIFF subtracts the later sets from the first one, so argument order matters; all keys
        // go to read.
        return read(client -> client.sdiff(keys), keys);
    }

    @Override
    public Set<byte[]> sdiff(byte[]... keys) {
        // Decodes all set keys so that each one reaches read as a String.
        String[] stringKeys = Arrays.stream(keys).map(key -> new String(key, StandardCharsets.UTF_8)).toArray(String[]::new);
        return read(client -> client.sdiff(keys), stringKeys);
    }

    @Override
    public Long sdiffstore(String dstkey, String... keys) {
        // Routes on keys[0], the first source set, not on dstkey, although dstkey is the key being
        // written; an empty keys array throws before the write.
        return write(client -> client.sdiffstore(dstkey, keys), "sdiffstore", keys[0]);
    }

    @Override
    public Long sdiffstore(byte[] dstkey, byte[]... keys) {
        return write(client -> client.sdiffstore(dstkey, keys), "sdiffstore", new String(keys[0], StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> sinter(String... keys) {
        // Intersection of all the given sets, computed on one cluster.
        return read(client -> client.sinter(keys), keys);
    }

    @Override
    public Set<byte[]> sinter(byte[]... keys) {
        String[] stringKeys = Arrays.stream(keys).map(key -> new String(key, StandardCharsets.UTF_8)).toArray(String[]::new);
        return read(client -> client.sinter(keys), stringKeys);
    }

    @Override
    public Long sinterstore(String dstkey, String... keys) {
        // Same routing choice as sdiffstore: keys[0] rather than dstkey.
        return write(client -> client.sinterstore(dstkey, keys), "sinterstore", keys[0]);
    }

    @Override
    public Long sinterstore(byte[] dstkey, byte[]... keys) {
        return write(client -> client.sinterstore(dstkey, keys), "sinterstore", new String(keys[0], StandardCharsets.UTF_8));
    }

    @Override
    public Boolean sismember(String key, String member) {
        // Membership test, routed as a read.
        return read(client -> client.sismember(key, member), key);
    }

    @Override
    public Boolean sismember(byte[] key, byte[] member) {
        return read(client -> client.sismember(key, member), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> smembers(String key) {
        // Every member of the set from the routed cluster.
        return read(client -> client.smembers(key), key);
    }

    @Override
    public Set<byte[]> smembers(byte[] key) {
        return read(client -> client.smembers(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long smove(String srckey, String dstkey, String member) {
        // Routes on the source key; the destination set is written too but the strategy does not
        // see it.
        return write(client -> client.smove(srckey, dstkey, member), "smove", srckey);
    }

    @Override
    public Long smove(byte[] srckey, byte[] dstkey, byte[] member) {
        return write(client -> client.smove(srckey, dstkey, member), "smove", new String(srckey, StandardCharsets.UTF_8));
    }

    @Override
    public String spop(String key) {
        // Removes a random member, so it is a write even though a value is returned.
        return write(client -> client.spop(key), "spop", key);
    }

    @Override
    public byte[] spop(byte[] key) {
        return write(client -> client.spop(key), "spop", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> spop(String key, Long count) {
        // Removes up to count random members in one call.
        return write(client -> client.spop(key, count), "spop", key);
    }

    @Override
    public Set<byte[]> spop(byte[] key, Long count) {
        return write(client -> client.spop(key, count), "spop", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public String srandmember(String key) {
        // Unlike spop this leaves the set unchanged, hence a read.
        return read(client -> client.srandmember(key), key);
    }

    @Override
    public byte[] srandmember(byte[] key) {
        return read(client -> client.srandmember(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> srandmember(String key, Integer count) {
        // A positive count returns distinct members; a negative count may repeat members and
        // returns exactly the absolute count.
        return read(client -> client.srandmember(key, count), key);
    }

    @Override
    public List<byte[]> srandmember(byte[] key, Integer count) {
        return read(client -> client.srandmember(key, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long srem(String key, String... member) {
        // Returns how many of the given members were present and removed.
        return write(client -> client.srem(key, member), "srem", key);
    }

    @Override
    public Long srem(byte[] key, byte[]... member) {
        return write(client -> client.srem(key, member), "srem", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> sunion(String... keys) {
        // Union of all the given sets on the routed cluster.
        return read(client -> client.sunion(keys), keys);
    }

    @Override
    public Set<byte[]> sunion(byte[]... keys) {
        String[] stringKeys = Arrays.stream(keys).map(key -> new String(key, StandardCharsets.UTF_8)).toArray(String[]::new);
        return read(client -> client.sunion(keys), stringKeys);
    }

    @Override
    public Long sunionstore(String dstkey, String... keys) {
        // Here the routing key is dstkey, unlike sdiffstore and sinterstore, which route on the
        // first source key.
        return write(client -> client.sunionstore(dstkey, keys), "sunionstore", dstkey);
    }

    @Override
    public Long sunionstore(byte[] dstkey, byte[]... keys) {
        return write(client -> client.sunionstore(dstkey, keys), "sunionstore", new String(dstkey, StandardCharsets.UTF_8));
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor) {
        // Set cursor iteration; the same cluster must serve every page for the cursor to stay
        // valid.
        return read(client -> client.sscan(key, cursor), key);
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor, ScanParams params) {
        return read(client -> client.sscan(key, cursor, params), key);
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor) {
        return read(client -> client.sscan(key, cursor), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor, ScanParams params) {
        return read(client -> client.sscan(key, cursor, params), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zadd(String key, Double score, String member) {
        // Returns 1 when the member is new, 0 when only its score changed.
        return write(client -> client.zadd(key, score, member), "zadd", key);
    }

    @Override
    public Long zadd(byte[] key, Double score, byte[] member) {
        return write(client -> client.zadd(key, score, member), "zadd", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zadd(String key, Double score, String member, ZAddParams params) {
        // ZAddParams options such as NX, XX or CH change what is stored and counted, not the
        // routing.
        return write(client -> client.zadd(key, score, member, params), "zadd", key);
    }

    @Override
    public Long zadd(byte[] key, Double score, byte[] member, ZAddParams params) {
        return write(client -> client.zadd(key, score, member, params), "zadd", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers) {
        // Adds every score-member pair in one command and returns the count of new members.
        return write(client -> client.zadd(key, scoreMembers), "zadd", key);
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers) {
        return write(client -> client.zadd(key, scoreMembers), "zadd", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers, ZAddParams params) {
        return write(client -> client.zadd(key, scoreMembers, params), "zadd", key);
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers, ZAddParams params) {
        return write(client -> client.zadd(key, scoreMembers, params), "zadd", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrange(String key, Long start, Long stop) {
        // Ranks start at 0 and stop is inclusive; negative indexes count back from the highest
        // rank.
        return read(client -> client.zrange(key, start, stop), key);
    }

    @Override
    public Set<byte[]> zrange(byte[] key, Long start, Long stop) {
        return read(client -> client.zrange(key, start, stop), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zrem(String key, String... members) {
        // Returns the number of members actually removed.
        return write(client -> client.zrem(key, members), "zrem", key);
    }

    @Override
    public Long zrem(byte[] key, byte[]... members) {
        return write(client -> client.zrem(key, members), "zrem", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Double zincrby(String key, Double increment, String member) {
        // Returns the member's new score, for example 2.0 plus 1.5 yields 3.5; a missing member
        // starts from 0.
        return write(client -> client.zincrby(key, increment, member), "zincrby", key);
    }

    @Override
    public Double zincrby(byte[] key, Double increment, byte[] member) {
        return write(client -> client.zincrby(key, increment, member), "zincrby", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Double zincrby(String key, Double increment, String member, ZIncrByParams params) {
        // ZIncrByParams carries the same add conditions as ZAddParams; routing is unchanged.
        return write(client -> client.zincrby(key, increment, member, params), "zincrby", key);
    }

    @Override
    public Double zincrby(byte[] key, Double increment, byte[] member, ZIncrByParams params) {
        return write(client -> client.zincrby(key, increment, member, params), "zincrby", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zrank(String key, String member) {
        // Rank counts from the lowest score, starting at 0; zrevrank counts from the highest.
        return read(client -> client.zrank(key, member), key);
    }

    @Override
    public Long zrank(byte[] key, byte[] member) {
        return read(client -> client.zrank(key, member), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zrevrank(String key, String member) {
        return read(client -> client.zrevrank(key, member), key);
    }

    @Override
    public Long zrevrank(byte[] key, byte[] member) {
        return read(client -> client.zrevrank(key, member), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrevrange(String key, Long start, Long stop) {
        // Same index rules as zrange but ordered from high score to low.
        return read(client -> client.zrevrange(key, start, stop), key);
    }

    @Override
    public Set<byte[]> zrevrange(byte[] key, Long start, Long stop) {
        return read(client -> client.zrevrange(key, start, stop), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrangeWithScores(String key, Long start, Long stop) {
        // Returns Tuple elements that pair each member with its score instead of members alone.
        return read(client -> client.zrangeWithScores(key, start, stop), key);
    }

    @Override
    public Set<Tuple> zrangeWithScores(byte[] key, Long start, Long stop) {
        return read(client -> client.zrangeWithScores(key, start, stop), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(String key, Long start, Long stop) {
        return read(client -> client.zrevrangeWithScores(key, start, stop), key);
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(byte[] key, Long start, Long stop) {
        return read(client -> client.zrevrangeWithScores(key, start, stop), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zcard(String key) {
        // Member count of the sorted set, read from the routed cluster.
        return read(client -> client.zcard(key), key);
    }

    @Override
    public Long zcard(byte[] key) {
        return read(client -> client.zcard(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Double zscore(String key, String member) {
        // Score of one member, null when absent.
        return read(client -> client.zscore(key, member), key);
    }

    @Override
    public Double zscore(byte[] key, byte[] member) {
        return read(client -> client.zscore(key, member), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Tuple zpopmax(String key) {
        // Pops remove members, so they route through write although they return data.
        return write(client -> client.zpopmax(key), "zpopmax", key);
    }

    @Override
    public Tuple zpopmax(byte[] key) {
        return write(client -> client.zpopmax(key), "zpopmax", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public KeyedZSetElement bzpopmax(Double timeout, String... keys) {
        // Blocks up to timeout seconds across the listed keys; routing uses keys[0].
        return write(client -> client.bzpopmax(timeout, keys), "bzpopmax", keys[0]);
    }

    @Override
    public KeyedZSetElement bzpopmin(Double timeout, String... keys) {
        return write(client -> client.bzpopmin(timeout, keys), "bzpopmin", keys[0]);
    }

    @Override
    public Set<Tuple> zpopmax(String key, Integer count) {
        // Removes and returns up to count highest-scored members.
        return write(client -> client.zpopmax(key, count), "zpopmax", key);
    }

    @Override
    public Set<Tuple> zpopmax(byte[] key, Integer count) {
        return write(client -> client.zpopmax(key, count), "zpopmax", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Tuple zpopmin(String key) {
        // Lowest-score counterpart of zpopmax, also a write.
        return write(client -> client.zpopmin(key), "zpopmin", key);
    }

    @Override
    public Tuple zpopmin(byte[] key) {
        return write(client -> client.zpopmin(key), "zpopmin", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zpopmin(String key, Integer count) {
        return write(client -> client.zpopmin(key, count), "zpopmin", key);
    }

    @Override
    public Set<Tuple> zpopmin(byte[] key, Integer count) {
        return write(client -> client.zpopmin(key, count), "zpopmin", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> sort(String key) {
        // Without params SORT returns a sorted copy and stores nothing; it is routed as a read.
        return read(client -> client.sort(key), key);
    }

    @Override
    public List<byte[]> sort(byte[] key) {
        return read(client -> client.sort(key), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> sort(String key, SortingParams sortingParameters) {
        // SortingParams shapes the order and limits; this call is still routed as a read.
        return read(client -> client.sort(key, sortingParameters), key);
    }

    @Override
    public List<byte[]> sort(byte[] key, SortingParams sortingParameters) {
        return read(client -> client.sort(key, sortingParameters), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zcount(String key, Double min, Double max) {
        // Both score bounds are inclusive here.
        return read(client -> client.zcount(key, min, max), key);
    }

    @Override
    public Long zcount(byte[] key, Double min, Double max) {
        return read(client -> client.zcount(key, min, max), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zcount(String key, String min, String max) {
        // String bounds take Redis range syntax, such as "(1" for an exclusive bound or "-inf" and
        // "+inf".
        return read(client -> client.zcount(key, min, max), key);
    }

    @Override
    public Long zcount(byte[] key, byte[] min, byte[] max) {
        return read(client -> client.zcount(key, min, max), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrangeByScore(String key, Double min, Double max) {
        // Members whose scores fall in the inclusive range, lowest first.
        return read(client -> client.zrangeByScore(key, min, max), key);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, Double min, Double max) {
        return read(client -> client.zrangeByScore(key, min, max), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max) {
        return read(client -> client.zrangeByScore(key, min, max), key);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max) {
        return read(client -> client.zrangeByScore(key, min, max), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, Double max, Double min) {
        // Arguments come max first, then min, as in ZREVRANGEBYSCORE.
        return read(client -> client.zrevrangeByScore(key, max, min), key);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, Double max, Double min) {
        return read(client -> client.zrevrangeByScore(key, max, min), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrangeByScore(String key, Double min, Double max, Integer offset, Integer count) {
        // offset and count page through the matches; for example offset 10 and count 5 returns the
        // 11th to 15th.
        return read(client -> client.zrangeByScore(key, min, max, offset, count), key);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, Double min, Double max, Integer offset, Integer count) {
        return read(client -> client.zrangeByScore(key, min, max, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min) {
        return read(client -> client.zrevrangeByScore(key, max, min), key);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min) {
        return read(client -> client.zrevrangeByScore(key, max, min), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max, Integer offset, Integer count) {
        return read(client -> client.zrangeByScore(key, min, max, offset, count), key);
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max, Integer offset, Integer count) {
        return read(client -> client.zrangeByScore(key, min, max, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, Double max, Double min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByScore(key, max, min, offset, count), key);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, Double max, Double min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByScore(key, max, min, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, Double min, Double max) {
        // Score-range query that also returns each member's score as a Tuple.
        return read(client -> client.zrangeByScoreWithScores(key, min, max), key);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, Double min, Double max) {
        return read(client -> client.zrangeByScoreWithScores(key, min, max), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, Double max, Double min) {
        // Reverse order with scores; max is given before min.
        return read(client -> client.zrevrangeByScoreWithScores(key, max, min), key);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, Double max, Double min) {
        return read(client -> client.zrevrangeByScoreWithScores(key, max, min), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, Double min, Double max, Integer offset, Integer count) {
        return read(client -> client.zrangeByScoreWithScores(key, min, max, offset, count), key);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, Double min, Double max, Integer offset, Integer count) {
        return read(client -> client.zrangeByScoreWithScores(key, min, max, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByScore(key, max, min, offset, count), key);
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByScore(key, max, min, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max) {
        return read(client -> client.zrangeByScoreWithScores(key, min, max), key);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max) {
        return read(client -> client.zrangeByScoreWithScores(key, min, max), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min) {
        return read(client -> client.zrevrangeByScoreWithScores(key, max, min), key);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min) {
        return read(client -> client.zrevrangeByScoreWithScores(key, max, min), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max, Integer offset, Integer count) {
        return read(client -> client.zrangeByScoreWithScores(key, min, max, offset, count), key);
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max, Integer offset, Integer count) {
        return read(client -> client.zrangeByScoreWithScores(key, min, max, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, Double max, Double min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByScoreWithScores(key, max, min, offset, count), key);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, Double max, Double min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByScoreWithScores(key, max, min, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByScoreWithScores(key, max, min, offset, count), key);
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByScoreWithScores(key, max, min, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zremrangeByRank(String key, Long start, Long stop) {
        // Removes members by inclusive rank range and returns the number removed.
        return write(client -> client.zremrangeByRank(key, start, stop), "zremrangeByRank", key);
    }

    @Override
    public Long zremrangeByRank(byte[] key, Long start, Long stop) {
        return write(client -> client.zremrangeByRank(key, start, stop), "zremrangeByRank", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zremrangeByScore(String key, Double min, Double max) {
        // Removes members with scores in the inclusive range.
        return write(client -> client.zremrangeByScore(key, min, max), "zremrangeByScore", key);
    }

    @Override
    public Long zremrangeByScore(byte[] key, Double min, Double max) {
        return write(client -> client.zremrangeByScore(key, min, max), "zremrangeByScore", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zremrangeByScore(String key, String min, String max) {
        // String bounds allow exclusive bounds and infinities, as in zcount.
        return write(client -> client.zremrangeByScore(key, min, max), "zremrangeByScore", key);
    }

    @Override
    public Long zremrangeByScore(byte[] key, byte[] min, byte[] max) {
        return write(client -> client.zremrangeByScore(key, min, max), "zremrangeByScore", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zinterstore(String dstkey, String... sets) {
        // Routes on dstkey, the set being written; the source sets do not affect routing.
        return write(client -> client.zinterstore(dstkey, sets), "zinterstore", dstkey);
    }

    @Override
    public Long zinterstore(byte[] dstkey, byte[]... sets) {
        return write(client -> client.zinterstore(dstkey, sets), "zinterstore", new String(dstkey, StandardCharsets.UTF_8));
    }

    @Override
    public Long zinterstore(byte[] dstkey, ZParams params, byte[]... sets) {
        // ZParams supplies the weights and the aggregate function (SUM, MIN or MAX) applied to the
        // source scores.
        return write(client -> client.zinterstore(dstkey, params, sets), "zinterstore", new String(dstkey, StandardCharsets.UTF_8));
    }

    @Override
    public Long zinterstore(String dstkey, ZParams params, String... sets) {
        return write(client -> client.zinterstore(dstkey, params, sets), "zinterstore", dstkey);
    }

    @Override
    public Long zunionstore(String dstkey, String... sets) {
        // Union store that routes on dstkey, the same as zinterstore.
        return write(client -> client.zunionstore(dstkey, sets), "zunionstore", dstkey);
    }

    @Override
    public Long zunionstore(byte[] dstkey, byte[]... sets) {
        return write(client -> client.zunionstore(dstkey, sets), "zunionstore", new String(dstkey, StandardCharsets.UTF_8));
    }

    @Override
    public Long zunionstore(String dstkey, ZParams zParams, String... sets) {
        // ZParams weights and aggregation, as in zinterstore.
        return write(client -> client.zunionstore(dstkey, zParams, sets), "zunionstore", dstkey);
    }

    @Override
    public Long zunionstore(byte[] dstkey, ZParams zParams, byte[]... sets) {
        return write(client -> client.zunionstore(dstkey, zParams, sets), "zunionstore", new String(dstkey, StandardCharsets.UTF_8));
    }

    @Override
    public Long zlexcount(String key, String min, String max) {
        // Lex bounds use Redis syntax: "[a" inclusive, "(a" exclusive, and "-" and "+" for the two
        // ends.
        return read(client -> client.zlexcount(key, min, max), key);
    }

    @Override
    public Long zlexcount(byte[] key, byte[] min, byte[] max) {
        return read(client -> client.zlexcount(key, min, max), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max) {
        // Lexicographic range; meaningful when every member has the same score.
        return read(client -> client.zrangeByLex(key, min, max), key);
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max) {
        return read(client -> client.zrangeByLex(key, min, max), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max, Integer offset, Integer count) {
        return read(client -> client.zrangeByLex(key, min, max, offset, count), key);
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max, Integer offset, Integer count) {
        return read(client -> client.zrangeByLex(key, min, max, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min) {
        // Reverse lexicographic order; max is given before min.
        return read(client -> client.zrevrangeByLex(key, max, min), key);
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min) {
        return read(client -> client.zrevrangeByLex(key, max, min), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByLex(key, max, min, offset, count), key);
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min, Integer offset, Integer count) {
        return read(client -> client.zrevrangeByLex(key, max, min, offset, count), new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long zremrangeByLex(String key, String min, String max) {
        // Removes the members inside the lex range and returns how many were removed.
        return write(client -> client.zremrangeByLex(key, min, max), "zremrangeByLex", key);
    }

    @Override
    public Long zremrangeByLex(byte[] key, byte[] min, byte[] max) {
        return write(client -> client.zremrangeByLex(key, min, max), "zremrangeByLex", new String(key, StandardCharsets.UTF_8));
    }


    /**
     * Builds the flat script argument array with all keys first and all args after, the layout
     * Redis expects alongside a key count. For example keys ["k1","k2"] and args ["a"] give
     * ["k1","k2","a"] with key count 2. Empty lists give an empty array, and a null list throws
     * NullPointerException at size().
     */
    private String[] getParams(List<String> keys, List<String> args) {
        int keyCount = keys.size();
        int argCount = args.size();

        String[] params = new String[keyCount + args.size()];

        for (int i = 0; i < keyCount; i++) {
            params[i] = keys.get(i);
        }

        // Args start at offset keyCount, so they never overwrite a key slot.
        for (int i = 0; i < argCount; i++) {
            params[keyCount + i] = args.get(i);
        }
        return params;
    }

    /**
     * Same layout as getParams for binary scripts; each byte array is placed by reference, not
     * copied.
     */
    private byte[][] getParamsForByte(List<byte[]> keys, List<byte[]> args) {
        int keyCount = keys.size();

        byte[][] params = new byte[keyCount + args.size()][];

        for (int i = 0; i < keyCount; i++) {
            params[i] = keys.get(i);
        }

        for (int i = 0; i < args.size(); i++) {
            params[keyCount + i] = args.get(i);
        }

        return params;
    }

    @Override
    public Object eval(String script, Integer keyCount, String... params) {
        // The script text itself is the routing key given to executeWrite, so scripts take the
        // write path whether or not they change data.
        return write(client -> client.eval(script, keyCount, params), "eval", script);
    }

    @Override
    public Object eval(byte[] script, Integer keyCount, byte[]... params) {
        // The binary script is decoded as UTF-8 only to form that routing string.
        return write(client -> client.eval(script, keyCount, params), "eval", new String(script, StandardCharsets.UTF_8));
    }

    @Override
    public Object eval(String script, List<String> keys, List<String> args) {
        // Flattens keys and args, then delegates to the varargs overload with keys.size() as the
        // key count, so the injection hook runs once, inside that overload.
        String[] params = getParams(keys, args);
        return eval(script, keys.size(), params);
    }

    @Override
    public Object eval(byte[] script, List<byte[]> keys, List<byte[]> args) {
        // Binary form of the same flatten-then-delegate step.
        byte[][] params = getParamsForByte(keys, args);
        return eval(script, keys.size(), params);
    }

    @Override
    public Object eval(String script, String sampleKey) {
        // sampleKey goes only to the adapter; routing still uses the script text.
        return write(client -> client.eval(script, sampleKey), "eval", script);
    }

    @Override
    public Object eval(byte[] script, byte[] sampleKey) {
        return write(client -> client.eval(script, sampleKey), "eval", new String(script, StandardCharsets.UTF_8));
    }

    @Override
    public Object evalsha(String sha1, String sampleKey) {
        // Routes on the SHA1 digest string; Redis answers with an error if that script is not
        // loaded on the server the write reaches.
        return write(client -> client.evalsha(sha1, sampleKey), "evalsha", sha1);
    }

    @Override
    public Object evalsha(byte[] sha1, byte[] sampleKey) {
        return write(client -> client.evalsha(sha1, sampleKey), "evalsha", new String(sha1, StandardCharsets.UTF_8));
    }

    @Override
    public Object evalsha(String sha1, List<String> keys, List<String> args) {
        // Mirrors eval: flattened params, then the overload that takes a key count.
        String[] params = getParams(keys, args);
        return evalsha(sha1, keys.size(), params);
    }

    @Override
    public Object evalsha(byte[] sha1, List<byte[]> keys, List<byte[]> args) {
        byte[][] params = getParamsForByte(keys, args);
        return evalsha(sha1, keys.size(), params);
    }

    @Override
    public Object evalsha(String sha1, Integer keyCount, String... params) {
        // Same routing as the other evalsha forms, with the digest as routing key.
        return write(client -> client.evalsha(sha1, keyCount, params), "evalsha", sha1);
    }

    @Override
    public Object evalsha(byte[] sha1, Integer keyCount, byte[]... params) {
        return write(client -> client.evalsha(sha1, keyCount, params), "evalsha", new String(sha1, StandardCharsets.UTF_8));
    }

    @Override
    public Boolean scriptExists(String sha1, String sampleKey) {
        // Script management commands go through write, using the SHA1 or the script text as
        // routing key where one is at hand.
        return write(client -> client.scriptExists(sha1, sampleKey), "scriptExists", sha1);
    }

    @Override
    public List<Boolean> scriptExists(String sampleKey, String... sha1) {
        // This overload passes an empty routing key rather than any of the SHA1 values.
        return write(client -> client.scriptExists(sampleKey, sha1), "scriptExists", "");
    }

    @Override
    public String scriptLoad(String script, String sampleKey) {
        // Returns the SHA1 of the loaded script, which later evalsha calls use.
        return write(client -> client.scriptLoad(script, sampleKey), "scriptLoad", script);
    }

    @Override
    public String scriptFlush(String sampleKey) {
        // Routes on sampleKey itself, whereas the byte[] overloads below pass an empty routing
        // key.
        return write(client -> client.scriptFlush(sampleKey), "scriptFlush", sampleKey);
    }

    @Override
    public String scriptKill(String sampleKey) {
        return write(client -> client.scriptKill(sampleKey), "scriptKill", sampleKey);
    }

    @Override
    public List<Long> scriptExists(byte[]... sha1) {
        return write(client -> client.scriptExists(sha1), "scriptExists", "");
    }

    @Override
    public byte[] scriptLoad(byte[] script) {
        return write(client -> client.scriptLoad(script), "scriptLoad", "");
    }

    @Override
    public String scriptFlush() {
        // The no-argument command is bound as a method reference on the adapter.
        return write(DevsporeDataOperation::scriptFlush, "scriptFlush", "");
    }

    @Override
    public String scriptFlush(FlushMode flushMode) {
        // FlushMode selects an ASYNC or SYNC flush; routing is unaffected.
        return write(client -> client.scriptFlush(flushMode), "scriptFlush", "");
    }

    @Override
    public String scriptKill() {
        // Stops a running script on the server that executeWrite targets.
        return write(DevsporeDataOperation::scriptKill, "scriptKill", "");
    }

    @Override
    public Boolean scriptExists(String sha1) {
        // Single-digest check, routed on that digest.
        return write(client -> client.scriptExists(sha1), "scriptExists", sha1);
    }

    @Override
    public List<Boolean> scriptExists(String... sha1) {
        return write(client -> client.scriptExists(sha1), "scriptExists", "");
    }

    @Override
    public String scriptLoad(String script) {
        return write(client -> client.scriptLoad(script), "scriptLoad", script);
    }

    @Override
    public List<Long> scriptExists(byte[] sampleKey, byte[]... sha1) {
        return write(client -> client.scriptExists(sampleKey, sha1), "scriptExists", "");
    }

    @Override
    public byte[] scriptLoad(byte[] script, byte[] sampleKey) {
        return write(client -> client.scriptLoad(script, sampleKey), "scriptLoad", "");
    }

    @Override
    public String scriptFlush(byte[] sampleKey) {
        return write(client -> client.scriptFlush(sampleKey), "scriptFlush", "");
    }

    @Override
    public String scriptFlush(byte[] sampleKey, FlushMode flushMode) {
        return write(client -> client.scriptFlush(sampleKey, flushMode), "scriptFlush", "");
    }

    @Override
    public String scriptKill(byte[] sampleKey) {
        return write(client -> client.scriptKill(sampleKey), "scriptKill", "");
    }

    @Override
    public List<String> blpop(Integer timeout, String key) {
        // Blocking list pops are routed as writes and may hold the thread up to timeout seconds.
        return write(client -> client.blpop(timeout, key), "blpop", key);
    }

    @Override
    public List<byte[]> blpop(Integer timeout, byte[] key) {
        return write(client -> client.blpop(timeout, key), "blpop", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> brpop(Integer timeout, String key) {
        // Single-key blocking tail pop, routed on key.
        return write(client -> client.brpop(timeout, key), "brpop", key);
    }

    @Override
    public List<byte[]> brpop(Integer timeout, byte[] key) {
        return write(client -> client.brpop(timeout, key), "brpop", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> blpop(Integer timeout, String... keys) {
        // Multi-key blocking head pop; routing uses keys[0].
        return write(client -> client.blpop(timeout, keys), "blpop", keys[0]);
    }

    @Override
    public List<byte[]> blpop(Integer timeout, byte[]... keys) {
        return write(client -> client.blpop(timeout, keys), "blpop", new String(keys[0], StandardCharsets.UTF_8));
    }

    @Override
    public String brpoplpush(String source, String destination, Integer timeout) {
        // Waits up to timeout for an element in source, then moves it to destination; routes on
        // source.
        return write(client -> client.brpoplpush(source, destination, timeout), "brpoplpush", source);
    }

    @Override
    public byte[] brpoplpush(byte[] source, byte[] destination, Integer timeout) {
        return write(client -> client.brpoplpush(source, destination, timeout), "brpoplpush", new String(source, StandardCharsets.UTF_8));
    }

    @Override
    public String watch(String... keys) {
        // WATCH state lives on the connection that ran it, so a later MULTI/EXEC only sees it on
        // that same connection; routing uses keys[0].
        return write(client -> client.watch(keys), "watch", keys[0]);
    }

    @Override
    public String watch(byte[]... keys) {
        return write(client -> client.watch(keys), "watch", new String(keys[0], StandardCharsets.UTF_8));
    }

    @Override
    public String unwatch() {
        // executeWrite receives null as the routing key here, the only call in this class that
        // passes one.
        return write(DevsporeDataOperation::unwatch, "unwatch", null);
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor) {
        // read gets {"zscan", key}, name first, as with exists and substr.
        return read(client -> client.zscan(key, cursor), "zscan", key);
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor) {
        return read(client -> client.zscan(key, cursor), "zscan", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor, ScanParams params) {
        return read(client -> client.zscan(key, cursor, params), "zscan", key);
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor, ScanParams params) {
        return read(client -> client.zscan(key, cursor, params), "zscan", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long geoadd(String key, Double longitude, Double latitude, String member) {
        // Longitude comes before latitude, as in GEOADD.
        return write(client -> client.geoadd(key, longitude, latitude, member), "geoadd", key);
    }

    @Override
    public Long geoadd(byte[] key, Double longitude, Double latitude, byte[] member) {
        return write(client -> client.geoadd(key, longitude, latitude, member), "geoadd", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long geoadd(String key, Map<String, GeoCoordinate> memberCoordinateMap) {
        // Adds every member-coordinate pair in one command.
        return write(client -> client.geoadd(key, memberCoordinateMap), "geoadd", key);
    }

    @Override
    public Long geoadd(byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap) {
        return write(client -> client.geoadd(key, memberCoordinateMap), "geoadd", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<GeoRadiusResponse> georadius(String key, Double longitude, Double latitude, Double radius, GeoUnit unit) {
        // GEORADIUS is routed as a read here, so it follows the thread read route.
        return read(client -> client.georadius(key, longitude, latitude, radius, unit), "georadius", key);
    }

    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, Double longitude, Double latitude, Double radius, GeoUnit unit) {
        return read(client -> client.georadius(key, longitude, latitude, radius, unit), "georadius", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<GeoCoordinate> geopos(String key, String... members) {
        // One entry per member, null where a member is absent.
        return read(client -> client.geopos(key, members), "geopos", key);
    }

    @Override
    public List<GeoCoordinate> geopos(byte[] key, byte[]... members) {
        return read(client -> client.geopos(key, members), "geopos", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Double geodist(String key, String member1, String member2) {
        // Without a unit Redis reports the distance in meters.
        return read(client -> client.geodist(key, member1, member2), "geodist", key);
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2) {
        return read(client -> client.geodist(key, member1, member2), "geodist", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Double geodist(String key, String member1, String member2, GeoUnit unit) {
        // GeoUnit selects meters, kilometers, miles or feet.
        return read(client -> client.geodist(key, member1, member2, unit), "geodist", key);
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2, GeoUnit unit) {
        return read(client -> client.geodist(key, member1, member2, unit), "geodist", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public List<String> geohash(String key, String... members) {
        // Returns one geohash string per member.
        return read(client -> client.geohash(key, members), "geohash", key);
    }

    @Override
    public List<byte[]> geohash(byte[] key, byte[]... members) {
        return read(client -> client.geohash(key, members), "geohash", new String(key, StandardCharsets.UTF_8));
    }

    @Override
    public Long publish(String channel, String message) {
        // Publishing goes through write with the channel name as routing key; the result is the
        // number of receivers Redis reports.
        return write(client -> client.publish(channel, message), "publish", channel);
    }

    @Override
    public Long publish(byte[] channel, byte[] message) {
        return write(client -> client.publish(channel, message), "publish", new String(channel, StandardCharsets.UTF_8));
    }

    @Override
    public Long pubsubNumPat() {
        // Pub/sub introspection is routed as a read with no key strings, so it reports on the
        // cluster read selects.
        return read(DevsporeDataOperation::pubsubNumPat);
    }

    @Override
    public List<String> pubsubChannels(String pattern) {
        return read(client -> client.pubsubChannels(pattern));
    }

    @Override
    public List<String> pubsubChannels() {
        return read(DevsporeDataOperation::pubsubChannels);
    }

    @Override
    public Map<String, String> pubsubNumSub(String... channels) {
        return read(client -> client.pubsubNumSub(channels));
    }

    @Override
    public String psubscribe(JedisPubSub jedisPubSub, String... patterns) {
        // Subscriptions are routed as reads with no key strings, so the read route or the
        // strategy's default decides whose channels are joined.
        return read(jedisClient -> jedisClient.psubscribe(jedisPubSub, patterns));
    }

    @Override
    public String subscribe(JedisPubSub jedisPubSub, String... channels) {
        return read(jedisClient -> jedisClient.subscribe(jedisPubSub, channels));
    }

    @Override
    public String psubscribe(BinaryJedisPubSub jedisPubSub, byte[]... patterns) {
        return read(jedisClient -> jedisClient.psubscribe(jedisPubSub, patterns));
    }

    @Override
    public String subscribe(BinaryJedisPubSub jedisPubSub, byte[]... channels) {
        return read(jedisClient -> jedisClient.subscribe(jedisPubSub, channels));
    }

    @Override
    public String ping() {
        // Health check against the cluster the read path selects.
        return read(DevsporeDataOperation::ping);
    }

    @Override
    public String info() {
        return read(DevsporeDataOperation::clusterInfo, "");
    }

    @Override
    public String info(String section) {
        // Passes section to INFO on the cluster the read path selects.
        return read(jedisClient -> jedisClient.info(section));
    }

    @Override
    public String clusterInfo() {
        // Cluster state text from the routed cluster.
        return read(DevsporeDataOperation::clusterInfo, "");
    }

    @Override
    public String pfmerge(byte[] destkey, byte[]... sourcekeys) {
        // Routes on destkey, the HyperLogLog being written.
        return write(client -> client.pfmerge(destkey, sourcekeys), "pfmerge", new String(destkey, StandardCharsets.UTF_8));
    }

    @Override
    public Long pfcount(byte[]... keys) {
        // Estimated cardinality of the union of the given keys, routed as a read with no key
        // strings.
        return read(client -> client.pfcount(keys));
    }

    @Override
    public Long pfadd(byte[] key, byte[]... elements) {
        // Returns 1 when the estimate changed, otherwise 0.
        return write(client -> client.pfadd(key, elements), "pfadd", new String(key, StandardCharsets.UTF_8));
    }
}
