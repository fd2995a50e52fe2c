/*
 * Implements the Redisson client interface over one Redisson client per configured data center,
 * keyed "dc1" and "dc2". Each call goes to whichever of them the multi-zone client currently names
 * as active. The constructor builds these clients from the server settings in
 * MasRedisConfiguration, each on its own copy of a shared Redisson Config, choosing single-server
 * or cluster mode by server type. The two shutdown methods act on every client and the two
 * node-group methods always throw. Every other interface method resolves the active client at call
 * time and delegates to it.
 */
package com.huawei.devspore.mas.redis.spring.boot.cache;

import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;
import com.huawei.devspore.mas.redis.config.RedisType;
import com.huawei.devspore.mas.redis.core.MultiZoneClient;
import com.huawei.devspore.mas.redis.exception.DcsException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.redisson.Redisson;
import org.redisson.api.BatchOptions;
import org.redisson.api.ClusterNodesGroup;
import org.redisson.api.ExecutorOptions;
import org.redisson.api.LocalCachedMapOptions;
import org.redisson.api.MapOptions;
import org.redisson.api.Node;
import org.redisson.api.NodesGroup;
import org.redisson.api.RAtomicDouble;
import org.redisson.api.RAtomicLong;
import org.redisson.api.RBatch;
import org.redisson.api.RBinaryStream;
import org.redisson.api.RBitSet;
import org.redisson.api.RBlockingDeque;
import org.redisson.api.RBlockingQueue;
import org.redisson.api.RBloomFilter;
import org.redisson.api.RBoundedBlockingQueue;
import org.redisson.api.RBucket;
import org.redisson.api.RBuckets;
import org.redisson.api.RCountDownLatch;
import org.redisson.api.RDelayedQueue;
import org.redisson.api.RDeque;
import org.redisson.api.RDoubleAdder;
import org.redisson.api.RGeo;
import org.redisson.api.RHyperLogLog;
import org.redisson.api.RIdGenerator;
import org.redisson.api.RKeys;
import org.redisson.api.RLexSortedSet;
import org.redisson.api.RList;
import org.redisson.api.RListMultimap;
import org.redisson.api.RListMultimapCache;
import org.redisson.api.RLiveObjectService;
import org.redisson.api.RLocalCachedMap;
import org.redisson.api.RLock;
import org.redisson.api.RLongAdder;
import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RPatternTopic;
import org.redisson.api.RPermitExpirableSemaphore;
import org.redisson.api.RPriorityBlockingDeque;
import org.redisson.api.RPriorityBlockingQueue;
import org.redisson.api.RPriorityDeque;
import org.redisson.api.RPriorityQueue;
import org.redisson.api.RQueue;
import org.redisson.api.RRateLimiter;
import org.redisson.api.RReadWriteLock;
import org.redisson.api.RReliableTopic;
import org.redisson.api.RRemoteService;
import org.redisson.api.RRingBuffer;
import org.redisson.api.RScheduledExecutorService;
import org.redisson.api.RScoredSortedSet;
import org.redisson.api.RScript;
import org.redisson.api.RSemaphore;
import org.redisson.api.RSet;
import org.redisson.api.RSetCache;
import org.redisson.api.RSetMultimap;
import org.redisson.api.RSetMultimapCache;
import org.redisson.api.RSortedSet;
import org.redisson.api.RStream;
import org.redisson.api.RTopic;
import org.redisson.api.RTransaction;
import org.redisson.api.RTransferQueue;
import org.redisson.api.RedissonClient;
import org.redisson.api.RedissonReactiveClient;
import org.redisson.api.RedissonRxClient;
import org.redisson.api.TransactionOptions;
import org.redisson.api.redisnode.BaseRedisNodes;
import org.redisson.api.redisnode.RedisNodes;
import org.redisson.client.codec.Codec;
import org.redisson.config.ClusterServersConfig;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;

/**
 * base dcs redisson
 */
public abstract class BaseDcsRedisson implements RedissonClient {
    /**
     * Read on every delegated call to learn which data center is active; here it is used for
     * nothing else.
     */
    private final MultiZoneClient client;

    /**
     * redisson map, 按已配置的数据中心(dc1、dc2)分别创建
     */
    private final Map<String, RedissonClient> redissonDcsMap = new HashMap<>();

