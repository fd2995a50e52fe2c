/*
 * Runs Redis commands against a single, non-cluster server, each on a Jedis connection supplied by
 * the abstract getJedis. Nearly every method passes a lambda to executeSync, which borrows a
 * connection, rejects a null one, runs the command and hands the connection back through
 * returnJedis in a finally block, so subclasses decide where connections come from and how they
 * are released. The cluster-facing methods report one master and no node pools, and they resolve
 * every slot to the same getJedis connection. scriptLoad(String) and the script-management
 * overloads that take a sample key throw UnsupportedOperationException. executePipeline is the one
 * path that releases its connection with try-with-resources instead of returnJedis, and it logs
 * and rethrows any failure.
 */
package com.huawei.devspore.mas.redis.adapter.jedis;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.BinaryJedis;
import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.ListPosition;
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
 * JedisAdapter
 */
public abstract class JedisAdapter extends RedisAdapter {
    /**
     * Used only by executePipeline, to record a failure before rethrowing it; executeSync logs
     * nothing and lets exceptions reach the caller.
     */
    private static final Logger log = LoggerFactory.getLogger(JedisAdapter.class);

    /**
     * JedisAdapter
     *
     * @param redisServerConfiguration redisServerConfiguration
     */
    protected JedisAdapter(RedisServerConfiguration redisServerConfiguration) {
        // Passes the configuration to RedisAdapter unchanged; nothing in this class reads it
        // directly.
        super(redisServerConfiguration);
    }

    /**
     * Fixed at 1 because this adapter treats the server as a single master, so a caller that
     * splits work per master gets exactly one unit.
     */
    @Override
    public Integer getMasterNodesCount() {
        return 1;
    }

    /**
     * Builds a new empty, mutable map on each call, so there are no node pools to iterate, and
     * anything a caller puts in it is not kept.
     */
    @Override
    public Map<String, JedisPool> getClusterNodes() {
        return new HashMap<>();
    }

    /**
     * The slot argument is ignored, so slot-based routing still lands on the one server. The Jedis
     * comes straight from getJedis, and nothing here hands it back through returnJedis.
     */
    @Override
    public Jedis getConnectionFromSlot(Integer slot) {
        return getJedis();
    }

    /**
     * getJedis
     *
     * @return Jedis
     */
    public abstract Jedis getJedis();

    /**
     * returnJedis
     *
     * @param jedis jedis
     */
    abstract void returnJedis(Jedis jedis);

    /**
     * executeSync
     *
     * @param function function
     * @param <T>      T
     * @return T
     */
    public <T> T executeSync(Function<Jedis, T> function) {
        // The connection is borrowed before the try, so if getJedis throws, returnJedis is never
        // called and there is nothing to hand back.
        Jedis jedis = getJedis();
        // Preconditions.checkArgument throws IllegalArgumentException with this message when
        // getJedis yields null, and it does so before the try, so returnJedis never receives null.
        Preconditions.checkArgument(jedis != null, "jedis client is null.");
        try {
            // The function's result is returned as-is. The function must not keep the Jedis past
            // this call, because the finally block hands the connection back as soon as the
            // function returns or throws.
            return function.apply(jedis);
        } finally {
            // This runs on success and on every exception from the function, including server
            // error replies that Jedis raises and NullPointerException from unboxing a null Long,
            // Integer or Boolean argument inside a lambda.
            returnJedis(jedis);
        }
    }

    @Override
    public String set(String key, String value) {
        // Returns the server's status reply, normally "OK". The byte[] overload below sends the
        // key and value as raw bytes, with no string encoding.
        return executeSync(jedis -> jedis.set(key, value));
    }

    @Override
    public String set(byte[] key, byte[] value) {
        return executeSync(jedis -> jedis.set(key, value));
    }

    @Override
    public String set(String key, String value, SetParams setParams) {
        // SetParams carries options such as NX, XX, EX or PX. When NX or XX stops the write, the
        // reply is nil and Jedis returns null instead of "OK".
        return executeSync(jedis -> jedis.set(key, value, setParams));
    }

    @Override
    public String set(byte[] key, byte[] value, SetParams setParams) {
        return executeSync(jedis -> jedis.set(key, value, setParams));
    }

    @Override
    public String get(String key) {
        // Returns null when the key is missing.
        return executeSync(jedis -> jedis.get(key));
    }

    @Override
    public byte[] get(byte[] key) {
        return executeSync(jedis -> jedis.get(key));
    }

    @Override
    public Boolean exists(String key) {
        // The single-key form returns a Boolean, while the varargs forms below return a count.
        return executeSync(jedis -> jedis.exists(key));
    }

    @Override
    public Boolean exists(byte[] key) {
        return executeSync(jedis -> jedis.exists(key));
    }

    @Override
    public Long exists(String... keys) {
        // Counts how many of the named keys exist, and a key named twice counts twice: exists("a",
        // "a") with a present gives 2.
        return executeSync(jedis -> jedis.exists(keys));
    }

    @Override
    public Long exists(byte[]... keys) {
        return executeSync(jedis -> jedis.exists(keys));
    }

    @Override
    public Long move(byte[] key, int dbIndex) {
        // Moves the key to database dbIndex on the same server. The result is 1 when it moved, and
        // 0 when the key is missing or already exists in the target database.
        return executeSync(jedis -> jedis.move(key, dbIndex));
    }

    @Override
    public Long move(String key, int dbIndex) {
        return executeSync(jedis -> jedis.move(key, dbIndex));
    }

    @Override
    public byte[] randomBinaryKey() {
        // Uses a method reference because the command needs no arguments. The result is null when
        // the current database has no keys.
        return executeSync(Jedis::randomBinaryKey);
    }

    @Override
    public String randomKey() {
        // String form of randomBinaryKey; it is also null on an empty database.
        return executeSync(Jedis::randomKey);
    }

    @Override
    public Long persist(String key) {
        // Returns 1 when a timeout was removed, and 0 when the key has no timeout or does not
        // exist.
        return executeSync(jedis -> jedis.persist(key));
    }

    @Override
    public Long persist(byte[] key) {
        return executeSync(jedis -> jedis.persist(key));
    }

    @Override
    public Long del(String key) {
        // Returns the number of keys removed, so 1 or 0 here. A missing key gives 0, not an error.
        return executeSync(jedis -> jedis.del(key));
    }

    @Override
    public Long del(byte[] key) {
        return executeSync(jedis -> jedis.del(key));
    }

    @Override
    public Long unlink(String key) {
        // Gives the same count as del, but the server reclaims the value's memory in the
        // background rather than during the command.
        return executeSync(jedis -> jedis.unlink(key));
    }

    @Override
    public Long unlink(byte[] key) {
        return executeSync(jedis -> jedis.unlink(key));
    }

    @Override
    public Long unlink(String... keys) {
        return executeSync(jedis -> jedis.unlink(keys));
    }

    @Override
    public Long unlink(byte[]... keys) {
        return executeSync(jedis -> jedis.unlink(keys));
    }

    @Override
    public Long setnx(String key, String value) {
        // Returns 1 when the key was created and 0 when it already existed; in that case the old
        // value is left untouched.
        return executeSync(jedis -> jedis.setnx(key, value));
    }

    @Override
    public Long setnx(byte[] key, byte[] value) {
        return executeSync(jedis -> jedis.setnx(key, value));
    }

    @Override
    public String setex(String key, Long seconds, String string) {
        // seconds is unboxed when passed to Jedis, so a null value throws NullPointerException
        // inside executeSync after the connection is borrowed; the finally block still returns it.
        return executeSync(jedis -> jedis.setex(key, seconds, string));
    }

    @Override
    public String setex(byte[] key, Long ttl, byte[] bytes) {
        return executeSync(jedis -> jedis.setex(key, ttl, bytes));
    }

    @Override
    public String psetex(String key, Long milliseconds, String string) {
        // Like setex, but the lifetime is in milliseconds: 1500 keeps the key for one and a half
        // seconds.
        return executeSync(jedis -> jedis.psetex(key, milliseconds, string));
    }

    @Override
    public String psetex(byte[] key, Long milliseconds, byte[] bytes) {
        return executeSync(jedis -> jedis.psetex(key, milliseconds, bytes));
    }

    @Override
    public String type(String key) {
        // Returns the type name, such as "string", "list", "set", "zset" or "hash", and "none"
        // when the key is missing.
        return executeSync(jedis -> jedis.type(key));
    }

    @Override
    public String type(byte[] key) {
        return executeSync(jedis -> jedis.type(key));
    }

    @Override
    public byte[] dump(String key) {
        // Returns the value in Redis's serialized form, or null when the key is missing; those
        // bytes are what restore accepts.
        return executeSync(jedis -> jedis.dump(key));
    }

    @Override
    public byte[] dump(byte[] key) {
        return executeSync(jedis -> jedis.dump(key));
    }

