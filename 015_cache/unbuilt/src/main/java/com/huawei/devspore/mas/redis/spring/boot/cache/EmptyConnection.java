/*
 * Gives Spring Data Redis a base connection that covers both the standalone and the cluster
 * command interfaces, so a concrete subclass only needs to write the commands it actually serves.
 * Each stubbed command fails at once with an unchecked exception whose message is the word
 * Unsupported followed by the method name. Overloads share one message, so the text names the
 * command but not which overload was hit. A few members give fixed answers instead: queueing,
 * pipelining and subscription all report false, and close does nothing. The class declares no
 * fields, so it holds no state and needs no call order; its one helper, convert, turns byte-array
 * keys into Strings for subclasses, and a concrete subclass must implement any interface method
 * that has neither a body here nor a default.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.dao.DataAccessException;
import org.springframework.data.domain.Range;
import org.springframework.data.geo.Circle;
import org.springframework.data.geo.Distance;
import org.springframework.data.geo.GeoResults;
import org.springframework.data.geo.Metric;
import org.springframework.data.geo.Point;
import org.springframework.data.redis.connection.BitFieldSubCommands;
import org.springframework.data.redis.connection.ClusterInfo;
import org.springframework.data.redis.connection.DataType;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.connection.RedisClusterCommands;
import org.springframework.data.redis.connection.RedisClusterConnection;
import org.springframework.data.redis.connection.RedisClusterNode;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisGeoCommands;
import org.springframework.data.redis.connection.RedisNode;
import org.springframework.data.redis.connection.RedisPipelineException;
import org.springframework.data.redis.connection.RedisSentinelConnection;
import org.springframework.data.redis.connection.RedisServerCommands;
import org.springframework.data.redis.connection.RedisStreamCommands;
import org.springframework.data.redis.connection.RedisStringCommands;
import org.springframework.data.redis.connection.RedisZSetCommands;
import org.springframework.data.redis.connection.ReturnType;
import org.springframework.data.redis.connection.SortParameters;
import org.springframework.data.redis.connection.Subscription;
import org.springframework.data.redis.connection.ValueEncoding;
import org.springframework.data.redis.connection.stream.ByteRecord;
import org.springframework.data.redis.connection.stream.Consumer;
import org.springframework.data.redis.connection.stream.MapRecord;
import org.springframework.data.redis.connection.stream.PendingMessages;
import org.springframework.data.redis.connection.stream.PendingMessagesSummary;
import org.springframework.data.redis.connection.stream.ReadOffset;
import org.springframework.data.redis.connection.stream.RecordId;
import org.springframework.data.redis.connection.stream.StreamInfo;
import org.springframework.data.redis.connection.stream.StreamOffset;
import org.springframework.data.redis.connection.stream.StreamReadOptions;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.types.RedisClientInfo;

/**
 * Base connection whose commands throw UnsupportedOperationException unless a subclass implements them.
 */
public abstract class EmptyConnection implements RedisClusterConnection, RedisConnection {

    /**
     * Fixed at false because multi below always throws, so no transaction can start here and
     * nothing is ever queued. A subclass that overrides multi must override this as well, or
     * callers will be told commands run immediately.
     */
    @Override
    public boolean isQueueing() {
        return false;
    }

    /**
     * Returns false to match openPipeline, which throws. The two must change together: a subclass
     * that starts pipelining without overriding this would misreport its mode to callers.
     */
    @Override
    public boolean isPipelined() {
        return false;
    }

    /**
     * Throws before any state could change, so a failed call leaves isPipelined still false and
     * leaves closePipeline nothing to collect.
     */
    @Override
    public void openPipeline() {
        throw new UnsupportedOperationException("Unsupported openPipeline");
    }

    /**
     * Throws the unchecked UnsupportedOperationException, not the declared RedisPipelineException,
     * so a caller that catches only the declared type will not catch this.
     */
    @Override
    public List<Object> closePipeline() throws RedisPipelineException {
        throw new UnsupportedOperationException("Unsupported closePipeline");
    }

    /**
     * Empty body: there is no state to release, and repeated calls are harmless. A subclass that
     * owns a client or socket must override this to free it.
     */
    @Override
    public void close() throws DataAccessException {
    }

    /**
     * Unlike close, this throws, so code that closes the connection and then asks whether it is
     * closed gets an exception unless a subclass supplies the answer.
     */
    @Override
    public boolean isClosed() {
        throw new UnsupportedOperationException("Unsupported isClosed");
    }

    /**
     * No underlying client object is exposed. Callers that unwrap the connection to reach the
     * driver fail here.
     */
    @Override
    public Object getNativeConnection() {
        throw new UnsupportedOperationException("Unsupported getNativeConnection");
    }

    /**
     * Sentinel access is not offered. The call fails with the method name in its message, like
     * every other stub.
     */
    @Override
    public RedisSentinelConnection getSentinelConnection() {
        throw new UnsupportedOperationException("Unsupported getSentinelConnection");
    }

    /**
     * The raw-command entry point throws as well, so commands absent from this class cannot be
     * reached through it either. It shares its message with the cluster execute overload further
     * down, so the message alone does not say which one ran.
     */
    @Override
    public Object execute(String command, byte[]... args) {
        throw new UnsupportedOperationException("Unsupported execute");
    }

    /**
     * Database switching is rejected. dbIndex is never read, so any value, negative included,
     * produces the same exception.
     */
    @Override
    public void select(int dbIndex) {
        throw new UnsupportedOperationException("Unsupported select");
    }

    /**
     * Throws even for an empty or null message, because the argument is never inspected.
     */
    @Override
    public byte[] echo(byte[] message) {
        throw new UnsupportedOperationException("Unsupported echo");
    }

    /**
     * Health checks built on ping fail here. The message is identical to the one from the per-node
     * ping overload near the end.
     */
    @Override
    public String ping() {
        throw new UnsupportedOperationException("Unsupported ping");
    }

    /**
     * First of three geoAdd overloads (single point, member map, location iterable). All three
     * throw with the same message, so only a stack trace tells them apart.
     */
    @Override
    public Long geoAdd(byte[] key, Point point, byte[] member) {
        throw new UnsupportedOperationException("Unsupported geoAdd");
    }