    /**
     * Both getRedis() and getServers() are dereferenced, so they must be non-null. The config
     * argument serves only as a template: it is copied for each data center and is never itself
     * turned into a client.
     */
    protected BaseDcsRedisson(MultiZoneClient client, MasRedisConfiguration masRedisConfiguration, Config config) {
        this.client = client;

        // Only the keys dc1 and dc2 are read. Other server entries are ignored, and a missing key
        // leaves that data center without a client.
        if (masRedisConfiguration.getRedis().getServers().containsKey("dc1")) {
            // Each data center gets a fresh copy of the template, because create calls
            // useSingleServer or useClusterServers on it. Without the copy, the mode and addresses
            // set for dc1 would carry over into the config used for dc2.
            redissonDcsMap.put("dc1", create(
                    masRedisConfiguration.getRedis().getServers().get("dc1"), new Config(config)));
        }

        // Same handling for dc2. If neither key exists, the map stays empty and every delegated
        // call finds no client.
        if (masRedisConfiguration.getRedis().getServers().containsKey("dc2")) {
            redissonDcsMap.put("dc2", create(
                    masRedisConfiguration.getRedis().getServers().get("dc2"), new Config(config)));
        }
    }

    /**
     * 创建RedissonClient，一般根据RedisServerConfiguration不同的类型(cluster、normal)等，采用不同的方式创建。
     *
     * @param configuration redis配置，可能是cluster、normal
     * @param config        可以注入共性属性，比如codec等
     * @return Redisson Client
     */
    protected RedissonClient create(RedisServerConfiguration configuration, Config config) {
        // NORMAL and MASTER_SLAVER both connect through a single address, and CLUSTER builds a
        // node list. Any other type, including null, matches neither test and reaches the
        // exception.
        if (RedisType.NORMAL.getName().equals(configuration.getType())
                || RedisType.MASTER_SLAVER.getName().equals(configuration.getType())) {
            SingleServerConfig server = config.useSingleServer();
            server.setAddress("redis://" + configuration.getHosts());
            server.setPassword(configuration.getPassword());
            // The database index is set in single-server mode only; the cluster branch sets none.
            server.setDatabase(configuration.getDb());
            return Redisson.create(config);
        } else if (RedisType.CLUSTER.getName().equals(configuration.getType())) {
            ClusterServersConfig server = config.useClusterServers();
            server.setPassword(configuration.getPassword());
            server.setNodeAddresses(Arrays.stream(configuration.getHosts().split(","))
                    .map(host -> "redis://" + host).collect(Collectors.toList()));
            return Redisson.create(config);
        }

        // Thrown from within the constructor, so one unknown type in either data center makes
        // building the whole wrapper fail.
        throw new DcsException(String.format("unknown redis type %s", configuration.getType()));
    }

    /**
     * Static factory that returns the DcsRedisson subclass. It shares the name create with the
     * protected per-server builder, but takes different parameters.
     */
    public static RedissonClient create(MultiZoneClient client, MasRedisConfiguration masRedisConfiguration,
            Config config) {
        return new DcsRedisson(client, masRedisConfiguration, config);
    }

    /**
     * Reads the active data center name from the strategy state on each call and looks it up in
     * the map. If that name has no client, for example "dc2" when only dc1 is configured, the
     * result is null.
     */
    public RedissonClient getActiveRedisson() {
        return redissonDcsMap.get(client.getStrategyMode().getState().getActive());
    }

    /**
     * Like the other delegating getters, this resolves the active client on each call. The
     * returned object belongs to the client active at that moment and keeps using it even if the
     * active data center later changes.
     */
    @Override
    public <K, V> RStream<K, V> getStream(String name) {
        return getActiveRedisson().getStream(name);
    }

    @Override
    public <K, V> RStream<K, V> getStream(String name, Codec codec) {
        return getActiveRedisson().getStream(name, codec);
    }

    @Override
    public RRateLimiter getRateLimiter(String name) {
        return getActiveRedisson().getRateLimiter(name);
    }

    @Override
    public RBinaryStream getBinaryStream(String name) {
        return getActiveRedisson().getBinaryStream(name);
    }

    @Override
    public <V> RGeo<V> getGeo(String name) {
        return getActiveRedisson().getGeo(name);
    }

    @Override
    public <V> RGeo<V> getGeo(String name, Codec codec) {
        return getActiveRedisson().getGeo(name, codec);
    }