    @Override
    public String restore(String key, Long ttl, byte[] bytes) {
        // ttl is in milliseconds, and 0 creates the key with no expiry. The server refuses to
        // restore over an existing key, and Jedis raises that refusal as an exception.
        return executeSync(jedis -> jedis.restore(key, ttl, bytes));
    }

    @Override
    public String restore(byte[] key, Long ttl, byte[] bytes) {
        return executeSync(jedis -> jedis.restore(key, ttl, bytes));
    }

    @Override
    public Set<String> keys(String pattern) {
        // The reply is copied into a new HashSet, so the caller gets a set it can change freely.
        // KEYS walks the whole keyspace in one command, so it holds the connection for as long as
        // that takes.
        return executeSync(jedis -> new HashSet<>(jedis.keys(pattern)));
    }

    @Override
    public Set<byte[]> keys(byte[] pattern) {
        // The reply is copied into a HashSet of byte[]. Arrays compare by identity, so contains()
        // with a new array holding the same bytes returns false; find a key by iterating and
        // comparing contents.
        return executeSync(jedis -> new HashSet<>(jedis.keys(pattern)));
    }

    @Override
    public Long ttl(String key) {
        // Returns the remaining lifetime in seconds, -1 when the key has no expiry, and -2 when
        // the key does not exist.
        return executeSync(jedis -> jedis.ttl(key));
    }

    @Override
    public Long ttl(byte[] key) {
        return executeSync(jedis -> jedis.ttl(key));
    }

    @Override
    public Long pttl(String key) {
        // Millisecond form of ttl, with the same -1 and -2 codes.
        return executeSync(jedis -> jedis.pttl(key));
    }

    @Override
    public Long pttl(byte[] key) {
        return executeSync(jedis -> jedis.pttl(key));
    }

    @Override
    public Long touch(String key) {
        // Updates the key's last-access time without reading it. The result is how many of the
        // keys exist, so 1 or 0 here.
        return executeSync(jedis -> jedis.touch(key));
    }

    @Override
    public Long touch(byte[] key) {
        return executeSync(jedis -> jedis.touch(key));
    }

    @Override
    public Boolean setbit(String key, Long offset, boolean value) {
        // Returns the bit's previous value. Setting bit 7 on a missing key creates a one-byte
        // value and returns false, because bits outside the stored value read as 0.
        return executeSync(jedis -> jedis.setbit(key, offset, value));
    }

    @Override
    public Boolean setbit(byte[] key, long offset, boolean value) {
        // Takes a primitive long offset, so no null unboxing can happen here, unlike the String
        // overload above.
        return executeSync(jedis -> jedis.setbit(key, offset, value));
    }

    @Override
    public Boolean setbit(String key, Long offset, String value) {
        // Passes the bit as a string, for example "1" or "0", and returns the previous value in
        // the same way as the boolean form.
        return executeSync(jedis -> jedis.setbit(key, offset, value));
    }

    @Override
    public Boolean setbit(byte[] key, Long offset, byte[] value) {
        return executeSync(jedis -> jedis.setbit(key, offset, value));
    }

    @Override
    public Boolean getbit(String key, Long offset) {
        // A bit beyond the end of the value, or on a missing key, reads as false.
        return executeSync(jedis -> jedis.getbit(key, offset));
    }

    @Override
    public Boolean getbit(byte[] key, long offset) {
        return executeSync(jedis -> jedis.getbit(key, offset));
    }

    @Override
    public Long expire(String key, Long seconds) {
        // Returns 1 when the timeout was set and 0 when the key does not exist.
        return executeSync(jedis -> jedis.expire(key, seconds));
    }

    @Override
    public Long expire(byte[] key, Long seconds) {
        return executeSync(jedis -> jedis.expire(key, seconds));
    }

    @Override
    public Long expireAt(String key, Long unixTime) {
        // unixTime is an absolute Unix time in seconds. A time already past makes the key expire
        // at once.
        return executeSync(jedis -> jedis.expireAt(key, unixTime));
    }

    @Override
    public Long expireAt(byte[] key, Long unixTime) {
        return executeSync(jedis -> jedis.expireAt(key, unixTime));
    }

    @Override
    public Long pexpire(String key, Long milliseconds) {
        // Millisecond form of expire, with the same 1 and 0 results.
        return executeSync(jedis -> jedis.pexpire(key, milliseconds));
    }

    @Override
    public Long pexpire(byte[] key, Long milliseconds) {
        return executeSync(jedis -> jedis.pexpire(key, milliseconds));
    }

    @Override
    public Long pexpireAt(String key, Long millisecondsTimestamp) {
        // Absolute Unix time in milliseconds; a past value expires the key at once, as with
        // expireAt.
        return executeSync(jedis -> jedis.pexpireAt(key, millisecondsTimestamp));
    }

    @Override
    public Long pexpireAt(byte[] key, Long millisecondsTimestamp) {
        return executeSync(jedis -> jedis.pexpireAt(key, millisecondsTimestamp));
    }

    @Override
    public Long append(String key, String value) {
        // Creates the key when it is missing and returns the new length: "ab" followed by append
        // "cd" returns 4.
        return executeSync(jedis -> jedis.append(key, value));
    }

    @Override
    public Long append(byte[] key, byte[] value) {
        return executeSync(jedis -> jedis.append(key, value));
    }

    @Override
    public String substr(String key, Integer start, Integer end) {
        // start and end are both inclusive and may be negative to count from the end: on "hello",
        // 1 to 3 gives "ell" and -3 to -1 gives "llo".
        return executeSync(jedis -> jedis.substr(key, start, end));
    }

    @Override
    public byte[] substr(byte[] key, Integer start, Integer end) {
        return executeSync(jedis -> jedis.substr(key, start, end));
    }

    @Override
    public Long decr(String key) {
        // A missing key counts as 0, so the first decr returns -1. A value that is not an integer
        // makes the server reply with an error, which Jedis throws.
        return executeSync(jedis -> jedis.decr(key));
    }

    @Override
    public Long decr(byte[] key) {
        return executeSync(jedis -> jedis.decr(key));
    }

    @Override
    public Long decrBy(String key, Long integer) {
        // Subtracts the given amount: a stored 10 with decrBy 3 returns 7. A null amount fails on
        // unboxing before anything is sent.
        return executeSync(jedis -> jedis.decrBy(key, integer));
    }

    @Override
    public Long decrBy(byte[] key, Long integer) {
        return executeSync(jedis -> jedis.decrBy(key, integer));
    }

    @Override
    public String getSet(String key, String value) {
        // Stores the new value and returns the old one, or null when the key was missing.
        return executeSync(jedis -> jedis.getSet(key, value));
    }

    @Override
    public byte[] getSet(byte[] key, byte[] value) {
        return executeSync(jedis -> jedis.getSet(key, value));
    }

    @Override
    public Long incr(String key) {
        // A missing key counts as 0, so the first incr returns 1.
        return executeSync(jedis -> jedis.incr(key));
    }

    @Override
    public Long incr(byte[] key) {
        return executeSync(jedis -> jedis.incr(key));
    }

    @Override
    public Long incrBy(String key, Long integer) {
        // Adds the given amount, which may be negative: a stored 5 with incrBy -2 returns 3.
        return executeSync(jedis -> jedis.incrBy(key, integer));
    }

    @Override
    public Long incrBy(byte[] key, Long integer) {
        return executeSync(jedis -> jedis.incrBy(key, integer));
    }

    @Override
    public Long strlen(String key) {
        // Returns the value's length in bytes, and 0 for a missing key.
        return executeSync(jedis -> jedis.strlen(key));
    }

    @Override
    public Long strlen(byte[] key) {
        return executeSync(jedis -> jedis.strlen(key));
    }

    @Override
    public Long del(String... keys) {
        // Removes every named key in one command and returns how many existed; missing keys add
        // nothing to the count.
        return executeSync(jedis -> jedis.del(keys));
    }

    @Override
    public Long del(byte[]... keys) {
        return executeSync(jedis -> jedis.del(keys));
    }

    @Override
    public Double incrByFloat(String key, Double increment) {
        // Returns the new value: 10.5 with increment 0.1 gives 10.6. A missing key starts from 0.
        return executeSync(jedis -> jedis.incrByFloat(key, increment));
    }

    @Override
    public Double incrByFloat(byte[] key, Double increment) {
        return executeSync(jedis -> jedis.incrByFloat(key, increment));
    }

    @Override
    public List<String> mget(String... keys) {
        // Returns one entry per key, in the order the keys were given, with null wherever a key is
        // missing or does not hold a string.
        return executeSync(jedis -> jedis.mget(keys));
    }

    @Override
    public List<byte[]> mget(byte[]... keys) {
        return executeSync(jedis -> jedis.mget(keys));
    }

    @Override
    public String rename(String oldkey, String newkey) {
        // Overwrites newkey if it exists. A missing oldkey makes the server reply with an error.
        return executeSync(jedis -> jedis.rename(oldkey, newkey));
    }

    @Override
    public String rename(byte[] oldkey, byte[] newkey) {
        return executeSync(jedis -> jedis.rename(oldkey, newkey));
    }