    @Override
    public Long geoAdd(byte[] key, Map<byte[], Point> memberCoordinateMap) {
        throw new UnsupportedOperationException("Unsupported geoAdd");
    }

    @Override
    public Long geoAdd(byte[] key, Iterable<RedisGeoCommands.GeoLocation<byte[]>> locations) {
        throw new UnsupportedOperationException("Unsupported geoAdd");
    }

    /**
     * Both geoDist overloads throw on their own. The metric-less form does not fall back to the
     * metric form, since neither has a working body.
     */
    @Override
    public Distance geoDist(byte[] key, byte[] member1, byte[] member2) {
        throw new UnsupportedOperationException("Unsupported geoDist");
    }

    @Override
    public Distance geoDist(byte[] key, byte[] member1, byte[] member2, Metric metric) {
        throw new UnsupportedOperationException("Unsupported geoDist");
    }

    /**
     * The members varargs is not checked, so a call with no members still raises this exception
     * rather than an argument error.
     */
    @Override
    public List<String> geoHash(byte[] key, byte[]... members) {
        throw new UnsupportedOperationException("Unsupported geoHash");
    }

    /**
     * Position lookup fails whatever the number of members passed, zero included.
     */
    @Override
    public List<Point> geoPos(byte[] key, byte[]... members) {
        throw new UnsupportedOperationException("Unsupported geoPos");
    }

    /**
     * The two geoRadius overloads, with and without GeoRadiusCommandArgs, share one message.
     */
    @Override
    public GeoResults<RedisGeoCommands.GeoLocation<byte[]>> geoRadius(byte[] key, Circle within) {
        throw new UnsupportedOperationException("Unsupported geoRadius");
    }

    @Override
    public GeoResults<RedisGeoCommands.GeoLocation<byte[]>> geoRadius(byte[] key, Circle within,
            RedisGeoCommands.GeoRadiusCommandArgs args) {
        throw new UnsupportedOperationException("Unsupported geoRadius");
    }

    /**
     * Same pairing as geoRadius: the form that takes args does not delegate to the other; each
     * throws independently.
     */
    @Override
    public GeoResults<RedisGeoCommands.GeoLocation<byte[]>> geoRadiusByMember(byte[] key, byte[] member,
            Distance radius) {
        throw new UnsupportedOperationException("Unsupported geoRadiusByMember");
    }

    @Override
    public GeoResults<RedisGeoCommands.GeoLocation<byte[]>> geoRadiusByMember(byte[] key, byte[] member,
            Distance radius, RedisGeoCommands.GeoRadiusCommandArgs args) {
        throw new UnsupportedOperationException("Unsupported geoRadiusByMember");
    }

    /**
     * Geo member removal throws; nothing in this class routes it to another command.
     */
    @Override
    public Long geoRemove(byte[] key, byte[]... members) {
        throw new UnsupportedOperationException("Unsupported geoRemove");
    }

    /**
     * hSetNX, hMGet, hLen, hVals, hScan and hStrLen form the hash group stubbed here. Overriding
     * one does not make the others work.
     */
    @Override
    public Boolean hSetNX(byte[] key, byte[] field, byte[] value) {
        throw new UnsupportedOperationException("Unsupported hSetNX");
    }

    /**
     * Throws for any number of fields, an empty fields array included.
     */
    @Override
    public List<byte[]> hMGet(byte[] key, byte[]... fields) {
        throw new UnsupportedOperationException("Unsupported hMGet");
    }

    @Override
    public Long hLen(byte[] key) {
        throw new UnsupportedOperationException("Unsupported hLen");
    }

    @Override
    public List<byte[]> hVals(byte[] key) {
        throw new UnsupportedOperationException("Unsupported hVals");
    }

    /**
     * No Cursor is ever created, so after the exception there is nothing for the caller to close.
     */
    @Override
    public Cursor<Map.Entry<byte[], byte[]>> hScan(byte[] key, ScanOptions options) {
        throw new UnsupportedOperationException("Unsupported hScan");
    }

    @Override
    public Long hStrLen(byte[] key, byte[] field) {
        throw new UnsupportedOperationException("Unsupported hStrLen");
    }

    /**
     * pfAdd, pfCount and pfMerge make up the HyperLogLog group, and all three throw. A subclass
     * must override each one it wants.
     */
    @Override
    public Long pfAdd(byte[] key, byte[]... values) {
        throw new UnsupportedOperationException("Unsupported pfAdd");
    }

    @Override
    public Long pfCount(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported pfCount");
    }

    @Override
    public void pfMerge(byte[] destinationKey, byte[]... sourceKeys) {
        throw new UnsupportedOperationException("Unsupported pfMerge");
    }