    @Override
    public <V> RSetCache<V> getSetCache(String name) {
        return getActiveRedisson().getSetCache(name);
    }

    @Override
    public <V> RSetCache<V> getSetCache(String name, Codec codec) {
        return getActiveRedisson().getSetCache(name, codec);
    }

    @Override
    public <K, V> RMapCache<K, V> getMapCache(String name, Codec codec) {
        return getActiveRedisson().getMapCache(name, codec);
    }

    @Override
    public <K, V> RMapCache<K, V> getMapCache(String name) {
        return getActiveRedisson().getMapCache(name);
    }

    @Override
    public <V> RBucket<V> getBucket(String name) {
        return getActiveRedisson().getBucket(name);
    }

    @Override
    public <V> RBucket<V> getBucket(String name, Codec codec) {
        return getActiveRedisson().getBucket(name, codec);
    }

    @Override
    public RBuckets getBuckets() {
        return getActiveRedisson().getBuckets();
    }

    @Override
    public RBuckets getBuckets(Codec codec) {
        return getActiveRedisson().getBuckets(codec);
    }

    @Override
    public <V> RHyperLogLog<V> getHyperLogLog(String name) {
        return getActiveRedisson().getHyperLogLog(name);
    }

    @Override
    public <V> RHyperLogLog<V> getHyperLogLog(String name, Codec codec) {
        return getActiveRedisson().getHyperLogLog(name, codec);
    }

    @Override
    public <V> RList<V> getList(String name) {
        return getActiveRedisson().getList(name);
    }

    @Override
    public <V> RList<V> getList(String name, Codec codec) {
        return getActiveRedisson().getList(name, codec);
    }

    @Override
    public <K, V> RListMultimap<K, V> getListMultimap(String name) {
        return getActiveRedisson().getListMultimap(name);
    }

    @Override
    public <K, V> RListMultimap<K, V> getListMultimap(String name, Codec codec) {
        return getActiveRedisson().getListMultimap(name, codec);
    }

    @Override
    public <K, V> RListMultimapCache<K, V> getListMultimapCache(String name) {
        return getActiveRedisson().getListMultimapCache(name);
    }

    @Override
    public <K, V> RListMultimapCache<K, V> getListMultimapCache(String name, Codec codec) {
        return getActiveRedisson().getListMultimapCache(name, codec);
    }

    @Override
    public <K, V> RLocalCachedMap<K, V> getLocalCachedMap(String name, LocalCachedMapOptions<K, V> localCachedMapOptions) {
        return getActiveRedisson().getLocalCachedMap(name, localCachedMapOptions);
    }

    @Override
    public <K, V> RLocalCachedMap<K, V> getLocalCachedMap(String name, Codec codec,
            LocalCachedMapOptions<K, V> localCachedMapOptions) {
        return getActiveRedisson().getLocalCachedMap(name, codec, localCachedMapOptions);
    }

    @Override
    public <K, V> RMap<K, V> getMap(String name) {
        return getActiveRedisson().getMap(name);
    }

    @Override
    public <K, V> RMap<K, V> getMap(String name, MapOptions<K, V> mapOptions) {
        return getActiveRedisson().getMap(name, mapOptions);
    }

    @Override
    public <K, V> RMap<K, V> getMap(String name, Codec codec) {
        return getActiveRedisson().getMap(name, codec);
    }

    @Override
    public <K, V> RMap<K, V> getMap(String name, Codec codec, MapOptions<K, V> mapOptions) {
        return getActiveRedisson().getMap(name, codec, mapOptions);
    }

    @Override
    public <K, V> RSetMultimap<K, V> getSetMultimap(String name) {
        return getActiveRedisson().getSetMultimap(name);
    }

    @Override
    public <K, V> RSetMultimap<K, V> getSetMultimap(String name, Codec codec) {
        return getActiveRedisson().getSetMultimap(name, codec);
    }

    @Override
    public <K, V> RSetMultimapCache<K, V> getSetMultimapCache(String name) {
        return getActiveRedisson().getSetMultimapCache(name);
    }

    @Override
    public <K, V> RSetMultimapCache<K, V> getSetMultimapCache(String name, Codec codec) {
        return getActiveRedisson().getSetMultimapCache(name, codec);
    }

    @Override
    public RSemaphore getSemaphore(String name) {
        return getActiveRedisson().getSemaphore(name);
    }