    @Override
    public Long renamenx(String oldkey, String newkey) {
        // Returns 1 when renamed and 0 when newkey already exists, in which case nothing changes.
        return executeSync(jedis -> jedis.renamenx(oldkey, newkey));
    }

    @Override
    public Long renamenx(byte[] oldkey, byte[] newkey) {
        return executeSync(jedis -> jedis.renamenx(oldkey, newkey));
    }

    @Override
    public String mset(String... keysvalues) {
        // The arguments alternate key and value: mset("a", "1", "b", "2") sets two keys. An odd
        // number of arguments makes the server reply with an error.
        return executeSync(jedis -> jedis.mset(keysvalues));
    }

    @Override
    public String mset(byte[]... keysvalues) {
        return executeSync(jedis -> jedis.mset(keysvalues));
    }

    @Override
    public Long msetnx(String... keysvalues) {
        // Sets all the pairs or none: the result is 1 when no named key existed and all were
        // written, and 0 when any key already existed.
        return executeSync(jedis -> jedis.msetnx(keysvalues));
    }

    @Override
    public Long msetnx(byte[]... keysvalues) {
        return executeSync(jedis -> jedis.msetnx(keysvalues));
    }

    @Override
    public String getrange(String key, Long startOffset, Long endOffset) {
        // Both offsets are inclusive, and negative offsets count from the end; a range past the
        // end is clipped rather than rejected.
        return executeSync(jedis -> jedis.getrange(key, startOffset, endOffset));
    }

    @Override
    public byte[] getrange(byte[] key, long startOffset, long endOffset) {
        // Binary form with primitive long offsets, so it cannot hit null unboxing.
        return executeSync(jedis -> jedis.getrange(key, startOffset, endOffset));
    }

    @Override
    public Long setrange(String key, Long offset, String value) {
        // Writes value at offset, padding with zero bytes when offset lies past the end. Writing
        // "x" at offset 5 of a missing key returns 6.
        return executeSync(jedis -> jedis.setrange(key, offset, value));
    }

    @Override
    public Long setrange(byte[] key, Long offset, byte[] value) {
        return executeSync(jedis -> jedis.setrange(key, offset, value));
    }

    @Override
    public ScanResult<String> scan(String index, ScanParams params) {
        // A cursor of "0" starts a pass, and a returned cursor of "0" ends it. Each page borrows
        // its own connection, and only the cursor string carries progress from one call to the
        // next.
        return executeSync(jedis -> jedis.scan(index, params));
    }

    @Override
    public ScanResult<byte[]> scan(byte[] index, ScanParams params) {
        return executeSync(jedis -> jedis.scan(index, params));
    }

    //List
    @Override
    public String lindex(String key, Long index) {
        // Negative indexes count from the tail, so -1 is the last element. An index out of range
        // gives null.
        return executeSync(jedis -> jedis.lindex(key, index));
    }

    @Override
    public byte[] lindex(byte[] key, Long index) {
        return executeSync(jedis -> jedis.lindex(key, index));
    }

    @Override
    public Long linsert(String key, Boolean where, String pivot, String value) {
        // true maps to ListPosition.BEFORE and false to AFTER; a null where throws
        // NullPointerException on unboxing inside executeSync. The result is the new length, -1
        // when the pivot is absent, and 0 when the key is missing.
        return executeSync(jedis -> jedis.linsert(key, where ? ListPosition.BEFORE : ListPosition.AFTER, pivot, value));
    }

    @Override
    public Long linsert(byte[] key, Boolean where, byte[] pivot, byte[] value) {
        return executeSync(jedis -> jedis.linsert(key, where ? ListPosition.BEFORE : ListPosition.AFTER, pivot, value));
    }

    @Override
    public Long llen(String key) {
        // Returns 0 for a missing key.
        return executeSync(jedis -> jedis.llen(key));
    }

    @Override
    public Long llen(byte[] key) {
        return executeSync(jedis -> jedis.llen(key));
    }

    @Override
    public String lpop(String key) {
        // Returns null when the list is empty or missing.
        return executeSync(jedis -> jedis.lpop(key));
    }

    @Override
    public byte[] lpop(byte[] key) {
        return executeSync(jedis -> jedis.lpop(key));
    }

    @Override
    public Long lpush(String key, String... strings) {
        // Values are pushed to the head one after another, so lpush(k, "a", "b") leaves "b" before
        // "a". The result is the new length.
        return executeSync(jedis -> jedis.lpush(key, strings));
    }

    @Override
    public Long lpush(byte[] key, byte[]... strings) {
        return executeSync(jedis -> jedis.lpush(key, strings));
    }

    @Override
    public Long lpushx(String key, String... strings) {
        // Pushes only when the list already exists; otherwise nothing is created and the result is
        // 0.
        return executeSync(jedis -> jedis.lpushx(key, strings));
    }

    @Override
    public Long lpushx(byte[] key, byte[]... strings) {
        return executeSync(jedis -> jedis.lpushx(key, strings));
    }

    @Override
    public List<String> lrange(String key, Long start, Long end) {
        // Both ends are inclusive, and negatives count from the tail, so 0 to -1 returns the whole
        // list.
        return executeSync(jedis -> jedis.lrange(key, start, end));
    }

    @Override
    public List<byte[]> lrange(byte[] key, Long start, Long end) {
        return executeSync(jedis -> jedis.lrange(key, start, end));
    }

    @Override
    public Long lrem(String key, Long count, String value) {
        // A positive count removes that many matches from the head, a negative count removes them
        // from the tail, and 0 removes every match. The result is the number removed.
        return executeSync(jedis -> jedis.lrem(key, count, value));
    }

    @Override
    public Long lrem(byte[] key, Long count, byte[] value) {
        return executeSync(jedis -> jedis.lrem(key, count, value));
    }

    @Override
    public String lset(String key, Long index, String value) {
        // An index outside the list makes the server reply with an error, which Jedis throws, and
        // the finally block in executeSync still returns the connection.
        return executeSync(jedis -> jedis.lset(key, index, value));
    }

    @Override
    public String lset(byte[] key, Long index, byte[] value) {
        return executeSync(jedis -> jedis.lset(key, index, value));
    }

    @Override
    public String ltrim(String key, Long start, Long end) {
        // Keeps only the inclusive range and drops the rest: 0 to 2 keeps the first three
        // elements.
        return executeSync(jedis -> jedis.ltrim(key, start, end));
    }

    @Override
    public String ltrim(byte[] key, Long start, Long end) {
        return executeSync(jedis -> jedis.ltrim(key, start, end));
    }

    @Override
    public String rpop(String key) {
        // Returns null when the list is empty or missing.
        return executeSync(jedis -> jedis.rpop(key));
    }

    @Override
    public byte[] rpop(byte[] key) {
        return executeSync(jedis -> jedis.rpop(key));
    }

    @Override
    public List<String> rpop(String key, int count) {
        // Pops up to count elements from the tail, tail first, so a shorter list returns fewer
        // elements.
        return executeSync(jedis -> jedis.rpop(key, count));
    }

    @Override
    public List<byte[]> rpop(byte[] key, int count) {
        return executeSync(jedis -> jedis.rpop(key, count));
    }

    @Override
    public String rpoplpush(String srckey, String dstkey) {
        // Moves the tail of srckey to the head of dstkey in one command. Using the same key for
        // both rotates the list by one.
        return executeSync(jedis -> jedis.rpoplpush(srckey, dstkey));
    }

    @Override
    public byte[] rpoplpush(byte[] srckey, byte[] dstkey) {
        return executeSync(jedis -> jedis.rpoplpush(srckey, dstkey));
    }

    @Override
    public Long rpush(String key, String... strings) {
        // Values keep their argument order at the tail: rpush(k, "a", "b") leaves "a" before "b".
        return executeSync(jedis -> jedis.rpush(key, strings));
    }

    @Override
    public Long rpush(byte[] key, byte[]... strings) {
        return executeSync(jedis -> jedis.rpush(key, strings));
    }

    @Override
    public Long rpushx(String key, String... strings) {
        // Like rpush, but only when the list already exists; otherwise the result is 0.
        return executeSync(jedis -> jedis.rpushx(key, strings));
    }

    @Override
    public Long rpushx(byte[] key, byte[]... strings) {
        return executeSync(jedis -> jedis.rpushx(key, strings));
    }

    //Hash
    @Override
    public Long hdel(String key, String... fields) {
        // Returns the number of fields actually removed; fields that are not present are not
        // counted.
        return executeSync(jedis -> jedis.hdel(key, fields));
    }

    @Override
    public Long hdel(byte[] key, byte[]... fields) {
        return executeSync(jedis -> jedis.hdel(key, fields));
    }

    @Override
    public Boolean hexists(String key, String field) {
        // Returns false both for a missing field and for a missing key.
        return executeSync(jedis -> jedis.hexists(key, field));
    }

