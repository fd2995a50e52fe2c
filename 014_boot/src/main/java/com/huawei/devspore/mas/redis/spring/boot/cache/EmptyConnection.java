/*
 * Gives a RedisConnection base whose shown methods refuse work: each one except isQueueing throws
 * UnsupportedOperationException naming the command, and isQueueing reports false. The class is
 * abstract, so any RedisConnection method it leaves undefined must come from a concrete subclass.
 * That subclass overrides only the commands it can serve, and every other call fails at once with
 * no server reached. There are no instance fields and no shared state, so the stubs need no call
 * order and behave the same on every instance.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.geo.Circle;
import org.springframework.data.geo.Distance;
import org.springframework.data.geo.GeoResults;
import org.springframework.data.geo.Metric;
import org.springframework.data.geo.Point;
import org.springframework.data.redis.connection.BitFieldSubCommands;
import org.springframework.data.redis.connection.ClusterInfo;
import org.springframework.data.redis.connection.RedisClusterCommands;
import org.springframework.data.redis.connection.RedisClusterNode;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisGeoCommands;
import org.springframework.data.redis.connection.RedisListCommands;
import org.springframework.data.redis.connection.RedisNode;
import org.springframework.data.redis.connection.RedisSentinelConnection;
import org.springframework.data.redis.connection.RedisServerCommands;
import org.springframework.data.redis.connection.SortParameters;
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
import org.springframework.data.redis.core.types.Expiration;
import org.springframework.data.redis.core.types.RedisClientInfo;
import org.springframework.data.redis.domain.geo.GeoReference;
import org.springframework.data.redis.domain.geo.GeoShape;

/**
 * Declares no constructor, so the implicit one runs only as part of a subclass; a subclass
 * overrides just the commands it supports and inherits a throwing stub for every other one listed
 * here.
 */
public abstract class EmptyConnection implements RedisConnection {

    private static final Logger log = LoggerFactory.getLogger(EmptyConnection.class);

    /**
     * Returns false instead of throwing so that callers asking whether commands are being queued
     * can carry on; multi() below throws, so this class never enters a queued state and false
     * stays accurate without tracking anything.
     */
    @Override
    public boolean isQueueing() {
        return false;
    }

    /**
     * Throws rather than report an open or closed state, so a subclass must override it before any
     * caller that checks the connection state can get past this call.
     */
    @Override
    public boolean isClosed() {
        throw new UnsupportedOperationException("Unsupported isClosed");
    }

    /**
     * Fails at once instead of returning null, so a caller learns of the missing sentinel support
     * at this call rather than on first use of a result.
     */
    @Override
    public RedisSentinelConnection getSentinelConnection() {
        throw new UnsupportedOperationException("Unsupported getSentinelConnection");
    }

    /**
     * Closes the raw command path: a subclass that overrides typed commands but not this method
     * still refuses commands passed by name, so a command cannot get past the stubs through
     * execute; the arguments are never read.
     */
    @Override
    public Object execute(String command, byte[]... args) {
        throw new UnsupportedOperationException("Unsupported execute");
    }

    /**
     * Fails for every index, 0 included; the index is not checked before the throw, so a negative
     * value gets the same UnsupportedOperationException.
     */
    @Override
    public void select(int dbIndex) {
        throw new UnsupportedOperationException("Unsupported select");
    }

    /**
     * Even this round-trip command throws, so it cannot serve as a liveness probe on a subclass
     * that leaves it alone.
     */
    @Override
    public byte[] echo(byte[] message) {
        throw new UnsupportedOperationException("Unsupported echo");
    }

    /**
     * Each geoAdd overload is its own stub: overriding the point-and-member form leaves the map
     * form and the iterable form below still throwing, so a subclass wanting every geo insert must
     * override all three.
     */
    @Override
    public Long geoAdd(byte[] key, Point point, byte[] member) {
        throw new UnsupportedOperationException("Unsupported geoAdd");
    }

    @Override
    public Long geoAdd(byte[] key, Map<byte[], Point> memberCoordinateMap) {
        throw new UnsupportedOperationException("Unsupported geoAdd");
    }