    @Override
    public RPermitExpirableSemaphore getPermitExpirableSemaphore(String name) {
        return getActiveRedisson().getPermitExpirableSemaphore(name);
    }

    @Override
    public RLock getLock(String name) {
        return getActiveRedisson().getLock(name);
    }

    @Override
    public RLock getSpinLock(String name) {
        return getActiveRedisson().getSpinLock(name);
    }

    /**
     * The locks are passed through as given; only the combining lock object comes from the active
     * client.
     */
    @Override
    public RLock getMultiLock(RLock... rLocks) {
        return getActiveRedisson().getMultiLock(rLocks);
    }

    /**
     * As with getMultiLock, the given locks pass through unchanged to the active client.
     */
    @Override
    public RLock getRedLock(RLock... rLocks) {
        return getActiveRedisson().getRedLock(rLocks);
    }

    @Override
    public RLock getFairLock(String name) {
        return getActiveRedisson().getFairLock(name);
    }

    @Override
    public RReadWriteLock getReadWriteLock(String name) {
        return getActiveRedisson().getReadWriteLock(name);
    }

    @Override
    public <V> RSet<V> getSet(String name) {
        return getActiveRedisson().getSet(name);
    }

    @Override
    public <V> RSet<V> getSet(String name, Codec codec) {
        return getActiveRedisson().getSet(name, codec);
    }

    @Override
    public <V> RSortedSet<V> getSortedSet(String name) {
        return getActiveRedisson().getSortedSet(name);
    }

    @Override
    public <V> RSortedSet<V> getSortedSet(String name, Codec codec) {
        return getActiveRedisson().getSortedSet(name, codec);
    }

    @Override
    public <V> RScoredSortedSet<V> getScoredSortedSet(String name) {
        return getActiveRedisson().getScoredSortedSet(name);
    }

    @Override
    public <V> RScoredSortedSet<V> getScoredSortedSet(String name, Codec codec) {
        return getActiveRedisson().getScoredSortedSet(name, codec);
    }

    @Override
    public RLexSortedSet getLexSortedSet(String name) {
        return getActiveRedisson().getLexSortedSet(name);
    }

    /**
     * Listeners added to the returned topic subscribe through the active client of the moment, so
     * they receive messages published in that data center.
     */
    @Override
    public RTopic getTopic(String name) {
        return getActiveRedisson().getTopic(name);
    }

    @Override
    public RTopic getTopic(String name, Codec codec) {
        return getActiveRedisson().getTopic(name, codec);
    }

    @Override
    public RReliableTopic getReliableTopic(String name) {
        return getActiveRedisson().getReliableTopic(name);
    }

    @Override
    public RReliableTopic getReliableTopic(String name, Codec codec) {
        return getActiveRedisson().getReliableTopic(name, codec);
    }

    @Override
    public RPatternTopic getPatternTopic(String name) {
        return getActiveRedisson().getPatternTopic(name);
    }

    @Override
    public RPatternTopic getPatternTopic(String name, Codec codec) {
        return getActiveRedisson().getPatternTopic(name, codec);
    }

    @Override
    public <V> RQueue<V> getQueue(String name) {
        return getActiveRedisson().getQueue(name);
    }

    @Override
    public <V> RTransferQueue<V> getTransferQueue(String name) {
        return getActiveRedisson().getTransferQueue(name);
    }

    @Override
    public <V> RTransferQueue<V> getTransferQueue(String name, Codec codec) {
        return getActiveRedisson().getTransferQueue(name, codec);
    }

    /**
     * The queue argument passes through unchanged; the delayed queue itself is built on the active
     * client.
     */
    @Override
    public <V> RDelayedQueue<V> getDelayedQueue(RQueue<V> rQueue) {
        return getActiveRedisson().getDelayedQueue(rQueue);
    }

    @Override
    public <V> RQueue<V> getQueue(String name, Codec codec) {
        return getActiveRedisson().getQueue(name, codec);
    }

    @Override
    public <V> RRingBuffer<V> getRingBuffer(String name) {
        return getActiveRedisson().getRingBuffer(name);
    }

    @Override
    public <V> RRingBuffer<V> getRingBuffer(String name, Codec codec) {
        return getActiveRedisson().getRingBuffer(name, codec);
    }