    @Override
    public Boolean hexists(byte[] key, byte[] field) {
        return executeSync(jedis -> jedis.hexists(key, field));
    }

    @Override
    public String hget(String key, String field) {
        // Returns null when either the field or the key is missing.
        return executeSync(jedis -> jedis.hget(key, field));
    }

    @Override
    public byte[] hget(byte[] key, byte[] field) {
        return executeSync(jedis -> jedis.hget(key, field));
    }

    @Override
    public Map<String, String> hgetAll(String key) {
        // Reads the whole hash in one reply, and a missing key gives an empty map.
        return executeSync(jedis -> jedis.hgetAll(key));
    }

    @Override
    public Map<byte[], byte[]> hgetAll(byte[] key) {
        // The map keys are byte[] and compare by identity, so get() with a new array holding the
        // same bytes finds nothing; iterate the entries instead.
        return executeSync(jedis -> jedis.hgetAll(key));
    }

    @Override
    public Long hincrBy(String key, String field, Long value) {
        // A missing field starts at 0, so hincrBy with 5 on a new field returns 5.
        return executeSync(jedis -> jedis.hincrBy(key, field, value));
    }

    @Override
    public Long hincrBy(byte[] key, byte[] field, Long value) {
        return executeSync(jedis -> jedis.hincrBy(key, field, value));
    }

    @Override
    public Double hincrByFloat(String key, String field, Double value) {
        // Returns the field's new value; a missing field starts at 0.
        return executeSync(jedis -> jedis.hincrByFloat(key, field, value));
    }

    @Override
    public Double hincrByFloat(byte[] key, byte[] field, Double value) {
        return executeSync(jedis -> jedis.hincrByFloat(key, field, value));
    }

    @Override
    public Set<String> hkeys(String key) {
        // Returns the field names; the set is empty for a missing key.
        return executeSync(jedis -> jedis.hkeys(key));
    }

    @Override
    public Set<byte[]> hkeys(byte[] key) {
        return executeSync(jedis -> jedis.hkeys(key));
    }

    @Override
    public Long hlen(String key) {
        // Returns the number of fields, and 0 for a missing key.
        return executeSync(jedis -> jedis.hlen(key));
    }

    @Override
    public Long hlen(byte[] key) {
        return executeSync(jedis -> jedis.hlen(key));
    }

    @Override
    public List<String> hmget(String key, String... fields) {
        // Returns one entry per requested field, in the same order, with null for each missing
        // field.
        return executeSync(jedis -> jedis.hmget(key, fields));
    }

    @Override
    public List<byte[]> hmget(byte[] key, byte[]... fields) {
        return executeSync(jedis -> jedis.hmget(key, fields));
    }

    @Override
    public String hmset(String key, Map<String, String> hash) {
        // Returns a status string, whereas the map form of hset below returns how many fields were
        // new.
        return executeSync(jedis -> jedis.hmset(key, hash));
    }

    @Override
    public String hmset(byte[] key, Map<byte[], byte[]> hash) {
        return executeSync(jedis -> jedis.hmset(key, hash));
    }

    @Override
    public Long hset(String key, String field, String value) {
        // Returns 1 when the field was created and 0 when an existing value was overwritten.
        return executeSync(jedis -> jedis.hset(key, field, value));
    }

    @Override
    public Long hset(byte[] key, byte[] field, byte[] value) {
        return executeSync(jedis -> jedis.hset(key, field, value));
    }

    @Override
    public Long hset(String key, Map<String, String> hash) {
        // Writes every entry in one command and counts only new fields: a map of two fields, one
        // already present, returns 1.
        return executeSync(jedis -> jedis.hset(key, hash));
    }

    @Override
    public Long hset(byte[] key, Map<byte[], byte[]> hash) {
        return executeSync(jedis -> jedis.hset(key, hash));
    }

    @Override
    public Long hsetnx(String key, String field, String value) {
        // Returns 1 when the field was created and 0 when it already existed, in which case it is
        // left untouched.
        return executeSync(jedis -> jedis.hsetnx(key, field, value));
    }

    @Override
    public Long hsetnx(byte[] key, byte[] field, byte[] value) {
        return executeSync(jedis -> jedis.hsetnx(key, field, value));
    }

    @Override
    public Long hstrlen(String key, String field) {
        // Returns the value's length in bytes, and 0 when the field or key is missing.
        return executeSync(jedis -> jedis.hstrlen(key, field));
    }

    @Override
    public Long hstrlen(byte[] key, byte[] field) {
        return executeSync(jedis -> jedis.hstrlen(key, field));
    }

    @Override
    public List<String> hvals(String key) {
        // Returns the values in the server's field order, and an empty list for a missing key.
        return executeSync(jedis -> jedis.hvals(key));
    }

    @Override
    public List<byte[]> hvals(byte[] key) {
        return executeSync(jedis -> jedis.hvals(key));
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor) {
        // Walks the hash with a cursor, starting from "0" and ending when "0" comes back; each
        // page holds field and value entries.
        return executeSync(jedis -> jedis.hscan(key, cursor));
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor) {
        return executeSync(jedis -> jedis.hscan(key, cursor));
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor, ScanParams params) {
        // ScanParams adds MATCH and COUNT. COUNT is only a hint, so a page may hold more or fewer
        // entries than asked for.
        return executeSync(jedis -> jedis.hscan(key, cursor, params));
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor, ScanParams params) {
        return executeSync(jedis -> jedis.hscan(key, cursor, params));
    }

    //Set
    @Override
    public Long sadd(String key, String... members) {
        // Counts only members that were not already present: sadd(k, "a", "a") on an empty set
        // returns 1.
        return executeSync(jedis -> jedis.sadd(key, members));
    }

    @Override
    public Long sadd(byte[] key, byte[]... members) {
        return executeSync(jedis -> jedis.sadd(key, members));
    }

    @Override
    public Long scard(String key) {
        // Returns the set size, and 0 for a missing key.
        return executeSync(jedis -> jedis.scard(key));
    }

    @Override
    public Long scard(byte[] key) {
        return executeSync(jedis -> jedis.scard(key));
    }

    @Override
    public Set<String> sdiff(String... keys) {
        // Returns the members of the first key that are in none of the others, so key order
        // matters; a missing key counts as an empty set.
        return executeSync(jedis -> jedis.sdiff(keys));
    }

    @Override
    public Set<byte[]> sdiff(byte[]... keys) {
        return executeSync(jedis -> jedis.sdiff(keys));
    }

    @Override
    public Long sdiffstore(String dstkey, String... keys) {
        // Overwrites dstkey with the difference and returns its size.
        return executeSync(jedis -> jedis.sdiffstore(dstkey, keys));
    }

    @Override
    public Long sdiffstore(byte[] dstkey, byte[]... keys) {
        return executeSync(jedis -> jedis.sdiffstore(dstkey, keys));
    }

    @Override
    public Set<String> sinter(String... keys) {
        // A missing key counts as an empty set, so any missing key makes the intersection empty.
        return executeSync(jedis -> jedis.sinter(keys));
    }

    @Override
    public Set<byte[]> sinter(byte[]... keys) {
        return executeSync(jedis -> jedis.sinter(keys));
    }

    @Override
    public Long sinterstore(String dstkey, String... keys) {
        // Overwrites dstkey with the intersection and returns its size.
        return executeSync(jedis -> jedis.sinterstore(dstkey, keys));
    }

    @Override
    public Long sinterstore(byte[] dstkey, byte[]... keys) {
        return executeSync(jedis -> jedis.sinterstore(dstkey, keys));
    }

    @Override
    public Boolean sismember(String key, String member) {
        // Returns false both when the member is absent and when the key is missing.
        return executeSync(jedis -> jedis.sismember(key, member));
    }

    @Override
    public Boolean sismember(byte[] key, byte[] member) {
        return executeSync(jedis -> jedis.sismember(key, member));
    }

    @Override
    public Set<String> smembers(String key) {
        // Returns all members in one reply, and an empty set for a missing key.
        return executeSync(jedis -> jedis.smembers(key));
    }

    @Override
    public Set<byte[]> smembers(byte[] key) {
        return executeSync(jedis -> jedis.smembers(key));
    }

    @Override
    public Long smove(String srckey, String dstkey, String member) {
        // Returns 1 when the member moved, and 0 when it was not in srckey.
        return executeSync(jedis -> jedis.smove(srckey, dstkey, member));
    }

    @Override
    public Long smove(byte[] srckey, byte[] dstkey, byte[] member) {
        return executeSync(jedis -> jedis.smove(srckey, dstkey, member));
    }

    @Override
    public String spop(String key) {
        // Removes and returns one random member, or null when the set is empty.
        return executeSync(jedis -> jedis.spop(key));
    }

    @Override
    public byte[] spop(byte[] key) {
        return executeSync(jedis -> jedis.spop(key));
    }

    @Override
    public Set<String> spop(String key, Long count) {
        // Removes up to count random members; when count exceeds the set size, the whole set is
        // returned.
        return executeSync(jedis -> jedis.spop(key, count));
    }

