/*
 * Adapts Spring Data Redis connection calls to a MultiZoneClient, covering key, string, set,
 * sorted-set, hash, list, HyperLogLog, pub/sub and script commands. Each command runs either
 * straight on the client or, after openPipeline, on one Jedis Pipeline taken from the client's
 * active zone. Each pipelinable command queues a DcsPipelineResult that wraps the Jedis Response
 * and an optional converter, then returns null (or nothing for void methods). closePipeline closes
 * the pipeline, returns any pooled Jedis, and hands back the values of the non-status entries in
 * queue order. The pipeline field is the shared switch: non-null means pipelined mode, and the
 * scan, subscribe and scripting methods throw while it is set.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import com.huawei.devspore.mas.redis.adapter.jedis.JedisAdapter;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisUsedPoolAdapter;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;
import com.huawei.devspore.mas.redis.exception.DcsException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.RedisSystemException;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisListCommands;
import org.springframework.data.redis.connection.RedisPipelineException;
import org.springframework.data.redis.connection.RedisStringCommands;
import org.springframework.data.redis.connection.RedisZSetCommands;
import org.springframework.data.redis.connection.ReturnType;
import org.springframework.data.redis.connection.Subscription;
import org.springframework.data.redis.connection.convert.Converters;
import org.springframework.data.redis.connection.jedis.JedisConverters;
import org.springframework.data.redis.connection.jedis.JedisScriptReturnConverter;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.ScanCursor;
import org.springframework.data.redis.core.ScanIteration;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.types.Expiration;

import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.ListPosition;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.Protocol;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.ZParams;
import redis.clients.jedis.exceptions.JedisNoScriptException;
import redis.clients.jedis.params.SetParams;
import redis.clients.jedis.params.ZAddParams;

/**
 * @Description 实现RedisConnection接口
 **/
public class DcsConnection extends EmptyConnection implements RedisConnection {
    private static final Logger log = LoggerFactory.getLogger(DcsConnection.class);

    /**
     * Target of every command issued outside pipelined mode and source of the active zone's Jedis
     * adapter when a pipeline is opened; also handed out as the native connection.
     */
    protected final MultiZoneClient client;

    /**
     * Set by subscribe or pSubscribe just before the client call; volatile so a thread other than
     * the subscribing one sees the assigned value through isSubscribed and getSubscription.
     */
    private volatile DcsSubscription subscription;

    /**
     * Open Jedis pipeline, null outside pipelined mode; isPipelined tests only this field and
     * getPipeline hands it to every queued command.
     */
    private Pipeline pipeline;

    /**
     * The Jedis borrowed from a pooled zone for the open pipeline; closePipeline and close return
     * it to the pool. Null for a zone without a pool, whose single Jedis stays open.
     */
    private Jedis pipelineJedis;

    /**
     * One entry per queued pipeline command, in call order, each wrapping the Jedis Response and
     * any converter for its reply; getPipelineResults drains and clears it.
     */
    protected final List<DcsPipelineResult> dcsPipelineResults = new ArrayList<>();

    /**
     * Only stores the client; no pipeline or subscription exists until openPipeline, subscribe or
     * pSubscribe is called.
     */
    public DcsConnection(MultiZoneClient client) {
        this.client = client;
    }

    /**
     * Decodes as UTF-8; byte sequences that are not valid UTF-8 become replacement characters
     * rather than failing.
     */
    static String bytesToString(byte[] source) {
        return new String(source, StandardCharsets.UTF_8);
    }