    @Override
    public <V> RPriorityQueue<V> getPriorityQueue(String name) {
        return getActiveRedisson().getPriorityQueue(name);
    }

    @Override
    public <V> RPriorityQueue<V> getPriorityQueue(String name, Codec codec) {
        return getActiveRedisson().getPriorityQueue(name, codec);
    }

    @Override
    public <V> RPriorityBlockingQueue<V> getPriorityBlockingQueue(String name) {
        return getActiveRedisson().getPriorityBlockingQueue(name);
    }

    @Override
    public <V> RPriorityBlockingQueue<V> getPriorityBlockingQueue(String name, Codec codec) {
        return getActiveRedisson().getPriorityBlockingQueue(name, codec);
    }

    @Override
    public <V> RPriorityBlockingDeque<V> getPriorityBlockingDeque(String name) {
        return getActiveRedisson().getPriorityBlockingDeque(name);
    }

    @Override
    public <V> RPriorityBlockingDeque<V> getPriorityBlockingDeque(String name, Codec codec) {
        return getActiveRedisson().getPriorityBlockingDeque(name, codec);
    }

    @Override
    public <V> RPriorityDeque<V> getPriorityDeque(String name) {
        return getActiveRedisson().getPriorityDeque(name);
    }

    @Override
    public <V> RPriorityDeque<V> getPriorityDeque(String name, Codec codec) {
        return getActiveRedisson().getPriorityDeque(name, codec);
    }

    @Override
    public <V> RBlockingQueue<V> getBlockingQueue(String name) {
        return getActiveRedisson().getBlockingQueue(name);
    }

    @Override
    public <V> RBlockingQueue<V> getBlockingQueue(String name, Codec codec) {
        return getActiveRedisson().getBlockingQueue(name, codec);
    }

    @Override
    public <V> RBoundedBlockingQueue<V> getBoundedBlockingQueue(String name) {
        return getActiveRedisson().getBoundedBlockingQueue(name);
    }

    @Override
    public <V> RBoundedBlockingQueue<V> getBoundedBlockingQueue(String name, Codec codec) {
        return getActiveRedisson().getBoundedBlockingQueue(name, codec);
    }

    @Override
    public <V> RDeque<V> getDeque(String name) {
        return getActiveRedisson().getDeque(name);
    }

    @Override
    public <V> RDeque<V> getDeque(String name, Codec codec) {
        return getActiveRedisson().getDeque(name, codec);
    }

    @Override
    public <V> RBlockingDeque<V> getBlockingDeque(String name) {
        return getActiveRedisson().getBlockingDeque(name);
    }

    @Override
    public <V> RBlockingDeque<V> getBlockingDeque(String name, Codec codec) {
        return getActiveRedisson().getBlockingDeque(name, codec);
    }

    @Override
    public RAtomicLong getAtomicLong(String name) {
        return getActiveRedisson().getAtomicLong(name);
    }

    @Override
    public RAtomicDouble getAtomicDouble(String name) {
        return getActiveRedisson().getAtomicDouble(name);
    }

    @Override
    public RLongAdder getLongAdder(String name) {
        return getActiveRedisson().getLongAdder(name);
    }

    @Override
    public RDoubleAdder getDoubleAdder(String name) {
        return getActiveRedisson().getDoubleAdder(name);
    }

    @Override
    public RCountDownLatch getCountDownLatch(String name) {
        return getActiveRedisson().getCountDownLatch(name);
    }

    @Override
    public RBitSet getBitSet(String name) {
        return getActiveRedisson().getBitSet(name);
    }

    @Override
    public <V> RBloomFilter<V> getBloomFilter(String name) {
        return getActiveRedisson().getBloomFilter(name);
    }

    @Override
    public <V> RBloomFilter<V> getBloomFilter(String name, Codec codec) {
        return getActiveRedisson().getBloomFilter(name, codec);
    }

    @Override
    public RIdGenerator getIdGenerator(String name) {
        return getActiveRedisson().getIdGenerator(name);
    }

    @Override
    public RScript getScript() {
        return getActiveRedisson().getScript();
    }

    @Override
    public RScript getScript(Codec codec) {
        return getActiveRedisson().getScript(codec);
    }

    @Override
    public RScheduledExecutorService getExecutorService(String name) {
        return getActiveRedisson().getExecutorService(name);
    }