    /**
     * A null or empty locations argument is never inspected; the result is the exception, never a
     * count of 0.
     */
    @Override
    public Long geoAdd(byte[] key, Iterable<GeoLocation<byte[]>> locations) {
        throw new UnsupportedOperationException("Unsupported geoAdd");
    }

    /**
     * The geoDist without a Metric and the one taking a Metric are overridden separately; a
     * subclass routing one to the other must define both.
     */
    @Override
    public Distance geoDist(byte[] key, byte[] member1, byte[] member2) {
        throw new UnsupportedOperationException("Unsupported geoDist");
    }

    @Override
    public Distance geoDist(byte[] key, byte[] member1, byte[] member2, Metric metric) {
        throw new UnsupportedOperationException("Unsupported geoDist");
    }

    @Override
    public List<String> geoHash(byte[] key, byte[]... members) {
        throw new UnsupportedOperationException("Unsupported geoHash");
    }

    @Override
    public List<Point> geoPos(byte[] key, byte[]... members) {
        throw new UnsupportedOperationException("Unsupported geoPos");
    }

    /**
     * The four radius searches throw before touching the Circle, Distance or args, so none of them
     * returns an empty GeoResults for a missing key.
     */
    @Override
    public GeoResults<GeoLocation<byte[]>> geoRadius(byte[] key, Circle within) {
        throw new UnsupportedOperationException("Unsupported geoRadius");
    }

    @Override
    public GeoResults<GeoLocation<byte[]>> geoRadius(byte[] key, Circle within,
            GeoRadiusCommandArgs args) {
        throw new UnsupportedOperationException("Unsupported geoRadius");
    }

    @Override
    public GeoResults<GeoLocation<byte[]>> geoRadiusByMember(byte[] key, byte[] member, Distance radius) {
        throw new UnsupportedOperationException("Unsupported geoRadiusByMember");
    }


    @Override
    public GeoResults<GeoLocation<byte[]>> geoRadiusByMember(byte[] key, byte[] member, Distance radius,
            GeoRadiusCommandArgs args) {
        throw new UnsupportedOperationException("Unsupported geoRadiusByMember");
    }

    @Override
    public Long geoRemove(byte[] key, byte[]... members) {
        throw new UnsupportedOperationException("Unsupported geoRemove");
    }

    /**
     * touch with zero keys still throws; the varargs array is not read, so its length makes no
     * difference.
     */
    @Override
    public Long touch(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported touch");
    }

    /**
     * Both sort forms throw: neither the read form's list nor the store form's count is ever
     * produced.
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
     * Throws before the ttl or payload is used, so a negative ttlInMillis or a null
     * serializedValue yields UnsupportedOperationException rather than a validation error, and
     * replace has no effect.
     */
    @Override
    public void restore(byte[] key, long ttlInMillis, byte[] serializedValue, boolean replace) {
        throw new UnsupportedOperationException("Unsupported restore");
    }

    /**
     * encodingOf, idletime and refcount inspect how a key is stored; each throws, so such queries
     * need a subclass that overrides them.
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
     * The boxed rank and count are never unboxed here, so passing null cannot cause a
     * NullPointerException; the unsupported exception comes first.
     */
    @Override
    public List<Long> lPos(byte[] key, byte[] element, Integer rank, Integer count) {
        throw new UnsupportedOperationException("Unsupported lPos");
    }

    /**
     * Script management throws across flush, kill, load and exists; scriptExists with no hashes
     * throws too rather than returning an empty list.
     */
    @Override
    public void scriptFlush() {
        throw new UnsupportedOperationException("Unsupported scriptFlush");
    }

    @Override
    public void scriptKill() {
        throw new UnsupportedOperationException("Unsupported scriptKill");
    }

    @Override
    public String scriptLoad(byte[] script) {
        throw new UnsupportedOperationException("Unsupported scriptLoad");
    }