    /**
     * Encodes as UTF-8, the inverse of bytesToString for valid text; a null source throws
     * NullPointerException.
     */
    static byte[] stringToBytes(String source) {
        return source.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Maps each tuple's value to its score. Byte-array keys compare by identity, so two tuples
     * with equal but separate value arrays both stay, and Collectors.toMap throws
     * IllegalStateException only if the same array instance appears twice.
     */
    static Map<byte[], Double> toByteTupleMap(Set<RedisZSetCommands.Tuple> tuples) {
        return tuples.stream()
                .collect(Collectors.toMap(RedisZSetCommands.Tuple::getValue, RedisZSetCommands.Tuple::getScore));
    }

    /**
     * Flattens the map into alternating key and value strings in the map's iteration order:
     * {k1→v1, k2→v2} gives ["k1", "v1", "k2", "v2"], twice the map size; an empty map gives an
     * empty array.
     */
    static String[] bytesMapToStringArray(Map<byte[], byte[]> tuple) {
        List<String> keysvalues = new ArrayList<>();
        tuple.forEach((key, value) -> {
            keysvalues.add(bytesToString(key));
            keysvalues.add(bytesToString(value));
        });
        return keysvalues.toArray(new String[keysvalues.size()]);
    }

    /**
     * Weights become a double array and the aggregate is mapped by constant name, so SUM becomes
     * ZParams.Aggregate.SUM; a Spring constant with no same-named Jedis constant would make
     * valueOf throw IllegalArgumentException.
     */
    static ZParams toZParams(RedisZSetCommands.Aggregate aggregate, RedisZSetCommands.Weights weights) {
        return new ZParams().weights(weights.toArray()).aggregate(ZParams.Aggregate.valueOf(aggregate.name()));
    }

    /**
     * No flags gives plain params, so ZADD adds or updates without conditions. Each flag is copied
     * on its own: with XX and CH set, xx() and ch() are both called, and nothing here rejects
     * combinations such as NX with XX.
     */
    static ZAddParams toZAddParams(RedisZSetCommands.ZAddArgs source) {
        if (source.isEmpty()) {
            return new ZAddParams();
        }
        final RedisZSetCommands.ZAddArgs finalSource = source;
        // GT and LT have no setter in ZAddParams, so they are added as raw params
        ZAddParams target = new ZAddParams() {
            {
                // Runs in the anonymous subclass's instance initializer, where the inherited
                // addParam can be called; GT and LT are therefore added before the xx, nx and ch
                // calls below.
                if (finalSource.contains(RedisZSetCommands.ZAddArgs.Flag.GT)) {
                    addParam("gt");
                }

                if (finalSource.contains(RedisZSetCommands.ZAddArgs.Flag.LT)) {
                    addParam("lt");
                }
            }
        };

        if (source.contains(RedisZSetCommands.ZAddArgs.Flag.XX)) {
            target.xx();
        }

        if (source.contains(RedisZSetCommands.ZAddArgs.Flag.NX)) {
            target.nx();
        }

        if (source.contains(RedisZSetCommands.ZAddArgs.Flag.CH)) {
            target.ch();
        }
        return target;
    }

    @Override
    public Long append(@Nonnull byte[] key, @Nonnull byte[] value) {
        // Pattern shared by the command methods: when pipelined, the Jedis Response is wrapped in
        // a DcsPipelineResult and null is returned at once, the real value appearing at this
        // command's slot in the closePipeline list; otherwise the client runs the command and its
        // reply is returned directly.
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).append(key, value)));
            return null;
        }
        return client.append(key, value);
    }

    @Override
    public Boolean expire(@Nonnull byte[] key, long seconds) {
        if (isPipelined()) {
            // Redis answers 1 when the timeout was set and 0 when the key does not exist; the
            // converter turns these into true and false, so EXPIRE on a missing key yields false.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).expire(key, seconds), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.expire(key, seconds));
    }

    @Override
    public Boolean pExpire(@Nonnull byte[] key, long millis) {
        if (isPipelined()) {
            // Same 1/0 to Boolean mapping as expire, with the timeout in milliseconds.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).pexpire(key, millis), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.pexpire(key, millis));
    }

    @Override
    public Boolean expireAt(@Nonnull byte[] key, long unixTime) {
        if (isPipelined()) {
            // unixTime is an absolute Unix time in seconds; pExpireAt below takes milliseconds.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).expireAt(key, unixTime), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.expireAt(key, unixTime));
    }

    @Override
    public Boolean pExpireAt(@Nonnull byte[] key, long unixTimeInMillis) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).pexpireAt(key, unixTimeInMillis), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.pexpireAt(key, unixTimeInMillis));
    }

    @Override
    public byte[] get(@Nonnull byte[] key) {
        if (isPipelined()) {
            // In pipelined mode the returned null says nothing about the key; a missing key shows
            // up as null in this command's slot of the closePipeline list.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).get(key)));
            return null;
        }
        return client.get(key);
    }

    @Override
    public byte[] getSet(@Nonnull byte[] key, @Nonnull byte[] value) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).getSet(key, value)));
            return null;
        }
        return client.getSet(key, value);
    }

    @Override
    public Boolean set(@Nonnull byte[] key, @Nonnull byte[] value) {
        if (isPipelined()) {
            // The OK status reply becomes true through the string-to-boolean conversion, on both
            // the queued and the direct path.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).set(key, value), Converters.stringToBooleanConverter()));
            return null;
        }
        return Converters.stringToBoolean(client.set(key, value));
    }

    @Override
    public Boolean setEx(@Nonnull byte[] key, long seconds, @Nonnull byte[] value) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).setex(key, seconds, value), Converters.stringToBooleanConverter()));
            return null;
        }
        return Converters.stringToBoolean(client.setex(key, seconds, value));
    }

    @Override
    public Boolean setNX(@Nonnull byte[] key, @Nonnull byte[] value) {
        if (isPipelined()) {
            // SETNX replies 1 when the key was created and 0 when it already existed, giving true
            // or false; the two paths use different converter classes for this 1/0 mapping.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).setnx(key, value), Converters.longToBoolean()));
            return null;
        }
        return JedisConverters.toBoolean(client.setnx(key, value));
    }

    @Override
    public Boolean set(@Nonnull byte[] key, @Nonnull byte[] value, @Nonnull Expiration expiration, @Nonnull RedisStringCommands.SetOption option) {
        // Both options are merged into one SetParams before branching, so both paths send the same
        // arguments; a 10-second Expiration with SET_IF_ABSENT gives params carrying EX 10 and NX.
        SetParams params = JedisConverters.toSetCommandExPxArgument(expiration, JedisConverters.toSetCommandNxXxArgument(option));
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).set(key, value, params), Converters.stringToBooleanConverter()));
            return null;
        }
        return Converters.stringToBoolean(client.set(key, value, params));
    }

    @Override
    public void setRange(@Nonnull byte[] key, @Nonnull byte[] value, long offset) {
        if (isPipelined()) {
            // SETRANGE replies with the new string length, but the void signature has nowhere to
            // put it, so the entry is queued with the status flag.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).setrange(key, offset, value), true));
            return;
        }
        client.setrange(key, offset, value);
    }

    @Override
    public List<byte[]> mGet(@Nonnull byte[]... keys) {
        if (isPipelined()) {
            // getPipeline ignores its key, so keys[0] only serves as an argument; an empty keys
            // array throws ArrayIndexOutOfBoundsException there before anything is queued.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).mget(keys)));
            return null;
        }
        return client.mget(keys);
    }

    @Override
    public Boolean pSetEx(@Nonnull byte[] key, long milliseconds, @Nonnull byte[] value) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).psetex(key, milliseconds, value), Converters.stringToBooleanConverter()));
            return null;
        }
        return Converters.stringToBoolean(client.psetex(key, milliseconds, value));
    }

    @Override
    public Boolean mSet(@Nonnull Map<byte[], byte[]> tuple) {
        // toByteArrays flattens the map into key, value, key, value in iteration order, so {a→1,
        // b→2} becomes [a, 1, b, 2]; an empty map leaves keysvalues empty and keysvalues[0] throws
        // in pipelined mode.
        byte[][] keysvalues = JedisConverters.toByteArrays(tuple);
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keysvalues[0]).mset(keysvalues), Converters.stringToBooleanConverter()));
            return null;
        }
        return Converters.stringToBoolean(client.mset(keysvalues));
    }

    @Override
    public Boolean mSetNX(@Nonnull Map<byte[], byte[]> tuple) {
        // MSETNX replies 1 only when none of the keys existed and all were written, and 0 when any
        // existed, in which case nothing is written; that becomes true or false.
        byte[][] keysvalues = JedisConverters.toByteArrays(tuple);
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keysvalues[0]).msetnx(keysvalues), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.msetnx(keysvalues));
    }

    @Override
    public Long strLen(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).strlen(key)));
            return null;
        }
        return client.strlen(key);
    }

    @Override
    public Long exists(@Nonnull byte[]... keys) {
        if (isPipelined()) {
            // Counts existing keys per argument, so a key passed twice counts twice: exists(a, a)
            // on an existing a gives 2. An empty keys array makes keys[0] throw in pipelined mode.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).exists(keys)));
            return null;
        }
        return client.exists(keys);
    }

    @Override
    public Long del(@Nonnull byte[]... keys) {
        if (isPipelined()) {
            // Returns the number of keys actually removed; missing keys add nothing. keys[0] only
            // feeds getPipeline, so an empty array throws in pipelined mode.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).del(keys)));
            return null;
        }
        return client.del(keys);
    }

    @Override
    public Long unlink(@Nonnull byte[]... keys) {
        if (isPipelined()) {
            // Same count as del; keys[0] is read only for getPipeline.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).unlink(keys)));
            return null;
        }
        return client.unlink(keys);
    }

    @Override
    public Set<byte[]> keys(@Nonnull byte[] pattern) {
        if (isPipelined()) {
            // No single key applies, so null is passed; getPipeline does not use it.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(null).keys(pattern)));
            return null;
        }
        return client.keys(pattern);
    }

    @Nonnull
    @Override
    public Cursor<byte[]> scan(@Nonnull ScanOptions options) {
        if (isPipelined()) {
            throw new UnsupportedOperationException("'SCAN' cannot be called in pipeline / transaction mode.");
        }
        // The cursor starts from cursor id 0 and open() starts the iteration before it is
        // returned.
        return new ScanCursor<byte[]>(0, options) {
            @Nonnull
            @Override
            protected ScanIteration<byte[]> doScan(long cursorId, @Nonnull ScanOptions options) {
                // Rechecked on every batch because iteration can go on after a pipeline has been
                // opened on this connection, which would otherwise issue SCAN while commands are
                // queued.
                if (isQueueing() || isPipelined()) {
                    throw new UnsupportedOperationException("'SCAN' cannot be called in pipeline / transaction mode.");
                }
                ScanParams params = JedisConverters.toScanParams(options);
                // The cursor travels as a decimal string: id 17 is sent as "17", and a reply
                // cursor of "0" parses to 0, which ScanCursor takes as the end of the iteration.
                ScanResult<String> result = client.scan(Long.toString(cursorId), params);
                // Keys come back as strings and are turned back into byte arrays to fit
                // Cursor<byte[]>.
                return new ScanIteration<byte[]>(Long.parseLong(result.getCursor()), JedisConverters.stringListToByteList().convert(result.getResult()));
            }

            @Override
            protected void doClose() {
                // Closing this cursor closes the whole connection, which also ends any open
                // pipeline and closes the subscription.
                DcsConnection.this.close();
            }
        }.open();
    }

    @Override
    public DataType type(@Nonnull byte[] key) {
        if (isPipelined()) {
            // TYPE replies with a name such as "string" or "hash", which is mapped to the matching
            // DataType.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).type(key), Converters.stringToDataType()));
            return null;
        }
        return JedisConverters.toDataType(client.type(key));
    }

    @Override
    public Set<byte[]> sMembers(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).smembers(key)));
            return null;
        }
        return client.smembers(key);
    }

    @Override
    public Long sAdd(@Nonnull byte[] key, @Nonnull byte[]... member) {
        if (isPipelined()) {
            // Replies with how many members were newly added; members already present are not
            // counted, so adding a and b to {a} gives 1.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).sadd(key, member)));
            return null;
        }
        return client.sadd(key, member);
    }

    @Override
    public Long sRem(@Nonnull byte[] key, @Nonnull byte[]... member) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).srem(key, member)));
            return null;
        }
        return client.srem(key, member);
    }

    @Override
    public Boolean sIsMember(@Nonnull byte[] key, @Nonnull byte[] value) {
        if (isPipelined()) {
            // No converter is needed because the Jedis Response already yields a Boolean.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).sismember(key, value)));
            return null;
        }
        return client.sismember(key, value);
    }

    @Override
    public byte[] sPop(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).spop(key)));
            return null;
        }
        return client.spop(key);
    }

    @Override
    public List<byte[]> sPop(@Nonnull byte[] key, long count) {
        if (isPipelined()) {
            // Jedis replies with a set while the method promises a list; the queued entry is
            // marked with setSetToList(true), and the direct path copies the set into an ArrayList
            // in its iteration order.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).spop(key, count)).setSetToList(true));
            return null;
        }
        return new ArrayList<>(client.spop(key, count));
    }


    @Override
    public Boolean sMove(@Nonnull byte[] srcKey, @Nonnull byte[] destKey, @Nonnull byte[] value) {
        if (isPipelined()) {
            // SMOVE replies 1 when the member was moved and 0 when it was not in srcKey; srcKey
            // does not choose a pipeline, as getPipeline ignores it.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(srcKey).smove(srcKey, destKey, value), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.smove(srcKey, destKey, value));
    }

    @Override
    public Long sCard(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).scard(key)));
            return null;
        }
        return client.scard(key);
    }

    @Override
    public Set<byte[]> sInter(@Nonnull byte[]... keys) {
        if (isPipelined()) {
            // keys[0] only feeds getPipeline; an empty keys array throws there in pipelined mode.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).sinter(keys)));
            return null;
        }
        return client.sinter(keys);
    }

    @Override
    public Long sInterStore(@Nonnull byte[] destKey, @Nonnull byte[]... keys) {
        if (isPipelined()) {
            // Returns the size of the set stored at destKey; the store variants pass destKey to
            // getPipeline where the plain variants pass keys[0].
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(destKey).sinterstore(destKey, keys)));
            return null;
        }
        return client.sinterstore(destKey, keys);
    }

    @Override
    public Set<byte[]> sUnion(@Nonnull byte[]... keys) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).sunion(keys)));
            return null;
        }
        return client.sunion(keys);
    }

    @Override
    public Long sUnionStore(@Nonnull byte[] destKey, @Nonnull byte[]... keys) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(destKey).sunionstore(destKey, keys)));
            return null;
        }
        return client.sunionstore(destKey, keys);
    }

    @Override
    public Set<byte[]> sDiff(@Nonnull byte[]... keys) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).sdiff(keys)));
            return null;
        }
        return client.sdiff(keys);
    }

    @Override
    public Long sDiffStore(@Nonnull byte[] destKey, @Nonnull byte[]... keys) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(destKey).sdiffstore(destKey, keys)));
            return null;
        }
        return client.sdiffstore(destKey, keys);
    }

    @Override
    public byte[] sRandMember(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).srandmember(key)));
            return null;
        }
        return client.srandmember(key);
    }

    @Override
    public List<byte[]> sRandMember(@Nonnull byte[] key, long count) {
        if (isPipelined()) {
            // count is narrowed to int, which keeps only the low 32 bits: 2^32 + 5 becomes 5, and
            // values above Integer.MAX_VALUE can turn negative, which Redis reads as a request
            // that allows repeated members.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).srandmember(key, (int) count)));
            return null;
        }
        return client.srandmember(key, (int) count);
    }

    @Override
    public Cursor<byte[]> sScan(@Nonnull byte[] key, @Nonnull ScanOptions options) {
        if (isPipelined()) {
            throw new UnsupportedOperationException("'SSCAN' cannot be called in pipeline / transaction mode.");
        }
        return new ScanCursor<byte[]>(options) {
            @Override
            protected ScanIteration<byte[]> doScan(long cursorId, @Nonnull ScanOptions options) {
                // The long cursor id is sent as decimal bytes and the reply cursor parsed back
                // with Long.valueOf; members are already byte arrays, so no conversion is needed.
                ScanParams params = JedisConverters.toScanParams(options);
                ScanResult<byte[]> result = client.sscan(key, JedisConverters.toBytes(cursorId), params);
                return new ScanIteration<>(Long.valueOf(result.getCursor()), result.getResult());
            }
        }.open();
    }

    @Override
    public Boolean zAdd(@Nonnull byte[] key, double score, @Nonnull byte[] value) {
        if (isPipelined()) {
            // ZADD replies with the number of members added, so a new member gives 1 and true,
            // while updating an existing member's score gives 0 and false.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zadd(key, score, value), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.zadd(key, score, value));
    }

    @Override
    public Long zAdd(@Nonnull byte[] key, @Nonnull Set<RedisZSetCommands.Tuple> tuples) {
        if (isPipelined()) {
            // toTupleMap turns the tuples into a member-to-score map; the reply counts only
            // members that were new.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zadd(key, JedisConverters.toTupleMap(tuples))));
            return null;
        }
        return client.zadd(key, JedisConverters.toTupleMap(tuples));
    }

    @Override
    public Long zAdd(@Nonnull byte[] key, @Nonnull Set<RedisZSetCommands.Tuple> tuples, @Nonnull RedisZSetCommands.ZAddArgs zAddArgs) {
        if (isPipelined()) {
            // toZAddParams is built separately on each path; with CH among the flags the reply
            // also counts members whose score changed.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zadd(key, JedisConverters.toTupleMap(tuples), toZAddParams(zAddArgs))));
            return null;
        }
        return client.zadd(key, JedisConverters.toTupleMap(tuples), toZAddParams(zAddArgs));
    }

    @Override
    public Boolean zAdd(@Nonnull byte[] key, double v, @Nonnull byte[] member, @Nonnull RedisZSetCommands.ZAddArgs zAddArgs) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zadd(key, v, member, toZAddParams(zAddArgs)), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.zadd(key, v, member, toZAddParams(zAddArgs)));
    }

    @Override
    public Long zRank(@Nonnull byte[] key, @Nonnull byte[] member) {
        if (isPipelined()) {
            // Rank is 0-based by ascending score; a member that is not in the set yields null.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrank(key, member)));
            return null;
        }
        return client.zrank(key, member);
    }

    @Override
    public Long zRevRank(@Nonnull byte[] key, @Nonnull byte[] member) {
        if (isPipelined()) {
            // Rank is counted from the highest score, so the top member has rank 0.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrank(key, member)));
            return null;
        }
        return client.zrevrank(key, member);
    }

    @Override
    public Long zRem(@Nonnull byte[] key, @Nonnull byte[]... values) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrem(key, values)));
            return null;
        }
        return client.zrem(key, values);
    }

    @Override
    public Double zIncrBy(@Nonnull byte[] key, double increment, @Nonnull byte[] value) {
        if (isPipelined()) {
            // Returns the member's new score; a missing member starts from 0, so incrementing it
            // by 2.5 gives 2.5.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zincrby(key, increment, value)));
            return null;
        }
        return client.zincrby(key, increment, value);
    }

    @Override
    public Long zCard(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zcard(key)));
            return null;
        }
        return client.zcard(key);
    }

    @Override
    public Double zScore(@Nonnull byte[] key, @Nonnull byte[] value) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zscore(key, value)));
            return null;
        }
        return client.zscore(key, value);
    }

    @Override
    public Long zRemRange(@Nonnull byte[] key, long start, long end) {
        if (isPipelined()) {
            // Removes by rank, not score: start 0 and end -1 remove every member, and negative
            // indexes count back from the highest rank.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zremrangeByRank(key, start, end)));
            return null;
        }
        return client.zremrangeByRank(key, start, end);
    }

    @Override
    public Long zRemRangeByLex(@Nonnull byte[] key, @Nonnull RedisZSetCommands.Range range) {
        // Unbounded ends fall back to "-" and "+", the lowest and highest lexicographic bounds, so
        // an unbounded Range covers every member.
        byte[] min = JedisConverters.boundaryToBytesForZRangeByLex(range.getMin(), JedisConverters.MINUS_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRangeByLex(range.getMax(), JedisConverters.PLUS_BYTES);
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zremrangeByLex(key, min, max)));
            return null;
        }
        return client.zremrangeByLex(key, min, max);
    }

    @Override
    public Set<byte[]> zRange(@Nonnull byte[] key, long start, long end) {
        if (isPipelined()) {
            // start and end are inclusive ranks; 0 and -1 return the whole set in ascending score
            // order.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrange(key, start, end)));
            return null;
        }
        return client.zrange(key, start, end);
    }

    @Override
    public Set<byte[]> zRevRange(@Nonnull byte[] key, long start, long end) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrange(key, start, end)));
            return null;
        }
        return client.zrevrange(key, start, end);
    }

    @Override
    public Cursor<RedisZSetCommands.Tuple> zScan(@Nonnull byte[] key, @Nonnull ScanOptions options) {
        if (isPipelined()) {
            throw new UnsupportedOperationException("'ZSCAN' cannot be called in pipeline / transaction mode.");
        }
        return new ScanCursor<RedisZSetCommands.Tuple>(options) {
            @Override
            protected ScanIteration<RedisZSetCommands.Tuple> doScan(long cursorId, @Nonnull ScanOptions options) {
                ScanParams params = JedisConverters.toScanParams(options);
                // Each batch of Jedis tuples is converted to Spring tuples; the cursor id goes out
                // as bytes and comes back as a string.
                ScanResult<redis.clients.jedis.Tuple> result = client.zscan(key, JedisConverters.toBytes(cursorId), params);
                return new ScanIteration<RedisZSetCommands.Tuple>(Long.parseLong(result.getCursor()), JedisConverters.tuplesToTuples().convert(result.getResult()));
            }
        }.open();
    }

    @Override
    public Set<byte[]> zRangeByScore(@Nonnull byte[] key, @Nonnull RedisZSetCommands.Range range, @Nonnull RedisZSetCommands.Limit limit) {
        // An unbounded end falls back to -inf or +inf, so an unbounded Range selects every member;
        // an exclusive end is sent with Redis's "(" prefix.
        byte[] min = JedisConverters.boundaryToBytesForZRange(range.getMin(), JedisConverters.NEGATIVE_INFINITY_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRange(range.getMax(), JedisConverters.POSITIVE_INFINITY_BYTES);
        if (isPipelined()) {
            // An unlimited Limit picks the overload without LIMIT; otherwise offset and count are
            // passed, so offset 10 with count 5 returns at most the 11th to 15th matches.
            if (!limit.isUnlimited()) {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrangeByScore(key, min, max, limit.getOffset(), limit.getCount())));
            } else {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrangeByScore(key, min, max)));
            }
            return null;
        }
        if (!limit.isUnlimited()) {
            return client.zrangeByScore(key, min, max, limit.getOffset(), limit.getCount());
        }
        return client.zrangeByScore(key, min, max);
    }

    @Override
    public Set<byte[]> zRangeByScore(@Nonnull byte[] key, @Nonnull String min, @Nonnull String max, long offset, long count) {
        if (isPipelined()) {
            // min and max are sent as given, so they may carry Redis syntax such as "(5" or
            // "-inf"; offset and count are narrowed to int.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrangeByScore(key, JedisConverters.toBytes(min), JedisConverters.toBytes(max), (int) offset, (int) count)));
            return null;
        }
        return client.zrangeByScore(key, JedisConverters.toBytes(min), JedisConverters.toBytes(max), (int) offset, (int) count);
    }

    @Override
    public Set<byte[]> zRevRangeByScore(@Nonnull byte[] key, @Nonnull RedisZSetCommands.Range range, @Nonnull RedisZSetCommands.Limit limit) {
        byte[] min = JedisConverters.boundaryToBytesForZRange(range.getMin(), JedisConverters.NEGATIVE_INFINITY_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRange(range.getMax(), JedisConverters.POSITIVE_INFINITY_BYTES);
        if (isPipelined()) {
            if (!limit.isUnlimited()) {
                // ZREVRANGEBYSCORE takes the upper bound first, so max precedes min: a Range from
                // 1 to 5 is sent as 5, then 1, and scores are walked downward.
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrangeByScore(key, max, min, limit.getOffset(), limit.getCount())));
            } else {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrangeByScore(key, max, min)));
            }
            return null;
        }
        if (!limit.isUnlimited()) {
            return client.zrevrangeByScore(key, max, min, limit.getOffset(), limit.getCount());
        }
        return client.zrevrangeByScore(key, max, min);
    }

    @Override
    public Long zCount(@Nonnull byte[] key, @Nonnull RedisZSetCommands.Range range) {
        byte[] min = JedisConverters.boundaryToBytesForZRange(range.getMin(), JedisConverters.NEGATIVE_INFINITY_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRange(range.getMax(), JedisConverters.POSITIVE_INFINITY_BYTES);
        if (isPipelined()) {
            // Counts members whose scores lie within the bounds, inclusive unless the Range marks
            // an end exclusive.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zcount(key, min, max)));
            return null;
        }
        return client.zcount(key, min, max);
    }

    @Override
    public Set<RedisZSetCommands.Tuple> zRangeWithScores(@Nonnull byte[] key, long start, long stop) {
        if (isPipelined()) {
            // The queued entry carries DcsPipelineResult.toTuple() as its converter and is marked
            // with setSet(true).
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrangeWithScores(key, start, stop), DcsPipelineResult.toTuple()).setSet(true));
            return null;
        }

        // Collecting into a LinkedHashSet keeps the reply's order, lowest score first, which a
        // plain HashSet would lose.
        return client.zrangeWithScores(key, start, stop)
                .stream()
                .map(JedisConverters::toTuple)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Set<RedisZSetCommands.Tuple> zRevRangeWithScores(@Nonnull byte[] key, long start, long stop) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrangeWithScores(key, start, stop), DcsPipelineResult.toTuple()).setSet(true));
            return null;
        }
        // Same conversion as zRangeWithScores; the LinkedHashSet keeps the highest-score-first
        // order of the reply.
        return client.zrevrangeWithScores(key, start, stop)
                .stream()
                .map(JedisConverters::toTuple)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public Set<RedisZSetCommands.Tuple> zRangeByScoreWithScores(@Nonnull byte[] key, @Nonnull RedisZSetCommands.Range range, @Nonnull RedisZSetCommands.Limit limit) {
        byte[] min = JedisConverters.boundaryToBytesForZRange(range.getMin(), JedisConverters.NEGATIVE_INFINITY_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRange(range.getMax(), JedisConverters.POSITIVE_INFINITY_BYTES);
        if (isPipelined()) {
            if (!limit.isUnlimited()) {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrangeByScoreWithScores(key, min, max, limit.getOffset(), limit.getCount()), DcsPipelineResult.toTuple()).setSet(true));
            } else {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrangeByScoreWithScores(key, min, max), DcsPipelineResult.toTuple()).setSet(true));
            }
            return null;
        }
        // Both branches convert Jedis tuples the same way; only the presence of the LIMIT
        // arguments differs.
        Set<RedisZSetCommands.Tuple> result;
        if (!limit.isUnlimited()) {
            result = client.zrangeByScoreWithScores(key, min, max, limit.getOffset(), limit.getCount())
                    .stream()
                    .map(JedisConverters::toTuple)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
        } else {
            result = client.zrangeByScoreWithScores(key, min, max).
                    stream()
                    .map(JedisConverters::toTuple)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
        }
        return result;
    }

    @Override
    public Set<RedisZSetCommands.Tuple> zRevRangeByScoreWithScores(@Nonnull byte[] key, @Nonnull RedisZSetCommands.Range range, @Nonnull RedisZSetCommands.Limit limit) {
        byte[] min = JedisConverters.boundaryToBytesForZRange(range.getMin(), JedisConverters.NEGATIVE_INFINITY_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRange(range.getMax(), JedisConverters.POSITIVE_INFINITY_BYTES);

        if (isPipelined()) {
            if (!limit.isUnlimited()) {
                // max goes before min here too, as ZREVRANGEBYSCORE expects.
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrangeByScoreWithScores(key, max, min, limit.getOffset(), limit.getCount()), DcsPipelineResult.toTuple()).setSet(true));
            } else {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrangeByScoreWithScores(key, max, min), DcsPipelineResult.toTuple()).setSet(true));
            }
            return null;
        }
        Set<RedisZSetCommands.Tuple> result;
        if (!limit.isUnlimited()) {
            result = client.zrevrangeByScoreWithScores(key, max, min, limit.getOffset(), limit.getCount()).
                    stream()
                    .map(JedisConverters::toTuple)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
        } else {
            result = client.zrevrangeByScoreWithScores(key, max, min).
                    stream()
                    .map(JedisConverters::toTuple)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
        }
        return result;
    }

    @Override
    public Long zRemRangeByScore(@Nonnull byte[] key, RedisZSetCommands.Range range) {
        // range has no @Nonnull mark but is dereferenced at once, so a null range throws
        // NullPointerException.
        byte[] min = JedisConverters.boundaryToBytesForZRange(range.getMin(), JedisConverters.NEGATIVE_INFINITY_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRange(range.getMax(), JedisConverters.POSITIVE_INFINITY_BYTES);
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zremrangeByScore(key, min, max)));
            return null;
        }
        return client.zremrangeByScore(key, min, max);
    }

    @Override
    public Set<byte[]> zRangeByLex(@Nonnull byte[] key, RedisZSetCommands.Range range, RedisZSetCommands.Limit limit) {
        // Lex bounds default to "-" and "+" for unbounded ends; bounded ends get the "[" or "("
        // prefix Redis needs for inclusive or exclusive.
        byte[] min = JedisConverters.boundaryToBytesForZRangeByLex(range.getMin(), JedisConverters.MINUS_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRangeByLex(range.getMax(), JedisConverters.PLUS_BYTES);
        if (isPipelined()) {
            if (!limit.isUnlimited()) {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrangeByLex(key, min, max, limit.getOffset(), limit.getCount())));
            } else {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrangeByLex(key, min, max)));
            }
            return null;
        }
        if (!limit.isUnlimited()) {
            return client.zrangeByLex(key, min, max, limit.getOffset(), limit.getCount());
        }
        return client.zrangeByLex(key, min, max);
    }

    @Override
    public Set<byte[]> zRevRangeByLex(@Nonnull byte[] key, RedisZSetCommands.Range range, RedisZSetCommands.Limit limit) {
        byte[] min = JedisConverters.boundaryToBytesForZRangeByLex(range.getMin(), JedisConverters.MINUS_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRangeByLex(range.getMax(), JedisConverters.PLUS_BYTES);

        if (isPipelined()) {
            if (!limit.isUnlimited()) {
                // ZREVRANGEBYLEX also takes the upper bound first, so max and min are swapped as
                // in the reverse score queries.
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrangeByLex(key, max, min, limit.getOffset(), limit.getCount())));
            } else {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zrevrangeByLex(key, max, min)));
            }
            return null;
        }
        if (!limit.isUnlimited()) {
            return client.zrevrangeByLex(key, max, min, limit.getOffset(), limit.getCount());
        }
        return client.zrevrangeByLex(key, max, min);
    }

    @Override
    public Long zLexCount(@Nonnull byte[] key, @Nonnull RedisZSetCommands.Range range) {
        byte[] min = JedisConverters.boundaryToBytesForZRangeByLex(range.getMin(), JedisConverters.MINUS_BYTES);
        byte[] max = JedisConverters.boundaryToBytesForZRangeByLex(range.getMax(), JedisConverters.PLUS_BYTES);
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).zlexcount(key, min, max)));
            return null;
        }
        return client.zlexcount(key, min, max);
    }

    @Override
    public Long zInterStore(@Nonnull byte[] dstkey, @Nonnull byte[]... sets) {
        if (isPipelined()) {
            // This overload sends no WEIGHTS or AGGREGATE, so Redis sums the scores with weight 1
            // per set.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(dstkey).zinterstore(dstkey, sets)));
            return null;
        }
        return client.zinterstore(dstkey, sets);
    }

    @Override
    public Long zInterStore(@Nonnull byte[] destKey, @Nonnull RedisZSetCommands.Aggregate aggregate, @Nonnull RedisZSetCommands.Weights weights, @Nonnull byte[]... sets) {
        // With weights [2, 1] and MAX, each stored member gets the larger of twice its score in
        // the first set and its score in the second.
        ZParams zparams = toZParams(aggregate, weights);
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(destKey).zinterstore(destKey, zparams, sets)));
            return null;
        }
        return client.zinterstore(destKey, zparams, sets);
    }

    @Override
    public Long zUnionStore(@Nonnull byte[] destKey, @Nonnull byte[]... sets) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(destKey).zunionstore(destKey, sets)));
            return null;
        }
        return client.zunionstore(destKey, sets);
    }

    @Override
    public Long zUnionStore(@Nonnull byte[] destKey, @Nonnull RedisZSetCommands.Aggregate aggregate, @Nonnull RedisZSetCommands.Weights weights, @Nonnull byte[]... sets) {
        if (isPipelined()) {
            // ZParams is built separately on each path; unlike zInterStore, a member present in
            // only some of the sets still appears in the result.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(destKey).zunionstore(destKey, toZParams(aggregate, weights), sets)));
            return null;
        }
        return client.zunionstore(destKey, toZParams(aggregate, weights), sets);
    }

    @Override
    public byte[] hGet(@Nonnull byte[] key, @Nonnull byte[] field) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hget(key, field)));
            return null;
        }
        return client.hget(key, field);
    }

    @Override
    public List<byte[]> hMGet(@Nonnull byte[] key, @Nonnull byte[]... fields) {
        if (isPipelined()) {
            // Values come back in field order, with null in the slot of each missing field.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hmget(key, fields)));
            return null;
        }
        return client.hmget(key, fields);
    }

    @Override
    public Map<byte[], byte[]> hGetAll(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hgetAll(key)));
            return null;
        }
        return client.hgetAll(key);
    }

    @Override
    public Boolean hSet(@Nonnull byte[] key, @Nonnull byte[] field, @Nonnull byte[] value) {
        if (isPipelined()) {
            // HSET replies 1 for a new field and 0 when an existing field was overwritten, so an
            // overwrite returns false even though the write happened.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hset(key, field, value), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.hset(key, field, value));
    }

    @Override
    public Boolean hSetNX(@Nonnull byte[] key, @Nonnull byte[] field, @Nonnull byte[] value) {
        if (isPipelined()) {
            // 1 when the field was created, 0 when it already existed and was left unchanged.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hsetnx(key, field, value), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.hsetnx(key, field, value));
    }

    @Override
    public Cursor<Map.Entry<byte[], byte[]>> hScan(@Nonnull byte[] key, @Nonnull ScanOptions options) {
        if (isPipelined()) {
            throw new UnsupportedOperationException("'HSCAN' cannot be called in pipeline / transaction mode.");
        }
        return new ScanCursor<Map.Entry<byte[], byte[]>>(options) {
            @Override
            protected ScanIteration<Map.Entry<byte[], byte[]>> doScan(long cursorId, @Nonnull ScanOptions options) {
                ScanParams params = JedisConverters.toScanParams(options);
                // Entries arrive as byte-array pairs and are passed on unchanged; the cursor id
                // goes out as bytes.
                ScanResult<Map.Entry<byte[], byte[]>> result = client.hscan(key, JedisConverters.toBytes(cursorId), params);
                return new ScanIteration<>(Long.parseLong(result.getCursor()), result.getResult());
            }
        }.open();
    }

    @Override
    public Long hStrLen(@Nonnull byte[] key, @Nonnull byte[] field) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hstrlen(key, field)));
            return null;
        }
        return client.hstrlen(key, field);
    }

    @Override
    public void hMSet(@Nonnull byte[] key, @Nonnull Map<byte[], byte[]> hashes) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hmset(key, hashes), true));
            return;
        }
        client.hmset(key, hashes);
    }

    @Override
    public Long hDel(@Nonnull byte[] key, @Nonnull byte[]... fields) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hdel(key, fields)));
            return null;
        }
        return client.hdel(key, fields);
    }

    @Override
    public Long hLen(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hlen(key)));
            return null;
        }
        return client.hlen(key);
    }

    @Override
    public Boolean hExists(@Nonnull byte[] key, @Nonnull byte[] field) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hexists(key, field)));
            return null;
        }
        return client.hexists(key, field);
    }

    @Override
    public Set<byte[]> hKeys(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hkeys(key)));
            return null;
        }
        return client.hkeys(key);
    }

    @Override
    public List<byte[]> hVals(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hvals(key)));
            return null;
        }
        return client.hvals(key);
    }

    @Override
    public Long hIncrBy(@Nonnull byte[] key, @Nonnull byte[] field, long delta) {
        if (isPipelined()) {
            // A missing field starts from 0, so an increment of 3 returns 3.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hincrBy(key, field, delta)));
            return null;
        }
        return client.hincrBy(key, field, delta);
    }

    @Override
    public Double hIncrBy(@Nonnull byte[] key, @Nonnull byte[] field, double delta) {
        if (isPipelined()) {
            // The double overload maps to HINCRBYFLOAT and returns the new value.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).hincrByFloat(key, field, delta)));
            return null;
        }
        return client.hincrByFloat(key, field, delta);
    }

    @Override
    public List<byte[]> lRange(@Nonnull byte[] key, long start, long end) {
        if (isPipelined()) {
            // Indexes are inclusive and negatives count from the tail, so 0 and -1 return the
            // whole list.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).lrange(key, start, end)));
            return null;
        }
        return client.lrange(key, start, end);
    }

    @Override
    public Long rPush(@Nonnull byte[] key, @Nonnull byte[]... values) {
        if (isPipelined()) {
            // Returns the list length after the push; values are appended in argument order.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).rpush(key, values)));
            return null;
        }
        return client.rpush(key, values);
    }

    @Override
    public Long rPushX(@Nonnull byte[] key, @Nonnull byte[] value) {
        if (isPipelined()) {
            // Pushes only when the list already exists; otherwise nothing is created and 0 comes
            // back.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).rpushx(key, value)));
            return null;
        }
        return client.rpushx(key, value);
    }

    @Override
    public Long lInsert(@Nonnull byte[] key, @Nonnull RedisListCommands.Position where, @Nonnull byte[] pivot, @Nonnull byte[] value) {
        if (isPipelined()) {
            // The two paths encode the position differently: the pipeline takes a Jedis
            // ListPosition and the client a boolean that is true for BEFORE, so AFTER becomes
            // ListPosition.AFTER or false.
            ListPosition listPosition = RedisListCommands.Position.BEFORE.equals(where) ? ListPosition.BEFORE : ListPosition.AFTER;
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).linsert(key, listPosition, pivot, value)));
            return null;
        }
        return client.linsert(key, RedisListCommands.Position.BEFORE.equals(where), pivot, value);
    }

    @Override
    public void lSet(@Nonnull byte[] key, long index, @Nonnull byte[] value) {
        if (isPipelined()) {
            // LSET with an index outside the list makes Redis reply with an error rather than
            // growing the list.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).lset(key, index, value), true));
            return;
        }
        client.lset(key, index, value);
    }

    @Override
    public Long lPush(@Nonnull byte[] key, @Nonnull byte[]... values) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).lpush(key, values)));
            return null;
        }
        return client.lpush(key, values);
    }

    @Override
    public Long lPushX(@Nonnull byte[] key, @Nonnull byte[] value) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).lpushx(key, value)));
            return null;
        }
        return client.lpushx(key, value);
    }

    @Override
    public Long lLen(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).llen(key)));
            return null;
        }
        return client.llen(key);
    }

    @Override
    public byte[] lPop(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).lpop(key)));
            return null;
        }
        return client.lpop(key);
    }

    @Override
    public List<byte[]> bLPop(int timeout, @Nonnull byte[]... keys) {
        if (isPipelined()) {
            // The pipeline overload wants the timeout as the last element of one array, built by
            // bXPopArgs, while the client takes it separately; an empty keys array makes keys[0]
            // throw.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).blpop(bXPopArgs(timeout, keys))));
            return null;
        }
        return client.blpop(timeout, keys);
    }

    @Override
    public byte[] rPop(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).rpop(key)));
            return null;
        }
        return client.rpop(key);
    }

    @Override
    public List<byte[]> bRPop(int timeout, @Nonnull byte[]... keys) {
        if (isPipelined()) {
            // Same argument layout as bLPop, popping from the tail instead.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(keys[0]).brpop(bXPopArgs(timeout, keys))));
            return null;
        }
        return client.brpop(timeout, keys);
    }

    @Override
    public byte[] lIndex(@Nonnull byte[] key, long index) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).lindex(key, index)));
            return null;
        }
        return client.lindex(key, index);
    }

    @Override
    public byte[] rPopLPush(@Nonnull byte[] srcKey, @Nonnull byte[] dstKey) {
        if (isPipelined()) {
            // Moves the tail element of srcKey to the head of dstKey; srcKey does not select a
            // pipeline.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(srcKey).rpoplpush(srcKey, dstKey)));
            return null;
        }
        return client.rpoplpush(srcKey, dstKey);
    }

    @Override
    public byte[] bRPopLPush(int timeout, @Nonnull byte[] srcKey, @Nonnull byte[] dstKey) {
        if (isPipelined()) {
            // Jedis takes the timeout last, after both keys, unlike the Spring signature where it
            // comes first.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(srcKey).brpoplpush(srcKey, dstKey, timeout)));
            return null;
        }
        return client.brpoplpush(srcKey, dstKey, timeout);
    }

    @Override
    public Long incr(@Nonnull byte[] key) {
        if (isPipelined()) {
            // A missing key counts as 0, so the first incr returns 1.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).incr(key)));
            return null;
        }
        return client.incr(key);
    }

    @Override
    public Long incrBy(@Nonnull byte[] key, long value) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).incrBy(key, value)));
            return null;
        }
        return client.incrBy(key, value);
    }

    @Override
    public Double incrBy(@Nonnull byte[] key, double value) {
        if (isPipelined()) {
            // The double overload maps to INCRBYFLOAT and returns the new value.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).incrByFloat(key, value)));
            return null;
        }
        return client.incrByFloat(key, value);
    }

    @Override
    public Long decr(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).decr(key)));
            return null;
        }
        return client.decr(key);
    }

    @Override
    public Long decrBy(@Nonnull byte[] key, long value) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).decrBy(key, value)));
            return null;
        }
        return client.decrBy(key, value);
    }

    @Override
    public Long ttl(@Nonnull byte[] key) {
        if (isPipelined()) {
            // The reply is in seconds; Redis gives -1 for a key without expiry and -2 for a
            // missing key.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).ttl(key)));
            return null;
        }
        return client.ttl(key);
    }

    @Override
    public Long ttl(@Nonnull byte[] key, @Nonnull TimeUnit timeUnit) {
        if (isPipelined()) {
            // The seconds reply is converted to timeUnit by the queued converter when the pipeline
            // results are collected.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).ttl(key), Converters.secondsToTimeUnit(timeUnit)));
            return null;
        }
        // Calls the one-argument ttl, which takes the client path because the pipeline check above
        // has failed. A null reply counts as 0; 90 seconds asked in MINUTES converts to 1, the
        // remainder dropped by TimeUnit conversion.
        Long ttl = ttl(key);
        return Converters.secondsToTimeUnit(ttl == null ? 0L : ttl, timeUnit);
    }

    @Override
    public Long pTtl(@Nonnull byte[] key) {
        if (isPipelined()){
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).pttl(key)));
            return null;
        }
        return client.pttl(key);
    }

    @Override
    public Long pTtl(@Nonnull byte[] key, @Nonnull TimeUnit timeUnit) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).pttl(key), Converters.millisecondsToTimeUnit(timeUnit)));
            return null;
        }
        // As in ttl with a unit: a null reply counts as 0, and 1500 ms asked in SECONDS gives 1.
        Long pTtl = pTtl(key);
        return Converters.millisecondsToTimeUnit(pTtl == null ? 0L : pTtl, timeUnit);
    }

    @Override
    public byte[] dump(@Nonnull byte[] key) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).dump(key)));
            return null;
        }
        return client.dump(key);
    }

    @Override
    public Boolean move(@Nonnull byte[] key, int dbIndex) {
        if (isPipelined()) {
            // MOVE replies 1 on success and 0 when the key is missing or already present in the
            // target database.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).move(key, dbIndex), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.move(key, dbIndex));
    }

    @Override
    public Boolean persist(@Nonnull byte[] key) {
        if (isPipelined()){
            // 1 when a timeout was removed, 0 when the key had none or does not exist.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).persist(key), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.persist(key));
    }

    @Override
    public byte[] randomKey() {
        if (isPipelined()) {
            // No key applies, so null is passed to getPipeline; the reply is null when the
            // database is empty.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(null).randomKeyBinary()));
            return null;
        }
        return client.randomBinaryKey();
    }

    @Override
    public void rename(@Nonnull byte[] sourceKey, @Nonnull byte[] targetKey) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(sourceKey).rename(sourceKey, targetKey), true));
            return;
        }
        client.rename(sourceKey, targetKey);
    }

    @Override
    public Boolean renameNX(@Nonnull byte[] sourceKey, @Nonnull byte[] targetKey) {
        if (isPipelined()) {
            // 1 when the key was renamed, 0 when targetKey already exists and nothing changed.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(sourceKey).renamenx(sourceKey, targetKey), Converters.longToBoolean()));
            return null;
        }
        return Converters.toBoolean(client.renamenx(sourceKey, targetKey));
    }

    @Override
    public Boolean getBit(@Nonnull byte[] key, long offset) {
        if (isPipelined()) {
            // Bits past the end of the stored string read as 0, giving false.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).getbit(key, offset)));
            return null;
        }
        return client.getbit(key, offset);
    }

    @Override
    public Boolean setBit(@Nonnull byte[] key, long offset, boolean value) {
        if (isPipelined()) {
            // toBit maps true to 1 and false to 0; the reply is the bit's previous value.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).setbit(key, offset, JedisConverters.toBit(value))));
            return null;
        }
        return client.setbit(key, offset, JedisConverters.toBit(value));
    }

    @Override
    public MultiZoneClient getNativeConnection() {
        // Returns the MultiZoneClient itself, not the Jedis used for pipelining.
        return client;
    }

    @Override
    public boolean isSubscribed() {
        // Needs both a recorded subscription and isAlive, so once the subscription reports it is
        // no longer alive, subscribe and pSubscribe may run again.
        return (subscription != null && subscription.isAlive());
    }

    @Override
    public Subscription getSubscription() {
        return subscription;
    }

    @Override
    public void subscribe(MessageListener listener, byte[]... channels) {
        // While a subscription is alive, channels must be added through it; a second subscribe
        // call on this connection is rejected.
        if (isSubscribed()) {
            throw new DcsException(
                    "Connection already subscribed; use the connection Subscription to cancel or add new channels");
        }
        if (isPipelined()) {
            throw new UnsupportedOperationException();
        }
        try {
            BinaryJedisPubSub jedisPubSub = new DcsMessageListener(listener);
            // The subscription is recorded before client.subscribe is called, so isSubscribed and
            // getSubscription already see it while that call runs.
            this.subscription = new DcsSubscription(listener, jedisPubSub, channels, null);
            client.subscribe(jedisPubSub, channels);
        } catch (Exception ex) {
            // Any failure, including one from the client call, becomes a DcsException carrying
            // only the original message text.
            throw new DcsException("subscribe fail. the reason is: " + ex.getMessage());
        }
    }

    @Override
    public Long publish(byte[] channel, byte[] message) {
        // The try covers both modes, so a failure while queuing is wrapped too; the direct reply
        // is the number of clients that received the message.
        try {
            if (isPipelined()) {
                dcsPipelineResults.add(new DcsPipelineResult(getPipeline(channel).publish(channel, message)));
                return null;
            }
            return client.publish(channel, message);
        } catch (Exception ex) {
            throw new DcsException("publish fail. the reason is: " + ex.getMessage());
        }
    }

    @Override
    public void pSubscribe(MessageListener listener, byte[]... patterns) {
        if (isSubscribed()) {
            throw new DcsException(
                    "Connection already subscribed; use the connection Subscription to cancel or add new channels");
        }
        if (isPipelined()) {
            throw new UnsupportedOperationException();
        }
        try {
            BinaryJedisPubSub jedisPubSub = new DcsMessageListener(listener);
            // Same flow as subscribe, except the patterns fill the last DcsSubscription argument
            // and the channels argument is null.
            this.subscription = new DcsSubscription(listener, jedisPubSub, null, patterns);
            client.psubscribe(jedisPubSub, patterns);
        } catch (Exception ex) {
            throw new DcsException("pSubscribe fail. the reason is: " + ex.getMessage());
        }
    }

    @Override
    public <T> T eval(byte[] script, ReturnType returnType, int numKeys, byte[]... keysAndArgs) {
        // Scripts never join a pipeline; the raw reply is converted according to returnType, so
        // with ReturnType.BOOLEAN a reply of 1 becomes true.
        assertPipelineMode();
        try {
            return (T) new JedisScriptReturnConverter(returnType).convert(client.eval(script, numKeys, keysAndArgs));
        } catch (Exception e) {
            throw new DcsException("eval execute fail. the reason is: " + e.getMessage());
        }
    }

    @Override
    public <T> T evalSha(byte[] scriptSha, ReturnType returnType, int numKeys, byte[]... keysAndArgs) {
        assertPipelineMode();
        try {
            // JedisNoScriptException is wrapped in RedisSystemException with the exception kept as
            // cause, so callers can tell a script missing from the server apart from other
            // failures, which become DcsException with only the message text.
            return (T) new JedisScriptReturnConverter(returnType).convert(client.evalsha(scriptSha, numKeys, keysAndArgs));
        } catch (JedisNoScriptException e) {
            throw new RedisSystemException("redis system exception", e);
        } catch (Exception e) {
            throw new DcsException("evalSha execute fail. the reason is: " + e.getMessage());
        }
    }

    @Override
    public <T> T evalSha(String scriptSha, ReturnType returnType, int numKeys, byte[]... keysAndArgs) {
        assertPipelineMode();
        try {
            // The String SHA is encoded to bytes and sent through the same byte-based evalsha call
            // as the other overload.
            return (T) new JedisScriptReturnConverter(returnType).convert(
                    client.evalsha(JedisConverters.toBytes(scriptSha), numKeys, keysAndArgs));
        } catch (JedisNoScriptException e) {
            throw new RedisSystemException("redis system exception", e);
        } catch (Exception e) {
            throw new DcsException("evalSha execute fail. the reason is: " + e.getMessage());
        }
    }

    @Override
    public void lTrim(@Nonnull byte[] key, long start, long end) {
        if (isPipelined()) {
            // Keeps only the inclusive index range, so start 0 and end 99 keep at most the first
            // 100 elements.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).ltrim(key, start, end), true));
            return;
        }
        client.ltrim(key, start, end);
    }

    @Override
    public Long lRem(@Nonnull byte[] key, long count, @Nonnull byte[] value) {
        if (isPipelined()) {
            // count above 0 removes matches from the head, below 0 from the tail, and 0 removes
            // them all; the reply is how many were removed.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).lrem(key, count, value)));
            return null;
        }
        return client.lrem(key, count, value);
    }

    @Override
    public Properties info() {
        if (isPipelined()) {
            // INFO's text reply is parsed into Properties, by the converter when pipelined and by
            // toProperties otherwise; the key given to getPipeline is not used.
            dcsPipelineResults.add(
                    new DcsPipelineResult(getPipeline("".getBytes(StandardCharsets.UTF_8)).info(), Converters.stringToProps()));
            return null;
        }
        return Converters.toProperties(client.info());
    }

    @Override
    public Properties info(String section) {
        if (isPipelined()) {
            // section is dereferenced to build the pipeline key, so a null section throws
            // NullPointerException in pipelined mode.
            dcsPipelineResults.add(
                    new DcsPipelineResult(getPipeline(section.getBytes(StandardCharsets.UTF_8)).info(section), Converters.stringToProps()));
            return null;
        }
        return Converters.toProperties(client.info(section));
    }

    @Override
    public String ping() {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline("".getBytes(StandardCharsets.UTF_8)).ping()));
            return null;
        }
        return client.ping();
    }

    @Override
    public Long pfAdd(@Nonnull byte[] key, @Nonnull byte[]... values) {
        if (isPipelined()) {
            // Replies 1 when the HyperLogLog's estimate changed and 0 otherwise, as a Long.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(key).pfadd(key, values)));
            return null;
        }
        return client.pfadd(key, values);
    }

    @Override
    public Long pfCount(@Nonnull byte[]... keys) {
        if (isPipelined()) {
            // With several keys the reply is the estimated size of their union.
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(null).pfcount(keys)));
            return null;
        }

        return client.pfcount(keys);
    }

    @Override
    public void pfMerge(@Nonnull byte[] destinationKey, @Nonnull byte[]... sourceKeys) {
        if (isPipelined()) {
            dcsPipelineResults.add(new DcsPipelineResult(getPipeline(null).pfmerge(destinationKey, sourceKeys), true));
            return;
        }
        client.pfmerge(destinationKey, sourceKeys);
    }

    public boolean isPipelined() {
        // Tests only the pipeline field, which openPipeline sets and closePipeline and close
        // clear.
        return pipeline != null;
    }

    public void openPipeline() {
        // Does nothing when a pipeline is already open, so a second call keeps the same pipeline
        // and queued results.
        if (pipeline == null) {
            // Looks up the active zone's adapter in the client map; the cast throws
            // ClassCastException for an adapter that is not a JedisAdapter. The pipeline stays on
            // this zone's Jedis until it is closed, whatever the active zone becomes.
            JedisAdapter jedisAdapter = (JedisAdapter) client.getClients().get(client.getStrategyMode().getState().getActive());
            Jedis jedis = jedisAdapter.getJedis();
            this.pipelineJedis = jedisAdapter instanceof JedisUsedPoolAdapter ? jedis : null;
            this.pipeline = jedis.pipelined();
        }
    }

    /**
     * Requires an open pipeline: without one, this.pipeline.close() throws NullPointerException.
     */
    public List<Object> closePipeline() throws RedisPipelineException {
        // The pipeline is closed and its Jedis handed back before getPipelineResults reads the
        // queued Response objects.
        this.pipeline.close();
        this.pipeline = null;
        returnPipelineJedis();
        return getPipelineResults();
    }

    /**
     * Collects the results of the queued pipeline commands, skipping status-only ones, and clears the queue.
     *
     * @return the collected results
     */
    protected List<Object> getPipelineResults() {
        // Results come back in the order the commands were queued, one entry per command that has
        // a reply. Entries made with the status flag (setRange, hMSet, lSet, rename, lTrim,
        // pfMerge) add nothing. With set, setRange and get queued, the list holds two values: the set result
        // and the get result.
        List<Object> results = new ArrayList<>();
        dcsPipelineResults.forEach((dcsPipelineResult) -> {
            if (!dcsPipelineResult.isStatus()) {
                results.add(dcsPipelineResult.get());
            }
        });
        // Clearing leaves the queue empty for the next pipeline opened on this connection.
        dcsPipelineResults.clear();
        return results;
    }

    /**
     * With no pipeline open only the subscription step runs; the subscription is closed whenever
     * one has been set, alive or not.
     */
    public void close() throws DataAccessException {
        if (pipeline != null) {
            pipeline.close();
            pipeline = null;
            returnPipelineJedis();
        }
        if (subscription != null) {
            subscription.close();
        }
    }

    /**
     * Nulling the field after closing means a later close or closePipeline does not close the same
     * Jedis twice.
     */
    private void returnPipelineJedis() {
        if (pipelineJedis != null) {
            pipelineJedis.close();
            pipelineJedis = null;
        }
    }

    /**
     * @throws UnsupportedOperationException if in pipeline mode
     */
    private void assertPipelineMode() {
        // Called by eval and both evalSha overloads before any client call.
        if (isPipelined()) {
            throw new UnsupportedOperationException("Scripting commands not supported in pipelining/transaction mode");
        }
    }

    /**
     * Appends the timeout as decimal bytes after the keys: keys [a, b] with timeout 5 give [a, b,
     * "5"], length keys.length + 1; the key arrays themselves are shared, not copied.
     */
    protected static byte[][] bXPopArgs(int timeout, byte[]... keys) {
        byte[][] args = new byte[keys.length + 1][];
        System.arraycopy(keys, 0, args, 0, keys.length);
        args[args.length - 1] = Protocol.toByteArray(timeout);
        return args;
    }

    /**
     * The key is not consulted: every queued command, including those passing null or an empty
     * key, goes to the one pipeline opened on the active zone. Outside pipelined mode this returns
     * null, which is why each caller checks isPipelined first.
     */
    protected Pipeline getPipeline(@Nullable byte[] key) {
        return this.pipeline;
    }

}