    @Override
    public RScheduledExecutorService getExecutorService(String name, ExecutorOptions executorOptions) {
        return getActiveRedisson().getExecutorService(name, executorOptions);
    }

    @Override
    public RScheduledExecutorService getExecutorService(String name, Codec codec) {
        return getActiveRedisson().getExecutorService(name, codec);
    }

    @Override
    public RScheduledExecutorService getExecutorService(String name, Codec codec, ExecutorOptions executorOptions) {
        return getActiveRedisson().getExecutorService(name, codec, executorOptions);
    }

    @Override
    public RRemoteService getRemoteService() {
        return getActiveRedisson().getRemoteService();
    }

    @Override
    public RRemoteService getRemoteService(Codec codec) {
        return getActiveRedisson().getRemoteService(codec);
    }

    @Override
    public RRemoteService getRemoteService(String name) {
        return getActiveRedisson().getRemoteService(name);
    }

    @Override
    public RRemoteService getRemoteService(String name, Codec codec) {
        return getActiveRedisson().getRemoteService(name, codec);
    }

    /**
     * A transaction is bound to the client active when it is created, so all of its operations go
     * to that one data center.
     */
    @Override
    public RTransaction createTransaction(TransactionOptions transactionOptions) {
        return getActiveRedisson().createTransaction(transactionOptions);
    }

    /**
     * As with transactions, a batch is built on, and executes through, the client that was active
     * at creation.
     */
    @Override
    public RBatch createBatch(BatchOptions batchOptions) {
        return getActiveRedisson().createBatch(batchOptions);
    }

    @Override
    public RBatch createBatch() {
        return getActiveRedisson().createBatch();
    }

    /**
     * Key operations see only the active data center's keyspace, so keys stored through the other
     * client are not listed.
     */
    @Override
    public RKeys getKeys() {
        return getActiveRedisson().getKeys();
    }

    @Override
    public RLiveObjectService getLiveObjectService() {
        return getActiveRedisson().getLiveObjectService();
    }

    /**
     * The RxJava view wraps only the client active at call time and does not follow later
     * switches.
     */
    @Override
    public RedissonRxClient rxJava() {
        return getActiveRedisson().rxJava();
    }

    /**
     * Like rxJava, the reactive view stays on the client that was active when it was requested.
     */
    @Override
    public RedissonReactiveClient reactive() {
        return getActiveRedisson().reactive();
    }

    /**
     * Shuts down every configured client, not just the active one, so a standby data center does
     * not keep its connections open.
     */
    @Override
    public void shutdown() {
        redissonDcsMap.values().forEach(RedissonClient::shutdown);
    }

    /**
     * Applies the same quiet period and timeout to each client, one after another.
     */
    @Override
    public void shutdown(long quietPeriod, long timeout, TimeUnit timeUnit) {
        redissonDcsMap.values().forEach(redissonClient -> redissonClient.shutdown(quietPeriod, timeout, timeUnit));
    }

    /**
     * Returns the active client's configuration, not the template passed to the constructor. Its
     * server mode and addresses differ per data center.
     */
    @Override
    public Config getConfig() {
        return getActiveRedisson().getConfig();
    }

    @Override
    public <T extends BaseRedisNodes> T getRedisNodes(RedisNodes<T> redisNodes) {
        return getActiveRedisson().getRedisNodes(redisNodes);
    }

    /**
     * Not marked as an override, and it always throws; getRedisNodes is the route to node
     * information, through the active client.
     */
    public NodesGroup<Node> getNodesGroup() {
        throw new UnsupportedOperationException("Unsupported getNodesGroup");
    }

    /**
     * Like getNodesGroup, this always throws UnsupportedOperationException.
     */
    public ClusterNodesGroup getClusterNodesGroup() {
        throw new UnsupportedOperationException("Unsupported getClusterNodesGroup");
    }

    /**
     * Reports only the active client, although shutdown acts on every client.
     */
    @Override
    public boolean isShutdown() {
        return getActiveRedisson().isShutdown();
    }

    /**
     * Like isShutdown, this reflects the active client alone.
     */
    @Override
    public boolean isShuttingDown() {
        return getActiveRedisson().isShuttingDown();
    }

    /**
     * The id comes from the active client, so the value can change when the active data center
     * switches.
     */
    @Override
    public String getId() {
        return getActiveRedisson().getId();
    }
}