    @Override
    public List<Boolean> scriptExists(String... scriptShas) {
        throw new UnsupportedOperationException("Unsupported scriptExists");
    }

    /**
     * The persistence commands from bgReWriteAof through save throw before doing anything, so on a
     * subclass that leaves them alone they never start a snapshot or rewrite.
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
     * Throws instead of reporting 0, so an empty database count can't be confused with an
     * unsupported call.
     */
    @Override
    public Long dbSize() {
        throw new UnsupportedOperationException("Unsupported dbSize");
    }

    /**
     * The no-argument flushDb and flushAll throw here, and their FlushOption overloads further
     * down throw separately; overriding one form does not enable the other.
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
     * Both shutdown forms throw whatever ShutdownOption is passed, null included, so a subclass
     * that leaves them alone cannot stop a server.
     */
    @Override
    public void shutdown() {
        throw new UnsupportedOperationException("Unsupported shutdown");
    }

    @Override
    public void shutdown(ShutdownOption option) {
        throw new UnsupportedOperationException("Unsupported shutdown");
    }

    /**
     * The four configuration calls throw alike; getConfig never returns an empty Properties for an
     * unmatched pattern.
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
     * Throws for any TimeUnit, so no server clock value is read or converted.
     */
    @Override
    public Long time(TimeUnit timeUnit) {
        throw new UnsupportedOperationException("Unsupported time");
    }

    /**
     * Client administration from killClient through getClientList throws; setClientName ignores
     * the name bytes, so no name is ever stored and getClientName has nothing to return.
     */
    @Override
    public void killClient(String host, int port) {
        throw new UnsupportedOperationException("Unsupported killClient");
    }

    @Override
    public String getClientName() {
        throw new UnsupportedOperationException("Unsupported getClientName");
    }

    @Override
    public void setClientName(byte[] name) {
        throw new UnsupportedOperationException("Unsupported setClientName");
    }

    @Override
    public List<RedisClientInfo> getClientList() {
        throw new UnsupportedOperationException("Unsupported getClientList");
    }

    /**
     * Replication role changes throw, so neither slaveOf nor slaveOfNoOne has any effect before
     * the exception.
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
     * Both migrate forms throw; the one with a timeout never uses the value, so no wait happens
     * before the exception.
     */
    @Override
    public void migrate(byte[] key, RedisNode target, int dbIndex, MigrateOption option) {
        throw new UnsupportedOperationException("Unsupported migrate");
    }

    @Override
    public void migrate(byte[] key, RedisNode target, int dbIndex, MigrateOption option, long timeout) {
        throw new UnsupportedOperationException("Unsupported migrate");
    }

    /**
     * Stream commands from xAck through xTrim all throw; the varargs recordIds are never read, so
     * an empty array still ends in the exception rather than a count of 0.
     */
    @Override
    public Long xAck(byte[] key, String group, RecordId... recordIds) {
        throw new UnsupportedOperationException("Unsupported xAck");
    }

    /**
     * No record id is generated; neither the record nor the options are read.
     */
    @Override
    public RecordId xAdd(MapRecord<byte[], byte[], byte[]> record, XAddOptions options) {
        throw new UnsupportedOperationException("Unsupported xAdd");
    }

    @Override
    public List<RecordId> xClaimJustId(byte[] key, String group, String newOwner, XClaimOptions options) {
        throw new UnsupportedOperationException("Unsupported xClaimJustId");
    }

    @Override
    public List<ByteRecord> xClaim(byte[] key, String group, String newOwner, XClaimOptions options) {
        throw new UnsupportedOperationException("Unsupported xClaim");
    }

    @Override
    public Long xDel(byte[] key, RecordId... recordIds) {
        throw new UnsupportedOperationException("Unsupported xDel");
    }

    @Override
    public String xGroupCreate(byte[] key, String groupName, ReadOffset readOffset) {
        throw new UnsupportedOperationException("Unsupported xGroupCreate");
    }

    /**
     * The mkStream overload is its own stub, so a subclass creating groups must override both
     * forms to serve callers that pass the flag.
     */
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