    @Override
    public Set<byte[]> spop(byte[] key, Long count) {
        return executeSync(jedis -> jedis.spop(key, count));
    }

    @Override
    public String srandmember(String key) {
        // Returns a random member without removing it, or null on an empty set.
        return executeSync(jedis -> jedis.srandmember(key));
    }

    @Override
    public byte[] srandmember(byte[] key) {
        return executeSync(jedis -> jedis.srandmember(key));
    }

    @Override
    public List<String> srandmember(String key, Integer count) {
        // A positive count gives distinct members, at most the set size. A negative count may
        // repeat members and gives exactly its absolute value: -5 on a two-member set returns 5
        // items.
        return executeSync(jedis -> jedis.srandmember(key, count));
    }

    @Override
    public List<byte[]> srandmember(byte[] key, Integer count) {
        return executeSync(jedis -> jedis.srandmember(key, count));
    }

    @Override
    public Long srem(String key, String... member) {
        // Returns how many of the given members were removed; absent ones are not counted.
        return executeSync(jedis -> jedis.srem(key, member));
    }

    @Override
    public Long srem(byte[] key, byte[]... member) {
        return executeSync(jedis -> jedis.srem(key, member));
    }

    @Override
    public Set<String> sunion(String... keys) {
        // Returns every member found in any of the keys; missing keys count as empty sets.
        return executeSync(jedis -> jedis.sunion(keys));
    }

    @Override
    public Set<byte[]> sunion(byte[]... keys) {
        return executeSync(jedis -> jedis.sunion(keys));
    }

    // Stores the union in dstkey, replacing its contents, and returns the size of the stored set
    @Override
    public Long sunionstore(String dstkey, String... keys) {
        // Runs SUNIONSTORE on the server in a single command. Any existing dstkey is overwritten,
        // and the result is the number of members in the stored union.
        return executeSync(jedis -> jedis.sunionstore(dstkey, keys));
    }

    @Override
    public Long sunionstore(byte[] dstkey, byte[]... keys) {
        // Binary form of the union store, run as a single SUNIONSTORE on the server.
        return executeSync(jedis -> jedis.sunionstore(dstkey, keys));
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor) {
        // Cursor walk over a set's members, starting from "0" and ending when "0" comes back.
        return executeSync(jedis -> jedis.sscan(key, cursor));
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor, ScanParams params) {
        // MATCH filters members, and COUNT only hints at the page size.
        return executeSync(jedis -> jedis.sscan(key, cursor, params));
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor) {
        return executeSync(jedis -> jedis.sscan(key, cursor));
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor, ScanParams params) {
        return executeSync(jedis -> jedis.sscan(key, cursor, params));
    }

    //Sort Set
    @Override
    public Long zadd(String key, Double score, String member) {
        // Returns 1 when the member is new and 0 when only its score changed. The Double score is
        // unboxed, so a null score throws.
        return executeSync(jedis -> jedis.zadd(key, score, member));
    }

    @Override
    public Long zadd(byte[] key, Double score, byte[] member) {
        return executeSync(jedis -> jedis.zadd(key, score, member));
    }

    @Override
    public Long zadd(String key, Double score, String member, ZAddParams params) {
        // ZAddParams adds options such as NX, XX or CH; with CH, members whose score changed are
        // counted as well as new ones.
        return executeSync(jedis -> jedis.zadd(key, score, member, params));
    }

    @Override
    public Long zadd(byte[] key, Double score, byte[] member, ZAddParams params) {
        return executeSync(jedis -> jedis.zadd(key, score, member, params));
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers) {
        // Each map entry is a member and its score, all written in one command; the result counts
        // new members.
        return executeSync(jedis -> jedis.zadd(key, scoreMembers));
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers) {
        return executeSync(jedis -> jedis.zadd(key, scoreMembers));
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers, ZAddParams params) {
        // Map form with options, combining one command per batch with the same NX, XX or CH rules.
        return executeSync(jedis -> jedis.zadd(key, scoreMembers, params));
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers, ZAddParams params) {
        return executeSync(jedis -> jedis.zadd(key, scoreMembers, params));
    }

    @Override
    public Set<String> zrange(String key, Long start, Long end) {
        // Selects by rank in ascending score order; both ends are inclusive and negatives count
        // from the end, so 0 to -1 returns the whole set.
        return executeSync(jedis -> jedis.zrange(key, start, end));
    }

    @Override
    public Set<byte[]> zrange(byte[] key, Long start, Long end) {
        return executeSync(jedis -> jedis.zrange(key, start, end));
    }

    @Override
    public Long zrem(String key, String... members) {
        // Returns how many of the given members were removed.
        return executeSync(jedis -> jedis.zrem(key, members));
    }

    @Override
    public Long zrem(byte[] key, byte[]... members) {
        return executeSync(jedis -> jedis.zrem(key, members));
    }

    @Override
    public Double zincrby(String key, Double score, String member) {
        // Adds score to the member's score and returns the result; a missing member starts at 0.
        return executeSync(jedis -> jedis.zincrby(key, score, member));
    }

    @Override
    public Double zincrby(byte[] key, Double score, byte[] member) {
        return executeSync(jedis -> jedis.zincrby(key, score, member));
    }

    @Override
    public Double zincrby(String key, Double score, String member, ZIncrByParams params) {
        // With a condition such as NX or XX that blocks the change, the reply is nil and the
        // result is null.
        return executeSync(jedis -> jedis.zincrby(key, score, member, params));
    }

    @Override
    public Double zincrby(byte[] key, Double score, byte[] member, ZIncrByParams params) {
        return executeSync(jedis -> jedis.zincrby(key, score, member, params));
    }

    @Override
    public Long zrank(String key, String member) {
        // Zero-based rank in ascending score order, or null when the member is absent.
        return executeSync(jedis -> jedis.zrank(key, member));
    }

    @Override
    public Long zrank(byte[] key, byte[] member) {
        return executeSync(jedis -> jedis.zrank(key, member));
    }

    @Override
    public Long zrevrank(String key, String member) {
        // Rank in descending order, so the highest score has rank 0; null when the member is
        // absent.
        return executeSync(jedis -> jedis.zrevrank(key, member));
    }

    @Override
    public Long zrevrank(byte[] key, byte[] member) {
        return executeSync(jedis -> jedis.zrevrank(key, member));
    }

    @Override
    public Set<String> zrevrange(String key, Long start, Long end) {
        // Rank range in descending score order, inclusive at both ends.
        return executeSync(jedis -> jedis.zrevrange(key, start, end));
    }

    @Override
    public Set<byte[]> zrevrange(byte[] key, Long start, Long end) {
        return executeSync(jedis -> jedis.zrevrange(key, start, end));
    }

    @Override
    public Set<Tuple> zrangeWithScores(String key, Long start, Long end) {
        // Same range as zrange, but each Tuple carries the member together with its score.
        return executeSync(jedis -> jedis.zrangeWithScores(key, start, end));
    }