    /**
     * Helper for subclasses that need String keys. It builds an array of the same length and
     * decodes each byte array with new String(byte[]), which uses the JVM default charset. For
     * example, two keys holding the ASCII bytes of a and bc give a String array of length 2
     * holding a and bc. An empty array yields an empty array; a null array or a null element
     * throws NullPointerException.
     */
    protected static String[] convert(byte[]... keys) {
        // Sized to keys.length so each output index lines up one to one with its input key.
        String[] keystrs = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Decoding follows the JVM default charset: ASCII key bytes come out the same under
            // UTF-8 and ISO-8859-1, but other bytes may decode differently from one default to
            // another.
            keystrs[i] = new String(keys[i]);
        }
        return keystrs;
    }

    /**
     * unlink throws; this class offers no fallback to another delete command.
     */
    @Override
    public Long unlink(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported unlink");
    }

    /**
     * Key type inspection is unsupported, so callers cannot obtain a DataType from this base.
     */
    @Override
    public DataType type(byte[] key) {
        throw new UnsupportedOperationException("Unsupported type");
    }

    /**
     * touch throws for any number of keys, zero included.
     */
    @Override
    public Long touch(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported touch");
    }

    /**
     * Whole-keyspace scan throws. The per-node scan overload near the end shares this message.
     */
    @Override
    public Cursor<byte[]> scan(ScanOptions options) {
        throw new UnsupportedOperationException("Unsupported scan");
    }

    /**
     * Shares its message with the per-node randomKey overload, so logs do not show which was
     * called.
     */
    @Override
    public byte[] randomKey() {
        throw new UnsupportedOperationException("Unsupported randomKey");
    }

    /**
     * rename and renameNX both throw, so neither the unconditional nor the conditional form moves
     * a key.
     */
    @Override
    public void rename(byte[] sourceKey, byte[] targetKey) {
        throw new UnsupportedOperationException("Unsupported rename");
    }

    @Override
    public Boolean renameNX(byte[] sourceKey, byte[] targetKey) {
        throw new UnsupportedOperationException("Unsupported renameNX");
    }

    /**
     * expire, pExpire, expireAt and pExpireAt all throw. Their time arguments, whether seconds,
     * milliseconds or epoch values, are never read, so no unit conversion happens here.
     */
    @Override
    public Boolean expire(byte[] key, long seconds) {
        throw new UnsupportedOperationException("Unsupported expire");
    }

    @Override
    public Boolean pExpire(byte[] key, long millis) {
        throw new UnsupportedOperationException("Unsupported pExpire");
    }

    @Override
    public Boolean expireAt(byte[] key, long unixTime) {
        throw new UnsupportedOperationException("Unsupported expireAt");
    }

    @Override
    public Boolean pExpireAt(byte[] key, long unixTimeInMillis) {
        throw new UnsupportedOperationException("Unsupported pExpireAt");
    }

    /**
     * persist throws, so a key's expiry cannot be cleared through this base.
     */
    @Override
    public Boolean persist(byte[] key) {
        throw new UnsupportedOperationException("Unsupported persist");
    }

    /**
     * Moves between databases throw, which is consistent with select also throwing.
     */
    @Override
    public Boolean move(byte[] key, int dbIndex) {
        throw new UnsupportedOperationException("Unsupported move");
    }

    /**
     * Both sort overloads throw. The form with storeKey writes nothing before it fails.
     */
    @Override
    public List<byte[]> sort(byte[] key, SortParameters params) {
        throw new UnsupportedOperationException("Unsupported sort");
    }

    @Override
    public Long sort(byte[] key, SortParameters params, byte[] storeKey) {
        throw new UnsupportedOperationException("Unsupported sort");
    }

    /**
     * dump and restore both throw, so a serialized value cannot make a round trip through this
     * base.
     */
    @Override
    public byte[] dump(byte[] key) {
        throw new UnsupportedOperationException("Unsupported dump");
    }

    /**
     * ttlInMillis and the replace flag are ignored because the body throws first.
     */
    @Override
    public void restore(byte[] key, long ttlInMillis, byte[] serializedValue, boolean replace) {
        throw new UnsupportedOperationException("Unsupported restore");
    }

    /**
     * encodingOf, idletime and refcount form an introspection trio, and all three throw.
     */
    @Override
    public ValueEncoding encodingOf(byte[] key) {
        throw new UnsupportedOperationException("Unsupported encodingOf");
    }

    @Override
    public Duration idletime(byte[] key) {
        throw new UnsupportedOperationException("Unsupported idletime");
    }

    @Override
    public Long refcount(byte[] key) {
        throw new UnsupportedOperationException("Unsupported refcount");
    }

    /**
     * rank and count may be null in the signature but are never examined.
     */
    @Override
    public List<Long> lPos(byte[] key, byte[] element, Integer rank, Integer count) {
        throw new UnsupportedOperationException("Unsupported lPos");
    }

    /**
     * Every list command given a body in this class throws, from pushes through the blocking pops.
     */
    @Override
    public Long lPush(byte[] key, byte[]... values) {
        throw new UnsupportedOperationException("Unsupported lPush");
    }

    @Override
    public Long rPushX(byte[] key, byte[] value) {
        throw new UnsupportedOperationException("Unsupported rPushX");
    }

    @Override
    public Long lPushX(byte[] key, byte[] value) {
        throw new UnsupportedOperationException("Unsupported lPushX");
    }

    @Override
    public Long lLen(byte[] key) {
        throw new UnsupportedOperationException("Unsupported lLen");
    }

    /**
     * start and end are never range-checked; any pair of values gives this exception.
     */
    @Override
    public void lTrim(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported lTrim");
    }

    /**
     * The index is not read, so negative and out-of-range indexes behave the same as valid ones.
     */
    @Override
    public byte[] lIndex(byte[] key, long index) {
        throw new UnsupportedOperationException("Unsupported lIndex");
    }

    @Override
    public void lSet(byte[] key, long index, byte[] value) {
        throw new UnsupportedOperationException("Unsupported lSet");
    }

    @Override
    public Long lRem(byte[] key, long count, byte[] value) {
        throw new UnsupportedOperationException("Unsupported lRem");
    }

    @Override
    public byte[] lPop(byte[] key) {
        throw new UnsupportedOperationException("Unsupported lPop");
    }

    @Override
    public byte[] rPop(byte[] key) {
        throw new UnsupportedOperationException("Unsupported rPop");
    }

    /**
     * Blocking pops throw at once instead of waiting, so the timeout has no effect and no thread
     * ever blocks here.
     */
    @Override
    public List<byte[]> bLPop(int timeout, byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported bLPop");
    }

    /**
     * Same as bLPop: an immediate exception whatever the timeout or key count.
     */
    @Override
    public List<byte[]> bRPop(int timeout, byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported bRPop");
    }

    /**
     * Neither the source nor the destination list is touched, because the body throws first.
     */
    @Override
    public byte[] rPopLPush(byte[] srcKey, byte[] dstKey) {
        throw new UnsupportedOperationException("Unsupported rPopLPush");
    }

    /**
     * Like the other blocking pops, this returns control at once with an exception, whatever the
     * timeout.
     */
    @Override
    public byte[] bRPopLPush(int timeout, byte[] srcKey, byte[] dstKey) {
        throw new UnsupportedOperationException("Unsupported bRPopLPush");
    }

    /**
     * Reports false, which holds because subscribe and pSubscribe throw before any subscription
     * could exist. Override this together with them.
     */
    @Override
    public boolean isSubscribed() {
        return false;
    }

    /**
     * Throws rather than returning null, so a null check cannot tell a caller that there is simply
     * no subscription.
     */
    @Override
    public Subscription getSubscription() {
        throw new UnsupportedOperationException("Unsupported getSubscription");
    }

    /**
     * No message is sent and no receiver count is returned.
     */
    @Override
    public Long publish(byte[] channel, byte[] message) {
        throw new UnsupportedOperationException("Unsupported publish");
    }

    /**
     * The listener is never registered, so it receives no messages after the exception.
     */
    @Override
    public void subscribe(MessageListener listener, byte[]... channels) {
        throw new UnsupportedOperationException("Unsupported subscribe");
    }

    /**
     * The pattern form behaves like subscribe: the listener is dropped and nothing is registered.
     */
    @Override
    public void pSubscribe(MessageListener listener, byte[]... patterns) {
        throw new UnsupportedOperationException("Unsupported pSubscribe");
    }

    /**
     * scriptFlush and scriptKill both throw before any script state could change.
     */
    @Override
    public void scriptFlush() {
        throw new UnsupportedOperationException("Unsupported scriptFlush");
    }

    @Override
    public void scriptKill() {
        throw new UnsupportedOperationException("Unsupported scriptKill");
    }

    /**
     * No SHA digest is produced, so the evalSha overloads below cannot be fed one from here.
     */
    @Override
    public String scriptLoad(byte[] script) {
        throw new UnsupportedOperationException("Unsupported scriptLoad");
    }

    /**
     * Throws for any number of SHAs instead of returning a list of false values.
     */
    @Override
    public List<Boolean> scriptExists(String... scriptShas) {
        throw new UnsupportedOperationException("Unsupported scriptExists");
    }

    /**
     * The generic return type T is never bound at run time, because no value is returned.
     */
    @Override
    public <T> T eval(byte[] script, ReturnType returnType, int numKeys, byte[]... keysAndArgs) {
        throw new UnsupportedOperationException("Unsupported eval");
    }

    /**
     * The two evalSha overloads, one taking the digest as a String and one as bytes, share one
     * message.
     */
    @Override
    public <T> T evalSha(String scriptSha, ReturnType returnType, int numKeys, byte[]... keysAndArgs) {
        throw new UnsupportedOperationException("Unsupported evalSha");
    }

    @Override
    public <T> T evalSha(byte[] scriptSha, ReturnType returnType, int numKeys, byte[]... keysAndArgs) {
        throw new UnsupportedOperationException("Unsupported evalSha");
    }

    /**
     * bgReWriteAof, bgSave, lastSave and save all throw, and each has a per-node twin near the end
     * with the same message.
     */
    @Override
    public void bgReWriteAof() {
        throw new UnsupportedOperationException("Unsupported bgReWriteAof");
    }

    @Override
    public void bgSave() {
        throw new UnsupportedOperationException("Unsupported bgSave");
    }

    @Override
    public Long lastSave() {
        throw new UnsupportedOperationException("Unsupported lastSave");
    }

    @Override
    public void save() {
        throw new UnsupportedOperationException("Unsupported save");
    }

    /**
     * Throws rather than reporting zero, so an empty result cannot be mistaken for an unsupported
     * call.
     */
    @Override
    public Long dbSize() {
        throw new UnsupportedOperationException("Unsupported dbSize");
    }

    /**
     * Flushes are not performed; the exception is raised before anything could be cleared.
     */
    @Override
    public void flushDb() {
        throw new UnsupportedOperationException("Unsupported flushDb");
    }

    @Override
    public void flushAll() {
        throw new UnsupportedOperationException("Unsupported flushAll");
    }

    /**
     * Both info overloads throw, with and without a section, and the per-node pair later in the
     * class does the same.
     */
    @Override
    public Properties info() {
        throw new UnsupportedOperationException("Unsupported info");
    }

    @Override
    public Properties info(String section) {
        throw new UnsupportedOperationException("Unsupported info");
    }

    /**
     * Neither shutdown overload stops anything, and the ShutdownOption is not read.
     */
    @Override
    public void shutdown() {
        throw new UnsupportedOperationException("Unsupported shutdown");
    }

    @Override
    public void shutdown(RedisServerCommands.ShutdownOption option) {
        throw new UnsupportedOperationException("Unsupported shutdown");
    }

    /**
     * getConfig, setConfig, resetConfigStats and rewriteConfig throw alike, so configuration is
     * neither read nor changed.
     */
    @Override
    public Properties getConfig(String pattern) {
        throw new UnsupportedOperationException("Unsupported getConfig");
    }

    @Override
    public void setConfig(String param, String value) {
        throw new UnsupportedOperationException("Unsupported setConfig");
    }

    @Override
    public void resetConfigStats() {
        throw new UnsupportedOperationException("Unsupported resetConfigStats");
    }

    @Override
    public void rewriteConfig() {
        throw new UnsupportedOperationException("Unsupported rewriteConfig");
    }

    /**
     * Both time overloads throw, and the TimeUnit form does no conversion.
     */
    @Override
    public Long time() {
        throw new UnsupportedOperationException("Unsupported time");
    }

    @Override
    public Long time(TimeUnit timeUnit) {
        throw new UnsupportedOperationException("Unsupported time");
    }

    /**
     * host and port are not validated; any pair leads to the same exception.
     */
    @Override
    public void killClient(String host, int port) {
        throw new UnsupportedOperationException("Unsupported killClient");
    }

    /**
     * setClientName and getClientName both throw, so no name set through this base can be read
     * back.
     */
    @Override
    public void setClientName(byte[] name) {
        throw new UnsupportedOperationException("Unsupported setClientName");
    }

    @Override
    public String getClientName() {
        throw new UnsupportedOperationException("Unsupported getClientName");
    }

    @Override
    public List<RedisClientInfo> getClientList() {
        throw new UnsupportedOperationException("Unsupported getClientList");
    }

    /**
     * slaveOf and slaveOfNoOne both throw, so replication roles cannot be changed from here.
     */
    @Override
    public void slaveOf(String host, int port) {
        throw new UnsupportedOperationException("Unsupported slaveOf");
    }

    @Override
    public void slaveOfNoOne() {
        throw new UnsupportedOperationException("Unsupported slaveOfNoOne");
    }

    /**
     * Both migrate overloads throw, the one with a timeout included, so no key leaves through this
     * base.
     */
    @Override
    public void migrate(byte[] key, RedisNode target, int dbIndex, RedisServerCommands.MigrateOption option) {
        throw new UnsupportedOperationException("Unsupported migrate");
    }

    @Override
    public void migrate(byte[] key, RedisNode target, int dbIndex, RedisServerCommands.MigrateOption option,
            long timeout) {
        throw new UnsupportedOperationException("Unsupported migrate");
    }

    /**
     * Set commands from sAdd to sScan all throw. A subclass that adds one does not gain the
     * others.
     */
    @Override
    public Long sAdd(byte[] key, byte[]... values) {
        throw new UnsupportedOperationException("Unsupported sAdd");
    }

    @Override
    public Long sRem(byte[] key, byte[]... values) {
        throw new UnsupportedOperationException("Unsupported sRem");
    }

    /**
     * The single-member and counted sPop overloads share one message; the count is not read.
     */
    @Override
    public byte[] sPop(byte[] key) {
        throw new UnsupportedOperationException("Unsupported sPop");
    }

    @Override
    public List<byte[]> sPop(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported sPop");
    }

    @Override
    public Boolean sMove(byte[] srcKey, byte[] destKey, byte[] value) {
        throw new UnsupportedOperationException("Unsupported sMove");
    }

    @Override
    public Long sCard(byte[] key) {
        throw new UnsupportedOperationException("Unsupported sCard");
    }

    @Override
    public Boolean sIsMember(byte[] key, byte[] value) {
        throw new UnsupportedOperationException("Unsupported sIsMember");
    }

    /**
     * sInter, sUnion and sDiff throw, and so do their Store variants, which therefore never write
     * destKey.
     */
    @Override
    public Set<byte[]> sInter(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported sInter");
    }

    @Override
    public Long sInterStore(byte[] destKey, byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported sInterStore");
    }

    @Override
    public Set<byte[]> sUnion(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported sUnion");
    }

    @Override
    public Long sUnionStore(byte[] destKey, byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported sUnionStore");
    }

    @Override
    public Set<byte[]> sDiff(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported sDiff");
    }

    @Override
    public Long sDiffStore(byte[] destKey, byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported sDiffStore");
    }

    @Override
    public Set<byte[]> sMembers(byte[] key) {
        throw new UnsupportedOperationException("Unsupported sMembers");
    }

    /**
     * Both sRandMember overloads throw; negative counts are treated no differently from positive
     * ones.
     */
    @Override
    public byte[] sRandMember(byte[] key) {
        throw new UnsupportedOperationException("Unsupported sRandMember");
    }

    @Override
    public List<byte[]> sRandMember(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported sRandMember");
    }

    @Override
    public Cursor<byte[]> sScan(byte[] key, ScanOptions options) {
        throw new UnsupportedOperationException("Unsupported sScan");
    }

    /**
     * Stream commands from xAck to xTrim all throw. An empty recordIds array hits the same
     * exception as a full one.
     */
    @Override
    public Long xAck(byte[] key, String group, RecordId... recordIds) {
        throw new UnsupportedOperationException("Unsupported xAck");
    }

    @Override
    public RecordId xAdd(MapRecord<byte[], byte[], byte[]> record, RedisStreamCommands.XAddOptions options) {
        throw new UnsupportedOperationException("Unsupported xAdd");
    }

    /**
     * xClaimJustId and xClaim carry separate messages, so the text tells which form of claim was
     * attempted.
     */
    @Override
    public List<RecordId> xClaimJustId(byte[] key, String group, String newOwner,
            RedisStreamCommands.XClaimOptions options) {
        throw new UnsupportedOperationException("Unsupported xClaimJustId");
    }

    @Override
    public List<ByteRecord> xClaim(byte[] key, String group, String newOwner, RedisStreamCommands.XClaimOptions options) {
        throw new UnsupportedOperationException("Unsupported xClaim");
    }

    @Override
    public Long xDel(byte[] key, RecordId... recordIds) {
        throw new UnsupportedOperationException("Unsupported xDel");
    }

    /**
     * The two xGroupCreate overloads share one message, and the mkStream flag is never read.
     */
    @Override
    public String xGroupCreate(byte[] key, String groupName, ReadOffset readOffset) {
        throw new UnsupportedOperationException("Unsupported xGroupCreate");
    }

    @Override
    public String xGroupCreate(byte[] key, String groupName, ReadOffset readOffset, boolean mkStream) {
        throw new UnsupportedOperationException("Unsupported xGroupCreate");
    }

    @Override
    public Boolean xGroupDelConsumer(byte[] key, Consumer consumer) {
        throw new UnsupportedOperationException("Unsupported xGroupDelConsumer");
    }

    @Override
    public Boolean xGroupDestroy(byte[] key, String groupName) {
        throw new UnsupportedOperationException("Unsupported xGroupDestroy");
    }

    @Override
    public StreamInfo.XInfoStream xInfo(byte[] key) {
        throw new UnsupportedOperationException("Unsupported xInfo");
    }

    @Override
    public StreamInfo.XInfoGroups xInfoGroups(byte[] key) {
        throw new UnsupportedOperationException("Unsupported xInfoGroups");
    }

    @Override
    public StreamInfo.XInfoConsumers xInfoConsumers(byte[] key, String groupName) {
        throw new UnsupportedOperationException("Unsupported xInfoConsumers");
    }

    @Override
    public Long xLen(byte[] key) {
        throw new UnsupportedOperationException("Unsupported xLen");
    }

    /**
     * Both xPending overloads throw, whether a summary or detailed options are requested.
     */
    @Override
    public PendingMessagesSummary xPending(byte[] key, String groupName) {
        throw new UnsupportedOperationException("Unsupported xPending");
    }

    @Override
    public PendingMessages xPending(byte[] key, String groupName, RedisStreamCommands.XPendingOptions options) {
        throw new UnsupportedOperationException("Unsupported xPending");
    }

    @Override
    public List<ByteRecord> xRange(byte[] key, Range<String> range, RedisZSetCommands.Limit limit) {
        throw new UnsupportedOperationException("Unsupported xRange");
    }

    /**
     * xRead and xReadGroup return no records and never block, whatever block duration the read
     * options carry.
     */
    @Override
    public List<ByteRecord> xRead(StreamReadOptions readOptions, StreamOffset<byte[]>... streams) {
        throw new UnsupportedOperationException("Unsupported xRead");
    }

    @Override
    public List<ByteRecord> xReadGroup(Consumer consumer, StreamReadOptions readOptions,
            StreamOffset<byte[]>... streams) {
        throw new UnsupportedOperationException("Unsupported xReadGroup");
    }

    @Override
    public List<ByteRecord> xRevRange(byte[] key, Range<String> range, RedisZSetCommands.Limit limit) {
        throw new UnsupportedOperationException("Unsupported xRevRange");
    }

    /**
     * Both xTrim overloads throw and share one message; approximateTrimming is ignored.
     */
    @Override
    public Long xTrim(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported xTrim");
    }

    @Override
    public Long xTrim(byte[] key, long count, boolean approximateTrimming) {
        throw new UnsupportedOperationException("Unsupported xTrim");
    }

    /**
     * getSet throws before reading or writing, so no old value is returned and no new value is
     * stored.
     */
    @Override
    public byte[] getSet(byte[] key, byte[] value) {
        throw new UnsupportedOperationException("Unsupported getSet");
    }

    /**
     * mGet, mSet and mSetNX throw for any number of keys, empty collections included.
     */
    @Override
    public List<byte[]> mGet(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported mGet");
    }

    /**
     * setEx and pSetEx, the seconds and milliseconds forms, both throw; no unit conversion is
     * done.
     */
    @Override
    public Boolean setEx(byte[] key, long seconds, byte[] value) {
        throw new UnsupportedOperationException("Unsupported setEx");
    }

    @Override
    public Boolean pSetEx(byte[] key, long milliseconds, byte[] value) {
        throw new UnsupportedOperationException("Unsupported pSetEx");
    }

    @Override
    public Boolean mSet(Map<byte[], byte[]> tuple) {
        throw new UnsupportedOperationException("Unsupported mSet");
    }

    @Override
    public Boolean mSetNX(Map<byte[], byte[]> tuple) {
        throw new UnsupportedOperationException("Unsupported mSetNX");
    }

    /**
     * incr, both incrBy overloads (long and double), decr and decrBy throw. The two incrBy
     * overloads share a message, so long and double calls look alike in logs.
     */
    @Override
    public Long incr(byte[] key) {
        throw new UnsupportedOperationException("Unsupported incr");
    }

    @Override
    public Long incrBy(byte[] key, long value) {
        throw new UnsupportedOperationException("Unsupported incrBy");
    }

    @Override
    public Double incrBy(byte[] key, double value) {
        throw new UnsupportedOperationException("Unsupported incrBy");
    }

    @Override
    public Long decr(byte[] key) {
        throw new UnsupportedOperationException("Unsupported decr");
    }

    @Override
    public Long decrBy(byte[] key, long value) {
        throw new UnsupportedOperationException("Unsupported decrBy");
    }

    /**
     * append, getRange and setRange throw; offsets and ranges are never checked against the value
     * length.
     */
    @Override
    public Long append(byte[] key, byte[] value) {
        throw new UnsupportedOperationException("Unsupported append");
    }

    @Override
    public byte[] getRange(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported getRange");
    }

    @Override
    public void setRange(byte[] key, byte[] value, long offset) {
        throw new UnsupportedOperationException("Unsupported setRange");
    }

    /**
     * getBit and setBit throw for any offset, however large.
     */
    @Override
    public Boolean getBit(byte[] key, long offset) {
        throw new UnsupportedOperationException("Unsupported getBit");
    }

    @Override
    public Boolean setBit(byte[] key, long offset, boolean value) {
        throw new UnsupportedOperationException("Unsupported setBit");
    }

    /**
     * Both bitCount overloads throw, the ranged form included, and share one message.
     */
    @Override
    public Long bitCount(byte[] key) {
        throw new UnsupportedOperationException("Unsupported bitCount");
    }

    @Override
    public Long bitCount(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported bitCount");
    }

    /**
     * Bit operations bitField, bitOp and bitPos throw; bitOp never writes its destination key.
     */
    @Override
    public List<Long> bitField(byte[] key, BitFieldSubCommands subCommands) {
        throw new UnsupportedOperationException("Unsupported bitField");
    }

    @Override
    public Long bitOp(RedisStringCommands.BitOperation op, byte[] destination, byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported bitOp");
    }

    @Override
    public Long bitPos(byte[] key, boolean bit, Range<Long> range) {
        throw new UnsupportedOperationException("Unsupported bitPos");
    }

    @Override
    public Long strLen(byte[] key) {
        throw new UnsupportedOperationException("Unsupported strLen");
    }

    /**
     * Transactions never open here. Because multi throws, exec and discard have no queued commands
     * to act on, and isQueueing stays false.
     */
    @Override
    public void multi() {
        throw new UnsupportedOperationException("Unsupported multi");
    }

    /**
     * Throws rather than returning an empty list, so callers cannot mistake an unsupported
     * transaction for an empty one.
     */
    @Override
    public List<Object> exec() {
        throw new UnsupportedOperationException("Unsupported exec");
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException("Unsupported discard");
    }

    /**
     * watch and unwatch throw, so no optimistic lock is ever set up or released.
     */
    @Override
    public void watch(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported watch");
    }

    @Override
    public void unwatch() {
        throw new UnsupportedOperationException("Unsupported unwatch");
    }

    /**
     * Four zAdd overloads cover a single member and a set of tuples, each with and without
     * ZAddArgs. All four share one message; the single-member forms return Boolean and the set
     * forms return Long.
     */
    @Override
    public Boolean zAdd(byte[] key, double score, byte[] value) {
        throw new UnsupportedOperationException("Unsupported zAdd");
    }

    @Override
    public Boolean zAdd(byte[] key, double score, byte[] value, RedisZSetCommands.ZAddArgs args) {
        throw new UnsupportedOperationException("Unsupported zAdd");
    }

    @Override
    public Long zAdd(byte[] key, Set<RedisZSetCommands.Tuple> tuples) {
        throw new UnsupportedOperationException("Unsupported zAdd");
    }

    @Override
    public Long zAdd(byte[] key, Set<RedisZSetCommands.Tuple> tuples, RedisZSetCommands.ZAddArgs args) {
        throw new UnsupportedOperationException("Unsupported zAdd");
    }

    /**
     * zRem, zIncrBy, zRank and zRevRank throw without looking at members or scores.
     */
    @Override
    public Long zRem(byte[] key, byte[]... values) {
        throw new UnsupportedOperationException("Unsupported zRem");
    }

    @Override
    public Double zIncrBy(byte[] key, double increment, byte[] value) {
        throw new UnsupportedOperationException("Unsupported zIncrBy");
    }

    @Override
    public Long zRank(byte[] key, byte[] value) {
        throw new UnsupportedOperationException("Unsupported zRank");
    }

    @Override
    public Long zRevRank(byte[] key, byte[] value) {
        throw new UnsupportedOperationException("Unsupported zRevRank");
    }

    /**
     * Index-based reads zRange and zRangeWithScores, and their reverse forms, throw. start and
     * end, negative indexes included, are never interpreted.
     */
    @Override
    public Set<byte[]> zRange(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported zRange");
    }

    @Override
    public Set<RedisZSetCommands.Tuple> zRangeWithScores(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported zRangeWithScores");
    }

    /**
     * Among the forward score-range reads, this with-scores form is the one that gets a stub in
     * this class.
     */
    @Override
    public Set<RedisZSetCommands.Tuple> zRangeByScoreWithScores(byte[] key, RedisZSetCommands.Range range,
            RedisZSetCommands.Limit limit) {
        throw new UnsupportedOperationException("Unsupported zRangeByScoreWithScores");
    }

    @Override
    public Set<byte[]> zRevRange(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported zRevRange");
    }

    @Override
    public Set<RedisZSetCommands.Tuple> zRevRangeWithScores(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported zRevRangeWithScores");
    }

    /**
     * zRevRangeByScore and its with-scores form throw, and neither reads the Limit.
     */
    @Override
    public Set<byte[]> zRevRangeByScore(byte[] key, RedisZSetCommands.Range range, RedisZSetCommands.Limit limit) {
        throw new UnsupportedOperationException("Unsupported zRevRangeByScore");
    }

    @Override
    public Set<RedisZSetCommands.Tuple> zRevRangeByScoreWithScores(byte[] key, RedisZSetCommands.Range range,
            RedisZSetCommands.Limit limit) {
        throw new UnsupportedOperationException("Unsupported zRevRangeByScoreWithScores");
    }

    /**
     * zCount (by score) and zLexCount (by lexicographic range) take the same Range type but carry
     * separate messages.
     */
    @Override
    public Long zCount(byte[] key, RedisZSetCommands.Range range) {
        throw new UnsupportedOperationException("Unsupported zCount");
    }

    @Override
    public Long zLexCount(byte[] key, RedisZSetCommands.Range range) {
        throw new UnsupportedOperationException("Unsupported zLexCount");
    }

    @Override
    public Long zCard(byte[] key) {
        throw new UnsupportedOperationException("Unsupported zCard");
    }

    @Override
    public Double zScore(byte[] key, byte[] value) {
        throw new UnsupportedOperationException("Unsupported zScore");
    }

    /**
     * zRemRange, zRemRangeByLex and zRemRangeByScore all throw, so no sorted-set member is removed
     * by index, lex range or score.
     */
    @Override
    public Long zRemRange(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported zRemRange");
    }

    @Override
    public Long zRemRangeByLex(byte[] key, RedisZSetCommands.Range range) {
        throw new UnsupportedOperationException("Unsupported zRemRangeByLex");
    }

    @Override
    public Long zRemRangeByScore(byte[] key, RedisZSetCommands.Range range) {
        throw new UnsupportedOperationException("Unsupported zRemRangeByScore");
    }

    /**
     * Both zUnionStore overloads throw. Aggregate and weights are not read, so a weights count
     * that differs from the set count is not detected here.
     */
    @Override
    public Long zUnionStore(byte[] destKey, byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zUnionStore");
    }

    @Override
    public Long zUnionStore(byte[] destKey, RedisZSetCommands.Aggregate aggregate, RedisZSetCommands.Weights weights,
            byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zUnionStore");
    }

    /**
     * zInterStore mirrors zUnionStore: two overloads, one message, and the destination is never
     * written.
     */
    @Override
    public Long zInterStore(byte[] destKey, byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zInterStore");
    }

    @Override
    public Long zInterStore(byte[] destKey, RedisZSetCommands.Aggregate aggregate, RedisZSetCommands.Weights weights,
            byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zInterStore");
    }

    /**
     * No sorted-set Cursor is created, so there is nothing to close after the exception.
     */
    @Override
    public Cursor<RedisZSetCommands.Tuple> zScan(byte[] key, ScanOptions options) {
        throw new UnsupportedOperationException("Unsupported zScan");
    }

    /**
     * zRangeByLex and zRevRangeByLex throw and read neither the range nor the limit.
     */
    @Override
    public Set<byte[]> zRangeByLex(byte[] key, RedisZSetCommands.Range range, RedisZSetCommands.Limit limit) {
        throw new UnsupportedOperationException("Unsupported zRangeByLex");
    }

    @Override
    public Set<byte[]> zRevRangeByLex(byte[] key, RedisZSetCommands.Range range, RedisZSetCommands.Limit limit) {
        throw new UnsupportedOperationException("Unsupported zRevRangeByLex");
    }

    /**
     * Cluster-specific commands start here. The per-node forms reuse the messages of their
     * standalone counterparts, so Unsupported ping may come from either overload.
     */
    @Override
    public String ping(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported ping");
    }

    /**
     * The pattern is not read, and nothing is fetched from any node.
     */
    @Override
    public Set<byte[]> keys(RedisClusterNode redisClusterNode, byte[] pattern) {
        throw new UnsupportedOperationException("Unsupported keys");
    }

    @Override
    public Cursor<byte[]> scan(RedisClusterNode redisClusterNode, ScanOptions scanOptions) {
        throw new UnsupportedOperationException("Unsupported scan");
    }

    @Override
    public byte[] randomKey(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported randomKey");
    }

    /**
     * The generic T is never produced. This overload shares its message with the standalone
     * execute near the top.
     */
    @Override
    public <T> T execute(String command, byte[] key, Collection<byte[]> args) {
        throw new UnsupportedOperationException("Unsupported execute");
    }

    /**
     * Topology queries throw, so this base yields no node list, replica list or master-to-replica
     * map.
     */
    @Override
    public Iterable<RedisClusterNode> clusterGetNodes() {
        throw new UnsupportedOperationException("Unsupported clusterGetNodes");
    }

    @Override
    public Collection<RedisClusterNode> clusterGetSlaves(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported clusterGetSlaves");
    }

    @Override
    public Map<RedisClusterNode, Collection<RedisClusterNode>> clusterGetMasterSlaveMap() {
        throw new UnsupportedOperationException("Unsupported clusterGetMasterSlaveMap");
    }

    /**
     * No slot is computed for the key; any key, an empty one included, throws.
     */
    @Override
    public Integer clusterGetSlotForKey(byte[] key) {
        throw new UnsupportedOperationException("Unsupported clusterGetSlotForKey");
    }

    /**
     * slot is not range-checked, so every int gives the same exception.
     */
    @Override
    public RedisClusterNode clusterGetNodeForSlot(int slot) {
        throw new UnsupportedOperationException("Unsupported clusterGetNodeForSlot");
    }

    @Override
    public RedisClusterNode clusterGetNodeForKey(byte[] key) {
        throw new UnsupportedOperationException("Unsupported clusterGetNodeForKey");
    }

    @Override
    public ClusterInfo clusterGetClusterInfo() {
        throw new UnsupportedOperationException("Unsupported clusterGetClusterInfo");
    }

    /**
     * Both clusterAddSlots overloads, the varargs slots and the SlotRange forms, share one
     * message.
     */
    @Override
    public void clusterAddSlots(RedisClusterNode redisClusterNode, int... slots) {
        throw new UnsupportedOperationException("Unsupported clusterAddSlots");
    }

    @Override
    public void clusterAddSlots(RedisClusterNode redisClusterNode, RedisClusterNode.SlotRange slotRange) {
        throw new UnsupportedOperationException("Unsupported clusterAddSlots");
    }

    /**
     * Counts are never gathered; the slot argument is not read.
     */
    @Override
    public Long clusterCountKeysInSlot(int slot) {
        throw new UnsupportedOperationException("Unsupported clusterCountKeysInSlot");
    }

    /**
     * clusterDeleteSlots and clusterDeleteSlotsInRange carry distinct messages, unlike the two
     * add-slot overloads.
     */
    @Override
    public void clusterDeleteSlots(RedisClusterNode redisClusterNode, int... slots) {
        throw new UnsupportedOperationException("Unsupported clusterDeleteSlots");
    }

    @Override
    public void clusterDeleteSlotsInRange(RedisClusterNode redisClusterNode, RedisClusterNode.SlotRange slotRange) {
        throw new UnsupportedOperationException("Unsupported clusterDeleteSlotsInRange");
    }

    /**
     * clusterForget and clusterMeet throw, so this base never changes cluster membership.
     */
    @Override
    public void clusterForget(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported clusterForget");
    }

    @Override
    public void clusterMeet(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported clusterMeet");
    }

    /**
     * The AddSlots mode is ignored, because the body throws first.
     */
    @Override
    public void clusterSetSlot(RedisClusterNode redisClusterNode, int slot,
            RedisClusterCommands.AddSlots addSlots) {
        throw new UnsupportedOperationException("Unsupported clusterSetSlot");
    }

    /**
     * count may be null in the signature but is never examined.
     */
    @Override
    public List<byte[]> clusterGetKeysInSlot(int slot, Integer count) {
        throw new UnsupportedOperationException("Unsupported clusterGetKeysInSlot");
    }

    /**
     * Neither node is read; the replication link is not changed.
     */
    @Override
    public void clusterReplicate(RedisClusterNode master, RedisClusterNode replica) {
        throw new UnsupportedOperationException("Unsupported clusterReplicate");
    }

    /**
     * The per-node persistence and admin overloads from here on mirror the standalone ones and
     * throw with identical messages; the node argument is never read.
     */
    @Override
    public void bgReWriteAof(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported bgReWriteAof");
    }

    @Override
    public void bgSave(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported bgSave");
    }

    @Override
    public Long lastSave(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported lastSave");
    }

    @Override
    public void save(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported save");
    }

    @Override
    public Long dbSize(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported dbSize");
    }

    @Override
    public void flushDb(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported flushDb");
    }

    @Override
    public void flushAll(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported flushAll");
    }

    /**
     * Both per-node info overloads match the standalone pair, with and without a section.
     */
    @Override
    public Properties info(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported info");
    }

    @Override
    public Properties info(RedisClusterNode redisClusterNode, String section) {
        throw new UnsupportedOperationException("Unsupported info");
    }

    /**
     * Only the node-only shutdown form exists on the cluster side, and it throws like the
     * standalone pair.
     */
    @Override
    public void shutdown(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported shutdown");
    }

    @Override
    public Properties getConfig(RedisClusterNode redisClusterNode, String pattern) {
        throw new UnsupportedOperationException("Unsupported getConfig");
    }

    @Override
    public void setConfig(RedisClusterNode redisClusterNode, String param, String value) {
        throw new UnsupportedOperationException("Unsupported setConfig");
    }

    @Override
    public void resetConfigStats(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported resetConfigStats");
    }

    @Override
    public void rewriteConfig(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported rewriteConfig");
    }

    /**
     * Only a TimeUnit-taking per-node time exists here, while the standalone side has two
     * overloads; all of them share one message.
     */
    @Override
    public Long time(RedisClusterNode redisClusterNode, TimeUnit timeUnit) {
        throw new UnsupportedOperationException("Unsupported time");
    }

    /**
     * The last per-node overload; like the rest it throws with the same message as its standalone
     * twin.
     */
    @Override
    public List<RedisClientInfo> getClientList(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported getClientList");
    }
}