    @Override
    public PendingMessagesSummary xPending(byte[] key, String groupName) {
        throw new UnsupportedOperationException("Unsupported xPending");
    }

    /**
     * The summary and detailed pending queries are independent overloads; overriding the summary
     * form leaves this one throwing.
     */
    @Override
    public PendingMessages xPending(byte[] key, String groupName, XPendingOptions options) {
        throw new UnsupportedOperationException("Unsupported xPending");
    }

    /**
     * The Range here is the Spring Data domain type given by full name; its bounds are never
     * checked, so a reversed range throws the same exception.
     */
    @Override
    public List<ByteRecord> xRange(byte[] key, org.springframework.data.domain.Range<String> range, Limit limit) {
        throw new UnsupportedOperationException("Unsupported xRange");
    }

    /**
     * xRead and xReadGroup throw at once whatever blocking option the StreamReadOptions carries,
     * so no read ever waits.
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
    public List<ByteRecord> xRevRange(byte[] key, org.springframework.data.domain.Range<String> range, Limit limit) {
        throw new UnsupportedOperationException("Unsupported xRevRange");
    }

    @Override
    public Long xTrim(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported xTrim");
    }

    /**
     * The count-only xTrim and the approximate form are separate stubs; overriding one leaves the
     * other throwing.
     */
    @Override
    public Long xTrim(byte[] key, long maxLen, boolean approximateTrimming) {
        throw new UnsupportedOperationException("Unsupported xTrim");
    }

    /**
     * String range and bit commands from getRange through bitPos throw; start and end are not
     * checked, so negative offsets and out-of-range values behave the same.
     */
    @Override
    public byte[] getRange(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported getRange");
    }

    @Override
    public Long bitCount(byte[] key) {
        throw new UnsupportedOperationException("Unsupported bitCount");
    }

    @Override
    public Long bitCount(byte[] key, long start, long end) {
        throw new UnsupportedOperationException("Unsupported bitCount");
    }

    /**
     * The subcommands are not read, so an empty BitFieldSubCommands still throws.
     */
    @Override
    public List<Long> bitField(byte[] key, BitFieldSubCommands subCommands) {
        throw new UnsupportedOperationException("Unsupported bitField");
    }

    @Override
    public Long bitOp(BitOperation op, byte[] destination, byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported bitOp");
    }

    @Override
    public Long bitPos(byte[] key, boolean bit, org.springframework.data.domain.Range<Long> range) {
        throw new UnsupportedOperationException("Unsupported bitPos");
    }

    /**
     * multi, exec, discard, watch and unwatch all throw, so the class offers no transaction, which
     * is why isQueueing can answer false without keeping state.
     */
    @Override
    public void multi() {
        throw new UnsupportedOperationException("Unsupported multi");
    }

    @Override
    public List<Object> exec() {
        throw new UnsupportedOperationException("Unsupported exec");
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException("Unsupported discard");
    }

    @Override
    public void watch(byte[]... keys) {
        throw new UnsupportedOperationException("Unsupported watch");
    }

    @Override
    public void unwatch() {
        throw new UnsupportedOperationException("Unsupported unwatch");
    }

    /**
     * getDel and getEx throw before the key is read, so no key is deleted and no expiration
     * changes.
     */
    @Override
    public byte[] getDel(byte[] key) {
        throw new UnsupportedOperationException("Unsupported getDel");
    }

    @Override
    public byte[] getEx(byte[] key, Expiration expiration) {
        throw new UnsupportedOperationException("Unsupported getEx");
    }

    /**
     * Throws whatever replace says, so the target key is never written.
     */
    @Override
    public Boolean copy(byte[] sourceKey, byte[] targetKey, boolean replace) {
        throw new UnsupportedOperationException("Unsupported copy");
    }

    @Override
    public List<Boolean> sMIsMember(byte[] key, byte[]... values) {
        throw new UnsupportedOperationException("Unsupported sMIsMember");
    }