    @Override
    public Set<Tuple> zrangeWithScores(byte[] key, Long start, Long end) {
        return executeSync(jedis -> jedis.zrangeWithScores(key, start, end));
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(String key, Long start, Long end) {
        // Descending rank range with scores.
        return executeSync(jedis -> jedis.zrevrangeWithScores(key, start, end));
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(byte[] key, Long start, Long end) {
        return executeSync(jedis -> jedis.zrevrangeWithScores(key, start, end));
    }

    @Override
    public Long zcard(String key) {
        // Returns the number of members, and 0 for a missing key.
        return executeSync(jedis -> jedis.zcard(key));
    }

    @Override
    public Long zcard(byte[] key) {
        return executeSync(jedis -> jedis.zcard(key));
    }

    @Override
    public Double zscore(String key, String member) {
        // Returns null when the member or key is missing.
        return executeSync(jedis -> jedis.zscore(key, member));
    }

    @Override
    public Double zscore(byte[] key, byte[] member) {
        return executeSync(jedis -> jedis.zscore(key, member));
    }

    @Override
    public Tuple zpopmax(String key) {
        // Removes and returns the member with the highest score.
        return executeSync(jedis -> jedis.zpopmax(key));
    }

    @Override
    public Tuple zpopmax(byte[] key) {
        return executeSync(jedis -> jedis.zpopmax(key));
    }

    @Override
    public Set<Tuple> zpopmax(String key, Integer count) {
        // Removes up to count members, highest scores first.
        return executeSync(jedis -> jedis.zpopmax(key, count));
    }

    @Override
    public Set<Tuple> zpopmax(byte[] key, Integer count) {
        return executeSync(jedis -> jedis.zpopmax(key, count));
    }

    @Override
    public Tuple zpopmin(String key) {
        // Removes and returns the member with the lowest score.
        return executeSync(jedis -> jedis.zpopmin(key));
    }

    @Override
    public Tuple zpopmin(byte[] key) {
        return executeSync(jedis -> jedis.zpopmin(key));
    }

    @Override
    public Set<Tuple> zpopmin(String key, Integer count) {
        // Removes up to count members, lowest scores first.
        return executeSync(jedis -> jedis.zpopmin(key, count));
    }

    @Override
    public Set<Tuple> zpopmin(byte[] key, Integer count) {
        return executeSync(jedis -> jedis.zpopmin(key, count));
    }

    @Override
    public List<String> sort(String key) {
        // Sorts numerically by default, so non-numeric elements make the server reply with an
        // error unless ALPHA is given through SortingParams.
        return executeSync(jedis -> jedis.sort(key));
    }

    @Override
    public List<byte[]> sort(byte[] key) {
        return executeSync(jedis -> jedis.sort(key));
    }

    @Override
    public List<String> sort(String key, SortingParams sortingParameters) {
        // SortingParams adds options such as ALPHA, DESC, LIMIT or BY; the stored data is not
        // changed.
        return executeSync(jedis -> jedis.sort(key, sortingParameters));
    }

    @Override
    public List<byte[]> sort(byte[] key, SortingParams sortingParameters) {
        return executeSync(jedis -> jedis.sort(key, sortingParameters));
    }

    @Override
    public Long zcount(String key, Double min, Double max) {
        // Counts members whose score lies between min and max, with both bounds inclusive.
        return executeSync(jedis -> jedis.zcount(key, min, max));
    }

    @Override
    public Long zcount(byte[] key, Double min, Double max) {
        return executeSync(jedis -> jedis.zcount(key, min, max));
    }

    @Override
    public Long zcount(String key, String min, String max) {
        // String bounds allow a "(" prefix for an exclusive bound and "-inf" or "+inf": "(1" to
        // "3" counts scores greater than 1 and at most 3.
        return executeSync(jedis -> jedis.zcount(key, min, max));
    }

    @Override
    public Long zcount(byte[] key, byte[] min, byte[] max) {
        return executeSync(jedis -> jedis.zcount(key, min, max));
    }

    @Override
    public Set<String> zrangeByScore(String key, Double min, Double max) {
        // Inclusive score range in ascending order.
        return executeSync(jedis -> jedis.zrangeByScore(key, min, max));
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, Double min, Double max) {
        return executeSync(jedis -> jedis.zrangeByScore(key, min, max));
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max) {
        // Same as the Double form, but the bounds accept "(" for exclusive and "-inf" or "+inf".
        return executeSync(jedis -> jedis.zrangeByScore(key, min, max));
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max) {
        return executeSync(jedis -> jedis.zrangeByScore(key, min, max));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, Double max, Double min) {
        // The arguments put max before min to match descending order; swapping them yields an
        // empty result rather than an error.
        return executeSync(jedis -> jedis.zrevrangeByScore(key, max, min));
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, Double max, Double min) {
        return executeSync(jedis -> jedis.zrevrangeByScore(key, max, min));
    }

    @Override
    public Set<String> zrangeByScore(String key, Double min, Double max, Integer offset, Integer count) {
        // offset skips that many matches and count caps the result: offset 10 with count 5 returns
        // matches 11 to 15.
        return executeSync(jedis -> jedis.zrangeByScore(key, min, max, offset, count));
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, Double min, Double max, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrangeByScore(key, min, max, offset, count));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min) {
        // Descending score range with string bounds, max first.
        return executeSync(jedis -> jedis.zrevrangeByScore(key, max, min));
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min) {
        return executeSync(jedis -> jedis.zrevrangeByScore(key, max, min));
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max, Integer offset, Integer count) {
        // String bounds combined with offset and count paging.
        return executeSync(jedis -> jedis.zrangeByScore(key, min, max, offset, count));
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrangeByScore(key, min, max, offset, count));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, Double max, Double min, Integer offset, Integer count) {
        // Descending order with paging; the offset counts from the highest score down.
        return executeSync(jedis -> jedis.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, Double max, Double min, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, Double min, Double max) {
        // Ascending score range where each Tuple carries its score.
        return executeSync(jedis -> jedis.zrangeByScoreWithScores(key, min, max));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, Double min, Double max) {
        return executeSync(jedis -> jedis.zrangeByScoreWithScores(key, min, max));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, Double max, Double min) {
        // Descending score range with scores, max first.
        return executeSync(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, Double max, Double min) {
        return executeSync(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, Double min, Double max, Integer offset, Integer count) {
        // Scored results with offset and count paging.
        return executeSync(jedis -> jedis.zrangeByScoreWithScores(key, min, max, offset, count));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, Double min, Double max, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrangeByScoreWithScores(key, min, max, offset, count));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min, Integer offset, Integer count) {
        // String bounds, descending order and paging combined.
        return executeSync(jedis -> jedis.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max) {
        // String bounds returning Tuples with scores.
        return executeSync(jedis -> jedis.zrangeByScoreWithScores(key, min, max));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max) {
        return executeSync(jedis -> jedis.zrangeByScoreWithScores(key, min, max));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min) {
        // Descending, string bounds, with scores.
        return executeSync(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min) {
        return executeSync(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max, Integer offset, Integer count) {
        // String bounds with scores and paging.
        return executeSync(jedis -> jedis.zrangeByScoreWithScores(key, min, max, offset, count));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrangeByScoreWithScores(key, min, max, offset, count));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, Double max, Double min, Integer offset, Integer count) {
        // Descending, with scores and paging on Double bounds.
        return executeSync(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, Double max, Double min, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min, Integer offset, Integer count) {
        // Descending, with scores and paging on string bounds.
        return executeSync(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public Long zremrangeByRank(String key, Long start, Long end) {
        // Removes members by inclusive rank range, with negatives from the end, and returns how
        // many were removed: 0 to 1 drops the two lowest.
        return executeSync(jedis -> jedis.zremrangeByRank(key, start, end));
    }

    @Override
    public Long zremrangeByRank(byte[] key, Long start, Long end) {
        return executeSync(jedis -> jedis.zremrangeByRank(key, start, end));
    }

    @Override
    public Long zremrangeByScore(String key, Double start, Double end) {
        // Removes members whose scores fall in the inclusive range and returns the count.
        return executeSync(jedis -> jedis.zremrangeByScore(key, start, end));
    }

    @Override
    public Long zremrangeByScore(byte[] key, Double start, Double end) {
        return executeSync(jedis -> jedis.zremrangeByScore(key, start, end));
    }

    @Override
    public Long zremrangeByScore(String key, String start, String end) {
        // String bounds accept "(" for exclusive and "-inf" or "+inf".
        return executeSync(jedis -> jedis.zremrangeByScore(key, start, end));
    }

    @Override
    public Long zremrangeByScore(byte[] key, byte[] start, byte[] end) {
        return executeSync(jedis -> jedis.zremrangeByScore(key, start, end));
    }

    @Override
    public Long zinterstore(String dstkey, String... sets) {
        // Overwrites dstkey with members present in every set, summing their scores by default,
        // and returns the stored size.
        return executeSync(jedis -> jedis.zinterstore(dstkey, sets));
    }

    @Override
    public Long zinterstore(byte[] dstkey, byte[]... sets) {
        return executeSync(jedis -> jedis.zinterstore(dstkey, sets));
    }

    @Override
    public Long zinterstore(byte[] dstkey, ZParams params, byte[]... sets) {
        // ZParams sets per-set weights and the aggregate, SUM, MIN or MAX, used to combine scores.
        return executeSync(jedis -> jedis.zinterstore(dstkey, params, sets));
    }

    @Override
    public Long zinterstore(String dstkey, ZParams params, String... sets) {
        return executeSync(jedis -> jedis.zinterstore(dstkey, params, sets));
    }

    @Override
    public Long zunionstore(String dstkey, String... sets) {
        // Overwrites dstkey with members from any set, summing scores by default, and returns the
        // stored size.
        return executeSync(jedis -> jedis.zunionstore(dstkey, sets));
    }

    @Override
    public Long zunionstore(String dstkey, ZParams params, String... sets) {
        // ZParams weights each set's scores before aggregation: weights 2 and 1 count a score of 3
        // from the first set as 6.
        return executeSync(jedis -> jedis.zunionstore(dstkey, params, sets));
    }

    @Override
    public Long zunionstore(byte[] dstkey, byte[]... sets) {
        return executeSync(jedis -> jedis.zunionstore(dstkey, sets));
    }

    @Override
    public Long zunionstore(byte[] dstkey, ZParams params, byte[]... sets) {
        return executeSync(jedis -> jedis.zunionstore(dstkey, params, sets));
    }

    @Override
    public Long zlexcount(String key, String min, String max) {
        // Counts members lexically between min and max, which need "[" for inclusive or "(" for
        // exclusive, or "-" and "+" for the ends; this is meaningful when all scores are equal.
        return executeSync(jedis -> jedis.zlexcount(key, min, max));
    }

    @Override
    public Long zlexcount(byte[] key, byte[] min, byte[] max) {
        return executeSync(jedis -> jedis.zlexcount(key, min, max));
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max) {
        // Returns members in lexical order within the bounds, using the same "[", "(", "-" and "+"
        // syntax.
        return executeSync(jedis -> jedis.zrangeByLex(key, min, max));
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max) {
        return executeSync(jedis -> jedis.zrangeByLex(key, min, max));
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max, Integer offset, Integer count) {
        // Lexical range with offset and count paging.
        return executeSync(jedis -> jedis.zrangeByLex(key, min, max, offset, count));
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrangeByLex(key, min, max, offset, count));
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min) {
        // Reverse lexical order, with max given before min.
        return executeSync(jedis -> jedis.zrevrangeByLex(key, max, min));
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min) {
        return executeSync(jedis -> jedis.zrevrangeByLex(key, max, min));
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min, Integer offset, Integer count) {
        // Reverse lexical order with paging.
        return executeSync(jedis -> jedis.zrevrangeByLex(key, max, min, offset, count));
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min, Integer offset, Integer count) {
        return executeSync(jedis -> jedis.zrevrangeByLex(key, max, min, offset, count));
    }

    @Override
    public Long zremrangeByLex(String key, String min, String max) {
        // Removes the lexical range and returns how many members went.
        return executeSync(jedis -> jedis.zremrangeByLex(key, min, max));
    }

    @Override
    public Long zremrangeByLex(byte[] key, byte[] min, byte[] max) {
        return executeSync(jedis -> jedis.zremrangeByLex(key, min, max));
    }

    //Script
    @Override
    public Object eval(String script, Integer numKeys, String... params) {
        // The first numKeys params become KEYS and the rest ARGV: eval(s, 1, "k", "v") gives
        // KEYS[1] = "k" and ARGV[1] = "v".
        return executeSync(jedis -> jedis.eval(script, numKeys, params));
    }

    @Override
    public Object eval(byte[] script, Integer numKeys, byte[]... params) {
        return executeSync(jedis -> jedis.eval(script, numKeys, params));
    }

    @Override
    public Object eval(String script, List<String> keys, List<String> args) {
        // List form: keys fill KEYS and args fill ARGV, so no count is needed.
        return executeSync(jedis -> jedis.eval(script, keys, args));
    }

    @Override
    public Object eval(byte[] script, List<byte[]> keys, List<byte[]> args) {
        return executeSync(jedis -> jedis.eval(script, keys, args));
    }

    @Override
    public Object eval(String script, String key) {
        // The key parameter is not passed to Jedis, so the script runs with empty KEYS and ARGV.
        return executeSync(jedis -> jedis.eval(script));
    }

    @Override
    public Object eval(byte[] script, byte[] key) {
        return executeSync(jedis -> jedis.eval(script));
    }

    @Override
    public Object evalsha(String sha1, String sampleKey) {
        // sampleKey is not passed to Jedis, so the script runs with no keys. The server replies
        // with an error if no script with this SHA1 is loaded.
        return executeSync(jedis -> jedis.evalsha(sha1));
    }

    @Override
    public Object evalsha(byte[] sha1, byte[] key) {
        return executeSync(jedis -> jedis.evalsha(sha1));
    }

    @Override
    public Object evalsha(String sha1, List<String> keys, List<String> args) {
        // Runs a loaded script by its SHA1, with keys filling KEYS and args filling ARGV.
        return executeSync(jedis -> jedis.evalsha(sha1, keys, args));
    }

    @Override
    public Object evalsha(byte[] sha1, List<byte[]> keys, List<byte[]> args) {
        return executeSync(jedis -> jedis.evalsha(sha1, keys, args));
    }

    @Override
    public Object evalsha(String sha1, Integer numKeys, String... params) {
        // Splits params like eval: the first numKeys are keys and the rest are arguments.
        return executeSync(jedis -> jedis.evalsha(sha1, numKeys, params));
    }

    @Override
    public Object evalsha(byte[] sha1, Integer numKeys, byte[]... params) {
        return executeSync(jedis -> jedis.evalsha(sha1, numKeys, params));
    }

    @Override
    public List<Long> scriptExists(byte[]... sha1) {
        // Returns one Long per hash in the order given, 1 when the script is cached and 0 when it
        // is not.
        return executeSync(jedis -> jedis.scriptExists(sha1));
    }

    @Override
    public byte[] scriptLoad(byte[] script) {
        // Caches the script on the server and returns its SHA1, as bytes, for use with evalsha.
        return executeSync(jedis -> jedis.scriptLoad(script));
    }

    @Override
    public String scriptFlush() {
        // The BinaryJedis method reference fits Function<Jedis, String> because Jedis extends
        // BinaryJedis.
        return executeSync(BinaryJedis::scriptFlush);
    }

    @Override
    public String scriptFlush(FlushMode flushMode) {
        // FlushMode picks SYNC or ASYNC clearing of the script cache.
        return executeSync(jedis -> jedis.scriptFlush(flushMode));
    }

    @Override
    public String scriptKill() {
        // Stops a running script that has not written anything; when no script is running, the
        // server replies with an error.
        return executeSync(BinaryJedis::scriptKill);
    }

    @Override
    public Boolean scriptExists(String sha1) {
        // Single-hash form, returning a Boolean instead of a Long.
        return executeSync(jedis -> jedis.scriptExists(sha1));
    }

    @Override
    public List<Boolean> scriptExists(String... sha1) {
        // Returns one Boolean per hash, in the order given.
        return executeSync(jedis -> jedis.scriptExists(sha1));
    }

    @Override
    public String scriptLoad(String script) {
        // The String form of scriptLoad throws, while the byte[] form above does load scripts.
        throw new UnsupportedOperationException("normal unsupport scriptLoad(String script)");
    }

    @Override
    public List<Long> scriptExists(byte[] sampleKey, byte[]... sha1) {
        // From here to scriptKill(String), every overload that takes a sample key throws
        // UnsupportedOperationException without borrowing a connection.
        throw new UnsupportedOperationException("normal unsupport scriptExists(byte[] sampleKey, byte[]... sha1)");
    }

    @Override
    public byte[] scriptLoad(byte[] script, byte[] sampleKey) {
        throw new UnsupportedOperationException("normal unsupport scriptLoad");
    }

    @Override
    public String scriptFlush(byte[] sampleKey) {
        throw new UnsupportedOperationException("normal unsupport scriptFlush(byte[] sampleKey)");
    }

    @Override
    public String scriptFlush(byte[] sampleKey, FlushMode flushMode) {
        throw new UnsupportedOperationException("normal unsupport scriptFlush");
    }

    @Override
    public String scriptKill(byte[] sampleKey) {
        throw new UnsupportedOperationException("normal unsupport scriptKill");
    }

    @Override
    public Boolean scriptExists(String sha1, String sampleKey) {
        throw new UnsupportedOperationException("normal unsupport scriptExists");
    }

    @Override
    public List<Boolean> scriptExists(String sampleKey, String... sha1) {
        throw new UnsupportedOperationException("normal unsupport scriptExists");
    }

    @Override
    public String scriptLoad(String script, String sampleKey) {
        throw new UnsupportedOperationException("normal unsupport scriptLoad");
    }

    @Override
    public String scriptFlush(String sampleKey) {
        throw new UnsupportedOperationException("normal unsupport scriptFlush");
    }

    @Override
    public String scriptKill(String sampleKey) {
        throw new UnsupportedOperationException("normal unsupport scriptKill");
    }

    @Override
    public List<String> blpop(Integer timeout, String key) {
        // Blocks the borrowed connection for up to timeout seconds until an element arrives; a
        // timeout of 0 waits with no limit. The reply pairs the key with the popped value.
        return executeSync(jedis -> jedis.blpop(timeout, key));
    }

    @Override
    public List<byte[]> blpop(Integer timeout, byte[] key) {
        // Binary form; it likewise holds the connection for the whole wait.
        return executeSync(jedis -> jedis.blpop(timeout, key));
    }

    @Override
    public List<String> brpop(Integer timeout, String key) {
        // Pops from the tail, waiting up to timeout seconds.
        return executeSync(jedis -> jedis.brpop(timeout, key));
    }

    @Override
    public List<byte[]> brpop(Integer timeout, byte[] key) {
        return executeSync(jedis -> jedis.brpop(timeout, key));
    }

    @Override
    public List<String> brpop(Integer timeout, String... keys) {
        // Checks the keys in the order given and pops from the first non-empty list.
        return executeSync(jedis -> jedis.brpop(timeout, keys));
    }

    @Override
    public List<byte[]> brpop(Integer timeout, byte[]... keys) {
        return executeSync(jedis -> jedis.brpop(timeout, keys));
    }

    @Override
    public List<String> blpop(Integer timeout, String... keys) {
        // Checks the keys in order and pops from the head of the first non-empty list.
        return executeSync(jedis -> jedis.blpop(timeout, keys));
    }

    @Override
    public List<byte[]> blpop(Integer timeout, byte[]... keys) {
        return executeSync(jedis -> jedis.blpop(timeout, keys));
    }

    @Override
    public String brpoplpush(String source, String destination, Integer timeout) {
        // Waits up to timeout seconds for an element at the tail of source, then pushes it to the
        // head of destination and returns it.
        return executeSync(jedis -> jedis.brpoplpush(source, destination, timeout));
    }

    @Override
    public byte[] brpoplpush(byte[] source, byte[] destination, Integer timeout) {
        return executeSync(jedis -> jedis.brpoplpush(source, destination, timeout));
    }

    @Override
    public String watch(byte[]... keys) {
        // WATCH applies to the connection borrowed for this call, and returnJedis takes that
        // connection back before the method returns.
        return executeSync(jedis -> jedis.watch(keys));
    }

    @Override
    public String watch(String... keys) {
        return executeSync(jedis -> jedis.watch(keys));
    }

    @Override
    public String unwatch() {
        // Clears watches on the connection borrowed for this call only.
        return executeSync(BinaryJedis::unwatch);
    }

    @Override
    public KeyedZSetElement bzpopmax(Double timeout, String... keys) {
        // timeout is in seconds and may be fractional. The reply names the key the element came
        // from, along with the member and its score.
        return executeSync(jedis -> jedis.bzpopmax(timeout, keys));
    }

    @Override
    public KeyedZSetElement bzpopmin(Double timeout, String... keys) {
        // Blocking pop of the lowest-scored member across the keys, with the same timeout rules.
        return executeSync(jedis -> jedis.bzpopmin(timeout, keys));
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor) {
        // Cursor walk over a sorted set that returns members with scores, starting from "0" and
        // ending when "0" comes back.
        return executeSync(jedis -> jedis.zscan(key, cursor));
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor) {
        return executeSync(jedis -> jedis.zscan(key, cursor));
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor, ScanParams params) {
        // MATCH filters members, and COUNT only hints at the page size.
        return executeSync(jedis -> jedis.zscan(key, cursor, params));
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor, ScanParams params) {
        return executeSync(jedis -> jedis.zscan(key, cursor, params));
    }

    //GEO
    @Override
    public Long geoadd(String key, Double longitude, Double latitude, String member) {
        // Longitude comes before latitude. The result is 1 when the member is new and 0 when only
        // its position was updated.
        return executeSync(jedis -> jedis.geoadd(key, longitude, latitude, member));
    }

    @Override
    public Long geoadd(byte[] key, Double longitude, Double latitude, byte[] member) {
        return executeSync(jedis -> jedis.geoadd(key, longitude, latitude, member));
    }

    @Override
    public Long geoadd(String key, Map<String, GeoCoordinate> memberCoordinateMap) {
        // Adds every member with its coordinate in one command and returns how many were new.
        return executeSync(jedis -> jedis.geoadd(key, memberCoordinateMap));
    }

    @Override
    public Long geoadd(byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap) {
        return executeSync(jedis -> jedis.geoadd(key, memberCoordinateMap));
    }

    @Override
    public List<GeoRadiusResponse> georadius(String key, Double longitude, Double latitude, Double radius, GeoUnit unit) {
        // Returns members within radius of the given point, measured in unit.
        return executeSync(jedis -> jedis.georadius(key, longitude, latitude, radius, unit));
    }

    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, Double longitude, Double latitude, Double radius, GeoUnit unit) {
        return executeSync(jedis -> jedis.georadius(key, longitude, latitude, radius, unit));
    }

    @Override
    public List<GeoCoordinate> geopos(String key, String... members) {
        // Returns one entry per member, in the order given, with null for a member that is not in
        // the set.
        return executeSync(jedis -> jedis.geopos(key, members));
    }

    @Override
    public List<GeoCoordinate> geopos(byte[] key, byte[]... members) {
        return executeSync(jedis -> jedis.geopos(key, members));
    }

    @Override
    public Double geodist(String key, String member1, String member2) {
        // The distance is in meters when no unit is given; the result is null when either member
        // is missing.
        return executeSync(jedis -> jedis.geodist(key, member1, member2));
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2) {
        return executeSync(jedis -> jedis.geodist(key, member1, member2));
    }

    @Override
    public Double geodist(String key, String member1, String member2, GeoUnit unit) {
        // Same distance, expressed in the given unit.
        return executeSync(jedis -> jedis.geodist(key, member1, member2, unit));
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2, GeoUnit unit) {
        return executeSync(jedis -> jedis.geodist(key, member1, member2, unit));
    }

    @Override
    public List<String> geohash(String key, String... members) {
        // Returns one geohash string per member, in the order given, with null for a missing
        // member.
        return executeSync(jedis -> jedis.geohash(key, members));
    }

    @Override
    public List<byte[]> geohash(byte[] key, byte[]... members) {
        return executeSync(jedis -> jedis.geohash(key, members));
    }

    //Publish & Subscribe
    @Override
    public Long publish(String channel, String message) {
        // Returns how many subscribed clients received the message.
        return executeSync(jedis -> jedis.publish(channel, message));
    }

    @Override
    public Long publish(byte[] channel, byte[] message) {
        return executeSync(jedis -> jedis.publish(channel, message));
    }

    @Override
    public Long pubsubNumPat() {
        // Counts the pattern subscriptions active on the server.
        return executeSync(Jedis::pubsubNumPat);
    }

    @Override
    public List<String> pubsubChannels(String pattern) {
        // Lists active channels whose names match the glob pattern.
        return executeSync(jedis -> jedis.pubsubChannels(pattern));
    }

    @Override
    public List<String> pubsubChannels() {
        // Lists every active channel.
        return executeSync(Jedis::pubsubChannels);
    }

    @Override
    public Map<String, String> pubsubNumSub(String... channels) {
        // Maps each channel to its subscriber count, with the count held as a string.
        return executeSync(jedis -> jedis.pubsubNumSub(channels));
    }

    @Override
    public String psubscribe(JedisPubSub jedisPubSub, String... patterns) {
        // Jedis psubscribe blocks the calling thread until the JedisPubSub unsubscribes, so the
        // connection stays borrowed for the whole subscription and "OK" is returned only after it
        // ends.
        return executeSync(jedis -> {
            jedis.psubscribe(jedisPubSub, patterns);
            return "OK";
        });
    }

    @Override
    public String psubscribe(BinaryJedisPubSub jedisPubSub, byte[]... patterns) {
        // Binary pattern form, which blocks in the same way until unsubscribed.
        return executeSync(jedis -> {
            jedis.psubscribe(jedisPubSub, patterns);
            return "OK";
        });
    }

    @Override
    public String subscribe(JedisPubSub jedisPubSub, String... channels) {
        // Blocks until the JedisPubSub unsubscribes from every channel, and only then returns "OK"
        // and hands the connection back.
        return executeSync(jedis -> {
            jedis.subscribe(jedisPubSub, channels);
            return "OK";
        });
    }

    @Override
    public String subscribe(BinaryJedisPubSub jedisPubSub, byte[]... channels) {
        // Binary channel form, with the same blocking behavior.
        return executeSync(jedis -> {
            jedis.subscribe(jedisPubSub, channels);
            return "OK";
        });
    }

    @Override
    public String ping() {
        // Returns the server's "PONG" reply; a failed connection surfaces as an exception.
        return executeSync(BinaryJedis::ping);
    }

    @Override
    public String info() {
        // Returns the full INFO text in one string.
        return executeSync(BinaryJedis::info);
    }

    @Override
    public String info(String section) {
        // Limits INFO to one section, such as "memory".
        return executeSync(jedis -> jedis.info(section));
    }

    @Override
    public String clusterInfo() {
        // Returns the same text as info(), because this adapter has no cluster to describe.
        return info();
    }

    @Override
    public String pfmerge(byte[] destkey, byte[]... sourcekeys) {
        // Merges the HyperLogLogs into destkey, overwriting it.
        return executeSync(jedis -> jedis.pfmerge(destkey, sourcekeys));
    }

    @Override
    public Long pfcount(byte[]... keys) {
        // Returns the approximate count of distinct elements across all the keys combined.
        return executeSync(jedis -> jedis.pfcount(keys));
    }

    @Override
    public Long pfadd(byte[] key, byte[]... elements) {
        // Returns 1 when the estimated count changed, and 0 otherwise.
        return executeSync(jedis -> jedis.pfadd(key, elements));
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> pipelineFunction) {
        // try-with-resources releases the connection with Jedis.close rather than returnJedis. If
        // getJedis gives null, close is skipped and pipelined() throws NullPointerException, which
        // the catch block logs.
        try (Jedis jedis = getJedis()) {
            // Responses are filled in only when the pipeline is synced, and nothing here syncs it,
            // so pipelineFunction must call sync or syncAndReturnAll before it returns.
            return pipelineFunction.apply(jedis.pipelined());
        } catch (Exception e) {
            // Records the failure, with its stack trace, under the message "executeMulti fail".
            log.error("executeMulti fail", e);
            // Rethrows the same exception object, so the caller sees the original type.
            throw e;
        }
    }
}