    /**
     * The four zRandMember forms are separate stubs; the count-taking ones never look at the sign
     * of count, so a negative count throws like a positive one.
     */
    @Override
    public byte[] zRandMember(byte[] bytes) {
        throw new UnsupportedOperationException("Unsupported zRandMember");
    }

    @Override
    public List<byte[]> zRandMember(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported zRandMember");
    }

    @Override
    public Tuple zRandMemberWithScore(byte[] key) {
        throw new UnsupportedOperationException("Unsupported zRandMemberWithScore");
    }

    @Override
    public List<Tuple> zRandMemberWithScore(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported zRandMemberWithScore");
    }


    @Override
    public List<Double> zMScore(byte[] key, byte[]... values) {
        throw new UnsupportedOperationException("Unsupported zMScore");
    }

    /**
     * Sorted-set algebra from zDiff through zUnionWithScores throws; with no keys passed, the
     * empty varargs array still ends in the exception instead of an empty set.
     */
    @Override
    public Set<byte[]> zDiff(byte[]... bytes) {
        throw new UnsupportedOperationException("Unsupported zDiff");
    }

    @Override
    public Set<Tuple> zDiffWithScores(byte[]... bytes) {
        throw new UnsupportedOperationException("Unsupported zDiffWithScores");
    }

    @Override
    public Long zDiffStore(byte[] destKey, byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zDiffStore");
    }

    @Override
    public Set<byte[]> zInter(byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zInter");
    }

    @Override
    public Set<Tuple> zInterWithScores(byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zInterWithScores");
    }

    /**
     * The Aggregate and Weights overloads are separate from the plain forms, so a subclass
     * overriding zInterWithScores(byte[]...) still throws when weights are given.
     */
    @Override
    public Set<Tuple> zInterWithScores(Aggregate aggregate, Weights weights, byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zInterWithScores");
    }

    @Override
    public Tuple zPopMin(byte[] key) {
        throw new UnsupportedOperationException("Unsupported zPopMin");
    }

    @Override
    public Set<Tuple> zPopMin(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported zPopMin");
    }

    /**
     * The blocking pops throw immediately and never wait out the timeout, whatever the unit and
     * even for a timeout of 0.
     */
    @Override
    public Tuple bZPopMin(byte[] key, long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException("Unsupported bZPopMin");
    }

    @Override
    public Tuple zPopMax(byte[] key) {
        throw new UnsupportedOperationException("Unsupported zPopMax");
    }

    @Override
    public Set<Tuple> zPopMax(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported zPopMax");
    }

    @Override
    public Tuple bZPopMax(byte[] key, long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException("Unsupported bZPopMax");
    }

    @Override
    public Set<byte[]> zUnion(byte[]... bytes) {
        throw new UnsupportedOperationException("Unsupported zUnion");
    }

    @Override
    public Set<Tuple> zUnionWithScores(byte[]... bytes) {
        throw new UnsupportedOperationException("Unsupported zUnionWithScores");
    }

    @Override
    public Set<Tuple> zUnionWithScores(Aggregate aggregate, Weights weights, byte[]... sets) {
        throw new UnsupportedOperationException("Unsupported zUnionWithScores");
    }

    // Hash commands
    @Override
    public byte[] hRandField(byte[] bytes) {
        throw new UnsupportedOperationException("Unsupported hRandField");
    }

    /**
     * The field-only and field-with-value variants, each with and without count, are four
     * independent stubs.
     */
    @Override
    public Map.Entry<byte[], byte[]> hRandFieldWithValues(byte[] bytes) {
        throw new UnsupportedOperationException("Unsupported hRandFieldWithValues");
    }

    @Override
    public List<byte[]> hRandField(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported hRandField");
    }

    @Override
    public List<Map.Entry<byte[], byte[]>> hRandFieldWithValues(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported hRandFieldWithValues");
    }

    // List commands
    @Override
    public byte[] lMove(byte[] sourceKey, byte[] destinationKey, RedisListCommands.Direction from,
            RedisListCommands.Direction to) {
        throw new UnsupportedOperationException("Unsupported lMove");
    }

    /**
     * Throws before the timeout is used, so it never blocks, whatever double value is passed.
     */
    @Override
    public byte[] bLMove(byte[] sourceKey, byte[] destinationKey, RedisListCommands.Direction from,
            RedisListCommands.Direction to, double timeout) {
        throw new UnsupportedOperationException("Unsupported bLMove");
    }

    /**
     * The counted pops throw for every count, 0 included.
     */
    @Override
    public List<byte[]> lPop(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported lPop");
    }

    @Override
    public List<byte[]> rPop(byte[] key, long count) {
        throw new UnsupportedOperationException("Unsupported rPop");
    }

    /**
     * These FlushOption overloads throw on their own; a subclass mapping flushDb() onto
     * flushDb(option) or the reverse must override both for either to work.
     */
    @Override
    public void flushDb(RedisServerCommands.FlushOption option) {
        throw new UnsupportedOperationException("Unsupported flushDb");
    }

    @Override
    public void flushAll(RedisServerCommands.FlushOption option) {
        throw new UnsupportedOperationException("Unsupported flushAll");
    }



    /**
     * geoSearch and geoSearchStore throw before the reference or shape is read, so every GeoShape
     * yields the same exception.
     */
    @Override
    public GeoResults<GeoLocation<byte[]>> geoSearch(byte[] key, GeoReference<byte[]> reference, GeoShape predicate, RedisGeoCommands.GeoSearchCommandArgs args) {
        throw new UnsupportedOperationException("Unsupported GeoResults");
    }

    @Override
    public Long geoSearchStore(byte[] destKey, byte[] key, GeoReference<byte[]> reference, GeoShape predicate, RedisGeoCommands.GeoSearchStoreCommandArgs args) {
        throw new UnsupportedOperationException("Unsupported geoSearchStore");
    }

    /**
     * Cluster-node commands from RedisClusterConnection follow; each throws, so a subclass that
     * implements RedisClusterConnection only behaves as a cluster connection for what it overrides.
     */
    public String ping(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported ping");
    }

    /**
     * Per-node key listing and scanning throw; scan never returns a Cursor, so there is nothing
     * for a caller to close.
     */
    public Set<byte[]> keys(RedisClusterNode redisClusterNode, byte[] pattern) {
        throw new UnsupportedOperationException("Unsupported keys");
    }

    public Cursor<byte[]> scan(RedisClusterNode redisClusterNode, ScanOptions scanOptions) {
        throw new UnsupportedOperationException("Unsupported scan");
    }

    public byte[] randomKey(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported randomKey");
    }

    /**
     * Differs from execute(String, byte[]...) above by its key and Collection parameters; since it
     * only throws, no value is ever cast to the type argument T, so no ClassCastException can
     * arise at the call site.
     */
    public <T> T execute(String command, byte[] key, Collection<byte[]> args) {
        throw new UnsupportedOperationException("Unsupported execute");
    }

    public Iterable<RedisClusterNode> clusterGetNodes() {
        throw new UnsupportedOperationException("Unsupported clusterGetNodes");
    }

    public Collection<RedisClusterNode> clusterGetSlaves(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported clusterGetSlaves");
    }

    public Map<RedisClusterNode, Collection<RedisClusterNode>> clusterGetMasterSlaveMap() {
        throw new UnsupportedOperationException("Unsupported clusterGetMasterSlaveMap");
    }

    /**
     * Looking up the slot for a key, the node for a slot and the node for a key all throw, so no
     * hash slot is computed from the key bytes.
     */
    public Integer clusterGetSlotForKey(byte[] key) {
        throw new UnsupportedOperationException("Unsupported clusterGetSlotForKey");
    }

    public RedisClusterNode clusterGetNodeForSlot(int slot) {
        throw new UnsupportedOperationException("Unsupported clusterGetNodeForSlot");
    }

    public RedisClusterNode clusterGetNodeForKey(byte[] key) {
        throw new UnsupportedOperationException("Unsupported clusterGetNodeForKey");
    }

    public ClusterInfo clusterGetClusterInfo() {
        throw new UnsupportedOperationException("Unsupported clusterGetClusterInfo");
    }

    /**
     * Slot assignment by array and by SlotRange are separate stubs; an empty int array throws the
     * same as a full one.
     */
    public void clusterAddSlots(RedisClusterNode redisClusterNode, int... slots) {
        throw new UnsupportedOperationException("Unsupported clusterAddSlots");
    }

    public void clusterAddSlots(RedisClusterNode redisClusterNode, RedisClusterNode.SlotRange slotRange) {
        throw new UnsupportedOperationException("Unsupported clusterAddSlots");
    }

    public Long clusterCountKeysInSlot(int slot) {
        throw new UnsupportedOperationException("Unsupported clusterCountKeysInSlot");
    }

    public void clusterDeleteSlots(RedisClusterNode redisClusterNode, int... slots) {
        throw new UnsupportedOperationException("Unsupported clusterDeleteSlots");
    }

    public void clusterDeleteSlotsInRange(RedisClusterNode redisClusterNode, RedisClusterNode.SlotRange slotRange) {
        throw new UnsupportedOperationException("Unsupported clusterDeleteSlotsInRange");
    }

    public void clusterForget(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported clusterForget");
    }

    public void clusterMeet(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported clusterMeet");
    }

    public void clusterSetSlot(RedisClusterNode redisClusterNode, int slot,
            RedisClusterCommands.AddSlots addSlots) {
        throw new UnsupportedOperationException("Unsupported clusterSetSlot");
    }

    public List<byte[]> clusterGetKeysInSlot(int slot, Integer count) {
        throw new UnsupportedOperationException("Unsupported clusterGetKeysInSlot");
    }

    public void clusterReplicate(RedisClusterNode master, RedisClusterNode replica) {
        throw new UnsupportedOperationException("Unsupported clusterReplicate");
    }

    /**
     * The node-scoped persistence, flush, info, shutdown, config, time and client-list forms below
     * match the server-wide stubs above; each must be overridden on its own, since nothing here
     * forwards one to the other.
     */
    public void bgReWriteAof(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported bgReWriteAof");
    }

    public void bgSave(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported bgSave");
    }

    public Long lastSave(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported lastSave");
    }

    public void save(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported save");
    }

    public Long dbSize(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported dbSize");
    }

    public void flushDb(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported flushDb");
    }

    public void flushAll(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported flushAll");
    }

    /**
     * Node-scoped flush with a FlushOption is yet another overload, separate from both the
     * node-only and the option-only forms.
     */
    public void flushDb(RedisClusterNode redisClusterNode, RedisServerCommands.FlushOption option) {
        throw new UnsupportedOperationException("Unsupported flushDb");
    }

    public void flushAll(RedisClusterNode redisClusterNode, RedisServerCommands.FlushOption option) {
        throw new UnsupportedOperationException("Unsupported flushAll");
    }

    /**
     * Both info forms throw, so no Properties are built, with or without a section name.
     */
    public Properties info(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported info");
    }

    public Properties info(RedisClusterNode redisClusterNode, String section) {
        throw new UnsupportedOperationException("Unsupported info");
    }

    public void shutdown(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported shutdown");
    }

    public Properties getConfig(RedisClusterNode redisClusterNode, String pattern) {
        throw new UnsupportedOperationException("Unsupported getConfig");
    }

    public void setConfig(RedisClusterNode redisClusterNode, String param, String value) {
        throw new UnsupportedOperationException("Unsupported setConfig");
    }

    public void resetConfigStats(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported resetConfigStats");
    }

    public void rewriteConfig(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported rewriteConfig");
    }

    public Long time(RedisClusterNode redisClusterNode, TimeUnit timeUnit) {
        throw new UnsupportedOperationException("Unsupported time");
    }

    public List<RedisClientInfo> getClientList(RedisClusterNode redisClusterNode) {
        throw new UnsupportedOperationException("Unsupported getClientList");
    }
}
