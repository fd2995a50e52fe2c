/*
 * Adapts a Redis Cluster to the RedisAdapter interface by wrapping one JedisCluster client, built
 * from a comma-separated host:port list and the pool settings given at construction. Most commands
 * pass a lambda to executeSync, which runs it against the current client. If Jedis reports that no
 * cluster node is reachable while its node cache is empty, executeSync re-seeds the cache with the
 * configured addresses through reflection and retries once. Whole-cluster operations such as keys,
 * scan without DcsScanParams, and ping first find the master addresses by parsing CLUSTER NODES,
 * then borrow one pooled connection per master. They either loop over those connections or fan out
 * over a static thread pool, and they close every borrowed connection in finally blocks. restart
 * and close act on the single client field that every command reads at call time.
 */
package com.huawei.devspore.mas.redis.adapter.jedis;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.redis.config.RedisServerConfiguration;
import com.huawei.devspore.mas.redis.exception.DcsException;
import com.huawei.devspore.mas.redis.model.DcsScanParams;
import com.huawei.devspore.mas.redis.util.JedisClusterScanUtil;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Lombok;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.BinaryJedis;
import redis.clients.jedis.BinaryJedisCluster;
import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisClusterConnectionHandler;
import redis.clients.jedis.JedisClusterInfoCache;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.ListPosition;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.ZParams;
import redis.clients.jedis.args.FlushMode;
import redis.clients.jedis.exceptions.JedisNoReachableClusterNodeException;
import redis.clients.jedis.params.SetParams;
import redis.clients.jedis.params.ZAddParams;
import redis.clients.jedis.params.ZIncrByParams;
import redis.clients.jedis.resps.KeyedZSetElement;

/**
 * Dcs Jedis适配器
 *
 */
public class JedisClusterAdapter extends RedisAdapter {

    private static final Logger log = LoggerFactory.getLogger(JedisClusterAdapter.class);

    /**
     * Shared by every adapter instance, because the field is static. With a core size of 0 and a
     * queue of 1000, ThreadPoolExecutor starts a single worker and queues further tasks. Extra
     * workers, up to twice the processor count, start only once 1000 tasks are waiting. When
     * workers and queue are both full, CallerRunsPolicy runs the task on the submitting thread, so
     * submit then blocks for the length of that task. Idle workers end after 60 seconds, and with
     * a core of 0 the pool can shrink to no threads at all.
     */
    private static final ThreadPoolExecutor CLUSTER_EXECUTOR = new ThreadPoolExecutor(
        0,
        2 * Runtime.getRuntime().availableProcessors(),
        60L, TimeUnit.SECONDS,
        new LinkedBlockingDeque<>(1000),
        new ThreadFactory() {

            // Read once, when the factory is created; when a security manager is present its
            // thread group is used for every pool thread.
            private final SecurityManager s = System.getSecurityManager();

            // This counter belongs to the single factory instance and is read once, so the prefix
            // always ends up with pool number 1.
            private final AtomicInteger poolNumber = new AtomicInteger(1);

            // Chosen when the static executor is initialised, so pool threads join the group of
            // the class-loading thread unless a security manager supplies another group.
            private final ThreadGroup group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();

            // Increments once per created thread, which gives names such as
            // dcs-pool-1-dcs-thread-1, then -2, and so on.
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            // poolNumber starts at 1 and getAndIncrement returns 1 here, so the prefix is
            // "dcs-pool-1-dcs-thread-".
            private final String namePrefix = "dcs-pool-" + poolNumber.getAndIncrement() + "-dcs-thread-";

            @Override
            public Thread newThread(Runnable r) {
                // A stack size of 0 tells the Thread constructor to ignore the value and use the
                // JVM default.
                Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
                // A new thread inherits daemon status from the thread that creates it, so this
                // forces non-daemon threads even when the creator is a daemon; as a result, live
                // pool threads can keep the JVM running until their 60-second idle timeout passes.
                if (t.isDaemon()) {
                    t.setDaemon(false);
                }
                // Priority is also inherited from the creating thread, so it is reset to normal
                // for every pool thread.
                if (t.getPriority() != Thread.NORM_PRIORITY) {
                    t.setPriority(Thread.NORM_PRIORITY);
                }
                return t;
            }
        },
        new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * Used only by clusterInfo, to pick which known node answers.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * Kept so that restart can rebuild the client with the same pool settings that construction
     * used.
     */
    private final GenericObjectPoolConfig poolConfig;

    /**
     * Every command reads this field when it runs, so a restart affects later calls. Lambdas
     * receive the client as a parameter at the moment they are applied.
     */
    private JedisCluster jedisClusterClient;

    /**
     * Seed addresses parsed from the configuration. They are used to build the client and again by
     * resetClusterInfoCacheNodes to re-seed an empty node cache.
     */
    private Set<HostAndPort> hostAndPorts = new HashSet<>();

    /**
     * The client is built eagerly here, so a malformed host list, a bad port or a failed cluster
     * connection surfaces as an exception from this constructor.
     */
    public JedisClusterAdapter(RedisServerConfiguration redisServerConfiguration, GenericObjectPoolConfig poolConfig) {
        super(redisServerConfiguration);
        this.poolConfig = poolConfig;
        this.jedisClusterClient = this.createJedisCluster();
    }

    private JedisCluster createJedisCluster() {
        JedisCluster currentClient;
        // Splits on commas, so "hostA:7000,hostB:7001" yields two entries. A trailing comma yields
        // no extra entry, because String.split drops trailing empty strings. An inner empty entry
        // such as the one in "hostA:7000,,hostB:7001" reaches the check below and fails it.
        for (String hostAndPort : this.redisServerConfiguration.getHosts().split(",")) {
            String[] hostAndPortArray = hostAndPort.split(":");
            // Every entry must contain exactly one colon; for example "hostA" or "hostA:7000:1"
            // throws IllegalArgumentException with the offending entry in the message.
            Preconditions.checkArgument(hostAndPortArray.length == 2, String.format("redis: ip format error, ip port: %s", hostAndPort));
            // Host and port are trimmed separately, so " hostB : 7001 " becomes host "hostB" and
            // port 7001. A non-numeric port throws NumberFormatException, and entries added before
            // the failure stay in the set.
            this.hostAndPorts.add(new HostAndPort(hostAndPort.split(":")[0].trim(), Integer.parseInt(hostAndPort.split(":")[1].trim())));
        }
        // A null or empty password selects the constructor without a password; any other value is
        // passed to JedisCluster for authentication.
        if (this.redisServerConfiguration.getPassword() == null || this.redisServerConfiguration.getPassword().isEmpty()) {
            currentClient = new JedisCluster(this.hostAndPorts, this.redisServerConfiguration.getConnectionTimeout(), this.redisServerConfiguration.getSoTimeout(), this.redisServerConfiguration.getMaxAttempts(), this.poolConfig);
        } else {
            currentClient = new JedisCluster(this.hostAndPorts, this.redisServerConfiguration.getConnectionTimeout(), this.redisServerConfiguration.getSoTimeout(), this.redisServerConfiguration.getMaxAttempts(), this.redisServerConfiguration.getPassword(), this.poolConfig);
        }
        // Logs hosts, type, db and pool config at info level; the password is not among the logged
        // values.
        log.info("create a inner redis client use pool. \nsettings: \n\thosts: {}\n\ttype: {}\n\tdb:{}\n\tpool config: {}",
                this.redisServerConfiguration.getHosts(), this.redisServerConfiguration.getType(), this.redisServerConfiguration.getDb(), this.poolConfig);
        return currentClient;
    }

    /**
     * The old client is closed before the new one is built. If createJedisCluster then throws, the
     * field still holds the closed client and later commands run against it. createJedisCluster
     * adds to the same hostAndPorts set again, so addresses parsed earlier are kept alongside the
     * newly parsed ones.
     */
    @Override
    public void restart() {
        this.jedisClusterClient.close();
        this.jedisClusterClient = this.createJedisCluster();
    }

    /**
     * Runs the function once against the current client and returns its value, which may be null.
     * Only JedisNoReachableClusterNodeException is caught, and every other exception reaches the
     * caller unchanged. For example, if every node goes down and the client's cache is cleared,
     * the first call fails, the seed addresses are put back into the cache, and the same function
     * runs a second time.
     */
    public <T> T executeSync(Function<JedisCluster, T> function) {
        // Fails fast with IllegalStateException; the constructor always assigns the field, so this
        // fires only if it is set to null by other means.
        Preconditions.checkState(this.jedisClusterClient != null, "jedisClusterClient is null");
        T result = null;
        try {
            result = function.apply(jedisClusterClient);
        } catch (JedisNoReachableClusterNodeException e) {
            // 检测集群中是否有可用的节点
            if (!jedisClusterClient.getClusterNodes().isEmpty()) {
                // The original exception is rethrown, so a cluster whose nodes are all known but
                // down is reported without a retry.
                throw e;
            }

            // 重新设置集群节点
            resetClusterInfoCacheNodes();
            // The retry is not guarded, so a second failure of any kind propagates to the caller.
            result = function.apply(jedisClusterClient);
        }
        return result;
    }

    /**
     * Reads private fields by name: connectionHandler in BinaryJedisCluster, then cache in
     * JedisClusterConnectionHandler. It depends on the Jedis jar on the classpath declaring
     * exactly these fields and types, and a rename shows up at runtime as NoSuchFieldException.
     * setupNodeIfNotExist adds a pool only for addresses the cache does not already hold, so
     * calling this repeatedly adds no duplicate pools.
     */
    private void resetClusterInfoCacheNodes() {
        try {
            Field connectionHandler = BinaryJedisCluster.class.getDeclaredField("connectionHandler");
            // setAccessible is needed because both fields are private; under a module system that
            // does not open the package, it throws InaccessibleObjectException, which the catch
            // rethrows.
            connectionHandler.setAccessible(true);
            JedisClusterConnectionHandler clusterConnectionHandler = (JedisClusterConnectionHandler) connectionHandler.get(this.jedisClusterClient);
            Field cache = JedisClusterConnectionHandler.class.getDeclaredField("cache");
            cache.setAccessible(true);
            JedisClusterInfoCache jedisClusterInfoCache = (JedisClusterInfoCache) cache.get(clusterConnectionHandler);
            // Seeds every configured address, not only those that were previously reachable;
            // JedisCluster can then refresh the full slot map from any of them.
            for (HostAndPort hostAndPort : this.hostAndPorts) {
                jedisClusterInfoCache.setupNodeIfNotExist(hostAndPort);
            }
        } catch (Throwable ret) {
            // sneakyThrow rethrows checked reflection exceptions such as NoSuchFieldException
            // without wrapping them. The throw keyword only satisfies the compiler, because
            // sneakyThrow never returns normally.
            throw Lombok.sneakyThrow(ret);
        }
    }

    @Override
    public void close() {
        // Releases the client's pools; the field is not cleared, so calls after close still pass
        // the null check in executeSync.
        this.jedisClusterClient.close();
    }

    /**
     * Takes the first pool the node map yields and returns how many slot ranges CLUSTER SLOTS
     * lists; three masters that each hold one contiguous range give 3. The loop always returns in
     * its first pass, so a failure on that node propagates instead of trying the next one. An
     * empty node map returns 0.
     */
    @Override
    public Integer getMasterNodesCount() {
        for (JedisPool jedisPool : this.getClusterNodes().values()) {
            // try-with-resources returns the connection to its pool even when clusterSlots throws.
            try (Jedis connection = jedisPool.getResource()) {
                return connection.clusterSlots().size();
            }
        }
        return 0;
    }

    @Override
    public Map<String, JedisPool> getClusterNodes() {
        // Keys of this map are "host:port" strings, and getMasterNodes output is compared against
        // them when connections are chosen.
        return this.jedisClusterClient.getClusterNodes();
    }

    @Override
    public Jedis getConnectionFromSlot(Integer slot) {
        // The returned connection is borrowed from a pool, and the caller must close it to hand it
        // back.
        return this.jedisClusterClient.getConnectionFromSlot(slot);
    }

    @Override
    public String set(String key, String value) {
        // As in the many one-key delegations below, JedisCluster hashes the key and routes the
        // command to the slot owner; the adapter adds only the empty-cache retry of executeSync.
        return this.executeSync(jedisClient -> jedisClient.set(key, value));
    }

    @Override
    public String set(byte[] key, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.set(key, value));
    }

    @Override
    public String set(String key, String value, SetParams params) {
        return this.executeSync(jedisClient -> jedisClient.set(key, value, params));
    }

    @Override
    public String set(byte[] key, byte[] value, SetParams params) {
        return this.executeSync(jedisClient -> jedisClient.set(key, value, params));
    }

    @Override
    public String get(String key) {
        // A missing key gives null from Jedis, which executeSync passes through unchanged.
        return this.executeSync(jedisClient -> jedisClient.get(key));
    }

    @Override
    public byte[] get(byte[] key) {
        return this.executeSync(jedisCluster -> jedisCluster.get(key));
    }

    @Override
    public Boolean exists(String key) {
        return this.executeSync(jedisClient -> jedisClient.exists(key));
    }

    @Override
    public Boolean exists(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.exists(key));
    }

    @Override
    public Long exists(String... key) {
        // The varargs form returns how many of the given keys exist. Redis Cluster rejects keys in
        // different slots unless hash tags put them in one slot.
        return this.executeSync(jedisClient -> jedisClient.exists(key));
    }

    @Override
    public Long exists(byte[]... key) {
        return this.executeSync(jedisClient -> jedisClient.exists(key));
    }

    @Override
    public Long persist(String key) {
        return this.executeSync(jedisClient -> jedisClient.persist(key));
    }

    @Override
    public Long persist(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.persist(key));
    }

    @Override
    public Long del(String key) {
        return this.executeSync(jedisClient -> jedisClient.del(key));
    }

    @Override
    public Long del(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.del(key));
    }

    @Override
    public Long setnx(String key, String value) {
        return this.executeSync(jedisClient -> jedisClient.setnx(key, value));
    }

    @Override
    public Long setnx(byte[] key, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.setnx(key, value));
    }

    @Override
    public String setex(String key, Long seconds, String value) {
        return this.executeSync(jedisClient -> jedisClient.setex(key, seconds, value));
    }

    @Override
    public String setex(byte[] key, Long ttl, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.setex(key, ttl, value));
    }

    @Override
    public String psetex(String key, Long milliseconds, String value) {
        return this.executeSync(jedisClient -> jedisClient.psetex(key, milliseconds, value));
    }

    @Override
    public String psetex(byte[] key, Long milliseconds, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.psetex(key, milliseconds, value));
    }

    @Override
    public String type(String key) {
        return this.executeSync(jedisClient -> jedisClient.type(key));
    }

    @Override
    public String type(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.type(key));
    }

    @Override
    public byte[] dump(String key) {
        return this.executeSync(jedisClient -> jedisClient.dump(key));
    }

    @Override
    public byte[] dump(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.dump(key));
    }

    @Override
    public Long move(byte[] key, int dbIndex) {
        // Redis Cluster serves only database 0, so MOVE to another database index has no meaning
        // there; both overloads throw for every argument.
        throw  new UnsupportedOperationException("cluster not support move");
    }

    @Override
    public Long move(String key, int dbIndex) {
        throw  new UnsupportedOperationException("cluster not support move");
    }

    @Override
    public byte[] randomBinaryKey() {
        // RANDOMKEY takes no key, so JedisCluster has nothing to route by; both forms throw.
        throw  new UnsupportedOperationException("cluster not support randomBinaryKey");
    }

    @Override
    public String randomKey() {
        throw  new UnsupportedOperationException("cluster not support randomKey");
    }

    @Override
    public String restore(String key, Long ttl, byte[] serializedValue) {
        // ttl is passed through as given; RESTORE fails on the server if the key already exists,
        // and the error reaches the caller.
        return this.executeSync(jedisClient -> jedisClient.restore(key, ttl, serializedValue));
    }

    @Override
    public String restore(byte[] key, Long ttl, byte[] serializedValue) {
        return this.executeSync(jedisClient -> jedisClient.restore(key, ttl, serializedValue));
    }

    @Override
    public Set<String> keys(String expression) {
        // The unchecked cast holds because getKeysResult returns either a set of String or an
        // empty HashSet when given a String.
        return (Set<String>) getKeysResult(jedisClusterClient, expression);
    }

    @Override
    public Set<byte[]> keys(byte[] expression) {
        // Elements of this set are byte arrays, which a HashSet compares by identity. Distinct
        // masters hold disjoint keys, so merging adds no real duplicates.
        return (Set<byte[]>) getKeysResult(jedisClusterClient, expression);
    }

    /**
     * Sends KEYS to one connection per reachable master and merges the replies into a Set,
     * which removes duplicates. The master count is taken as the number of slot ranges that
     * CLUSTER SLOTS returns from the node owning slot 0. A count of 0 returns an empty set. An
     * expression that is neither String nor byte[] also returns an empty set, after the
     * connections are closed.
     */
    private Object getKeysResult(JedisCluster jedisClusterClient, Object expression) {
        int masterNums;
        // The connection for slot 0 serves only to count slot ranges, and it is back in its pool
        // before any KEYS runs.
        try (Jedis temp = jedisClusterClient.getConnectionFromSlot(0)) {
            masterNums = temp.clusterSlots().size();
        }
        // The count only gates the branch; the number of connections actually used comes from
        // getJedisList, and an unreachable master is silently left out.
        if (masterNums > 0) {
            // Borrows one connection per master node, whatever slot ranges each master owns.
            List<Jedis> jedisMasterList = getJedisList();
            try {
                if(expression instanceof String) {
                    // KEYS runs on each master one after another on the calling thread, not on
                    // CLUSTER_EXECUTOR, so the total time is the sum of every master's scan.
                    return jedisMasterList.stream().flatMap(jedis -> {
                        return jedis.keys((String) expression).stream();
                    }).collect(Collectors.toSet());
                }
                if(expression instanceof byte[]) {
                    return jedisMasterList.stream().flatMap(jedis -> {
                        return jedis.keys((byte[]) expression).stream();
                    }).collect(Collectors.toSet());
                }
            } finally {
                // Runs even when KEYS throws, so no borrowed connection stays out of its pool.
                for (Jedis jedis : jedisMasterList) {
                    jedis.close();
                }
            }
        }
        // Reached both for a count of 0 and for an expression of another type.
        return new HashSet<>();
    }

    @Override
    public Long ttl(String key) {
        return this.executeSync(jedisClient -> jedisClient.ttl(key));
    }

    @Override
    public Long ttl(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.ttl(key));
    }

    @Override
    public Long pttl(String key){
        return this.executeSync(jedisClient -> jedisClient.pttl(key));
    }

    @Override
    public Long pttl(byte[] key){
        return this.executeSync(jedisClient -> jedisClient.pttl(key));
    }

    @Override
    public Long touch(String key){
        return this.executeSync(jedisClient -> jedisClient.touch(key));
    }

    @Override
    public Long touch(byte[] key){
        return this.executeSync(jedisClient -> jedisClient.touch(key));
    }

    @Override
    public Boolean setbit(String key, Long offset, boolean value) {
        return this.executeSync(jedisClient -> jedisClient.setbit(key, offset, value));
    }

    @Override
    public Boolean setbit(byte[] key, long offset, boolean value) {
        return this.executeSync(jedisClient -> jedisClient.setbit(key, offset, value));
    }

    @Override
    public Boolean setbit(String key, Long offset, String value) {
        return this.executeSync(jedisClient -> jedisClient.setbit(key, offset, value));
    }

    @Override
    public Boolean setbit(byte[] key, Long offset, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.setbit(key, offset, value));
    }

    @Override
    public Boolean getbit(String key, Long offset) {
        return this.executeSync(jedisClient -> jedisClient.getbit(key, offset));
    }

    @Override
    public Boolean getbit(byte[] key, long offset) {
        return this.executeSync(jedisClient -> jedisClient.getbit(key, offset));
    }

    @Override
    public Long expire(String key, Long seconds) {
        return this.executeSync(jedisClient -> jedisClient.expire(key, seconds));
    }

    @Override
    public Long expire(byte[] key, Long seconds) {
        // Unlike the String overload, the byte[] form narrows to int: a value such as
        // 3,000,000,000 throws ArithmeticException before any command is sent, and a null seconds
        // throws NullPointerException on unboxing.
        return this.executeSync(jedisClient -> jedisClient.expire(key, Math.toIntExact(seconds)));
    }

    @Override
    public Long expireAt(String key, Long unixTime) {
        // unixTime is an absolute time in seconds; a time in the past makes Redis delete the key
        // at once.
        return this.executeSync(jedisClient -> jedisClient.expireAt(key, unixTime));
    }

    @Override
    public Long expireAt(byte[] key, Long unixTime) {
        return this.executeSync(jedisClient -> jedisClient.expireAt(key, unixTime));
    }

    @Override
    public Long pexpire(String key, Long milliseconds) {
        return this.executeSync(jedisClient -> jedisClient.pexpire(key, milliseconds));
    }

    @Override
    public Long pexpire(byte[] key, Long milliseconds) {
        return this.executeSync(jedisClient -> jedisClient.pexpire(key, milliseconds));
    }

    @Override
    public Long pexpireAt(String key, Long millisecondsTimestamp) {
        return this.executeSync(jedisClient -> jedisClient.pexpireAt(key, millisecondsTimestamp));
    }

    @Override
    public Long pexpireAt(byte[] key, Long millisecondsTimestamp) {
        return this.executeSync(jedisClient -> jedisClient.pexpireAt(key, millisecondsTimestamp));
    }

    @Override
    public Long append(String key, String value) {
        return this.executeSync(jedisClient -> jedisClient.append(key, value));
    }

    @Override
    public Long append(byte[] key, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.append(key, value));
    }

    @Override
    public String substr(String key, Integer start, Integer end) {
        // start and end are inclusive byte offsets, and negative values count from the end of the
        // string.
        return this.executeSync(jedisClient -> jedisClient.substr(key, start, end));
    }

    @Override
    public byte[] substr(byte[] key, Integer start, Integer end) {
        return this.executeSync(jedisClient -> jedisClient.substr(key, start, end));
    }

    @Override
    public Long decr(String key) {
        return this.executeSync(jedisClient -> jedisClient.decr(key));
    }

    @Override
    public Long decr(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.decr(key));
    }

    @Override
    public Long decrBy(String key, Long decrement) {
        return this.executeSync(jedisClient -> jedisClient.decrBy(key, decrement));
    }

    @Override
    public Long decrBy(byte[] key, Long decrement) {
        return this.executeSync(jedisClient -> jedisClient.decrBy(key, decrement));
    }

    @Override
    public String getSet(String key, String value) {
        return this.executeSync(jedisClient -> jedisClient.getSet(key, value));
    }

    @Override
    public byte[] getSet(byte[] key, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.getSet(key, value));
    }

    @Override
    public Long incr(String key) {
        return this.executeSync(jedisClient -> jedisClient.incr(key));
    }

    @Override
    public Long incr(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.incr(key));
    }

    @Override
    public Long incrBy(String key, Long increment) {
        return this.executeSync(jedisClient -> jedisClient.incrBy(key, increment));
    }

    @Override
    public Long incrBy(byte[] key, Long increment) {
        return this.executeSync(jedisClient -> jedisClient.incrBy(key, increment));
    }

    @Override
    public Long strlen(String key) {
        return this.executeSync(jedisClient -> jedisClient.strlen(key));
    }

    @Override
    public Long strlen(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.strlen(key));
    }

    @Override
    public Long del(String... key) {
        return this.executeSync(jedisClient -> jedisClient.del(key));
    }

    @Override
    public Long del(byte[]... key) {
        // Multi-key DEL returns the number removed; keys must share a slot for Redis Cluster to
        // accept it.
        return this.executeSync(jedisClient -> jedisClient.del(key));
    }

    @Override
    public Long unlink(String key){
        return this.executeSync(jedisClient -> jedisClient.unlink(key));
    }

    @Override
    public Long unlink(byte[] key){
        return this.executeSync(jedisClient -> jedisClient.unlink(key));
    }

    @Override
    public Long unlink(String... keys){
        return this.executeSync(jedisClient -> jedisClient.unlink(keys));
    }

    @Override
    public Long unlink(byte[]... keys){
        return this.executeSync(jedisClient -> jedisClient.unlink(keys));
    }

    @Override
    public Double incrByFloat(String key, Double increment) {
        // The reply is parsed into a Double by Jedis; a value that is not a number fails on the
        // server and the error propagates.
        return this.executeSync(jedisClient -> jedisClient.incrByFloat(key, increment));
    }

    @Override
    public Double incrByFloat(byte[] key, Double increment) {
        return this.executeSync(jedisClient -> jedisClient.incrByFloat(key, increment));
    }

    @Override
    public List<String> mget(String... keys) {
        // Issues one GET per key on the calling thread, in key order, so the list lines up with
        // the arguments and a missing key gives null at its position. Keys may lie in different
        // slots, since each GET is routed on its own. These calls bypass executeSync, so the
        // empty-cache retry does not apply.
        return Stream.of(keys).map(this.jedisClusterClient::get).collect(Collectors.toList());
    }

    @Override
    public List<byte[]> mget(byte[]... keys) {
        return Stream.of(keys).map(this.jedisClusterClient::get).collect(Collectors.toList());
    }

    /**
     * Writes pairs one SET at a time, so keys may live in different slots; the whole call is not
     * atomic.
     */
    @Override
    public String mset(String... keysvalues) {
        String reply = "OK";

        // The pair count is length / 2, so an odd-length array drops its last element: 5 arguments
        // give 2 pairs.
        for (int i = 0; i < keysvalues.length / 2; i++) {
            reply = jedisClusterClient.set(keysvalues[2 * i], keysvalues[2 * i + 1]);
            // Stops at the first reply other than "OK" and returns it; pairs written before it
            // stay written. Empty input returns "OK" without contacting the cluster.
            if(!"OK".equals(reply)) {
                return reply;
            }
        }
        return reply;
    }

    @Override
    public String mset(byte[]... keysvalues) {
        String result = "OK";
        for (int i = 0; i < keysvalues.length / 2; i++) {
            result = jedisClusterClient.set(keysvalues[2 * i], keysvalues[2 * i + 1]);
            if(!Objects.equals("OK", result)) {
                return result;
            }
        }
        return result;
    }

    /**
     * Adds up the 1 or 0 that each SETNX returns. For example, with three pairs where one key
     * already exists the result is 2, and the two new keys are set even though the third is not.
     */
    @Override
    public Long msetnx(String... keysvalues) {
        Long reply=0L;
        for (int i = 0; i < keysvalues.length / 2; i++) {
            reply += jedisClusterClient.setnx(keysvalues[2 * i], keysvalues[2 * i + 1]);
            }
        return reply;
        }

    @Override
    public Long msetnx(byte[]... keysvalues) {
        Long reply=0L;
        for (int i = 0; i < keysvalues.length / 2; i++) {
            reply += jedisClusterClient.setnx(keysvalues[2 * i], keysvalues[2 * i + 1]);
        }
        return reply;
    }

    @Override
    public String rename(String oldkey, String newkey) {

        // Redis Cluster rejects RENAME when the two keys hash to different slots, unless hash tags
        // place them together.
        return this.executeSync(jedisClient -> jedisClient.rename(oldkey, newkey));
    }

    @Override
    public String rename(byte[] oldkey, byte[] newkey) {
        return this.executeSync(jedisClient -> jedisClient.rename(oldkey, newkey));
    }

    @Override
    public ScanResult<String> scan(String cursor, ScanParams scanParams) {
        // Only DcsScanParams takes the per-node cursor path; any other ScanParams is answered by
        // scanAll, which ignores the cursor argument.
        if (scanParams instanceof DcsScanParams) {
            // setCursor below acts on this new instance, not on the object the caller passed in.
            DcsScanParams<String> params = new DcsScanParams<>((DcsScanParams<String>) scanParams);
            params.setCursor(cursor);
            Map<String, Jedis> jedisMap = getJedisMap();
            // JedisClusterScanUtil receives one borrowed connection per master, keyed by address,
            // together with a function that issues SCAN on a single node with the current cursor
            // of params.
            return JedisClusterScanUtil.scan(params, jedisMap, jedis -> jedis.scan(params.getCursor(), params));
        } else {
            return scanAll(scanParams);
        }
    }

    /**
     * Borrows a connection from every known pool and keeps only those whose address is among the
     * masters; replica connections go straight back. A pool whose getResource throws is skipped,
     * so an unreachable master is simply absent from the map. getMasterNodes itself borrows and
     * returns one more connection first.
     */
    private Map<String, Jedis> getJedisMap() {
        Map<String, Jedis> jedisMap = new HashMap<>();
        Set<String> masterNodes = getMasterNodes();
        Map<String, JedisPool> poolMap = jedisClusterClient.getClusterNodes();
        for (Map.Entry<String, JedisPool> jedisPoolEntry : poolMap.entrySet()) {
            Jedis resource;
            try {
                resource = jedisPoolEntry.getValue().getResource();
            } catch (Exception e) {
                continue;
            }
            if (masterNodes.contains(jedisPoolEntry.getKey())) {
                jedisMap.put(jedisPoolEntry.getKey(), resource);
            } else {
                resource.close();
            }
        }
        return jedisMap;
    }

    /**
     * Scans every reachable master to completion and returns all keys in one result whose cursor
     * is "0", which tells a caller looping on the cursor that the scan is complete. The lambda
     * ignores its cluster parameter; it goes through executeSync only to get the empty-cache
     * retry.
     */
    private ScanResult<String> scanAll(ScanParams params) {
        Set<String> result = new HashSet<>();
        return executeSync(jedisCluster -> {
            // Starts as an empty list so the finally block still works when getJedisList throws
            // before any connection is borrowed.
            List<Jedis> jedisList = new ArrayList<>();
            try {
                jedisList = getJedisList();
                Function<Jedis, List<ScanResult<String>>> function = getScanFunction(params);
                // Each master is scanned fully on a pool thread. A failure or a 10-second wait on
                // any node becomes a DcsException once the remaining tasks have ended.
                List<List<ScanResult<String>>> scanResultsList = executeCommandOnAllNodes(function, jedisList);
                for (List<ScanResult<String>> scanResults : scanResultsList) {
                    // Merging into a HashSet of String removes duplicate keys; the order of the
                    // returned list follows the set, not the nodes.
                    scanResults.forEach(scanResult -> result.addAll(scanResult.getResult()));
                }
                return new ScanResult<>(ScanParams.SCAN_POINTER_START, new ArrayList<>(result));
            } finally {
                // Closes each connection only after executeCommandOnAllNodes returns or throws,
                // and by then no task still uses one.
                jedisList.forEach(Jedis::close);
            }
        });
    }

    /**
     * Builds a per-node loop that starts at cursor "0" and calls SCAN with the same MATCH and
     * COUNT options until the server hands back "0". SCAN can return an empty page with a non-zero
     * cursor, so such pages are skipped rather than kept. For example, replies ("17", [a, b]) then
     * ("0", []) keep one page with two keys.
     */
    private Function<Jedis, List<ScanResult<String>>> getScanFunction(ScanParams params) {
        return jedis -> {
            List<ScanResult<String>> scanResults = new ArrayList<>();
            String cur = ScanParams.SCAN_POINTER_START;
            do {
                ScanResult<String> resp = jedis.scan(cur, params);
                if (!resp.getResult().isEmpty()) {
                    scanResults.add(resp);
                }
                cur = resp.getCursor();
            } while (!ScanParams.SCAN_POINTER_START.equals(cur));
            return scanResults;
        };
    }

    /**
     * Same selection as getJedisMap, but returns a plain list for callers that need no addresses;
     * every connection in it is borrowed and must be closed by the caller.
     */
    private List<Jedis> getJedisList() {
        List<Jedis> jedisList = new ArrayList<>();
        Set<String> masterNodes = getMasterNodes();
        Map<String, JedisPool> poolMap = jedisClusterClient.getClusterNodes();
        for (Map.Entry<String, JedisPool> jedisPoolEntry : poolMap.entrySet()) {
            Jedis resource;
            try {
                resource = jedisPoolEntry.getValue().getResource();
            } catch (Exception e) {
                continue;
            }
            // Only masters are kept, so each key is reached on exactly one node rather than also
            // on its replicas.
            if (masterNodes.contains(jedisPoolEntry.getKey())) {
                jedisList.add(resource);
            } else {
                resource.close();
            }
        }
        return jedisList;
    }

    /**
     * Mirrors the String overload on the DcsScanParams path. Any other params go to
     * JedisCluster.scan with the caller's cursor unchanged instead of to scanAll.
     */
    @Override
    public ScanResult<byte[]> scan(byte[] cursor, ScanParams scanParams) {
        if (scanParams instanceof DcsScanParams) {
            DcsScanParams<byte[]> params = new DcsScanParams<>((DcsScanParams<byte[]>) scanParams);
            params.setCursor(cursor);
            Map<String, Jedis> jedisMap = getJedisMap();
            return JedisClusterScanUtil.scan(params, jedisMap, jedis -> jedis.scan(params.getCursor(), params));
        } else {
            return  this.executeSync(jedisCluster -> jedisCluster.scan(cursor, scanParams));
        }
    }

    @Override
    public Long renamenx(String oldkey, String newkey) {
        return this.executeSync(jedisClient -> jedisClient.renamenx(oldkey, newkey));
    }

    @Override
    public Long renamenx(byte[] oldkey, byte[] newkey) {
        return this.executeSync(jedisClient -> jedisClient.renamenx(oldkey, newkey));
    }

    @Override
    public String getrange(String key, Long startOffset, Long endOffset) {
        return this.executeSync(jedisClient -> jedisClient.getrange(key, startOffset, endOffset));
    }

    @Override
    public byte[] getrange(byte[] key, long startOffset, long endOffset) {
        return this.executeSync(jedisClient -> jedisClient.getrange(key, startOffset, endOffset));
    }

    @Override
    public Long setrange(String key, Long offset, String value) {
        return this.executeSync(jedisClient -> jedisClient.setrange(key, offset, value));
    }

    @Override
    public Long setrange(byte[] key, Long offset, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.setrange(key, offset, value));
    }

    @Override
    public String lindex(String key, Long index) {
        return this.executeSync(jedisClient -> jedisClient.lindex(key, index));
    }

    @Override
    public byte[] lindex(byte[] key, Long index) {
        return this.executeSync(jedisClient -> jedisClient.lindex(key, index));
    }

    @Override
    public Long linsert(String key, Boolean isBefore, String pivot, String value) {
        // The Boolean is unboxed, so a null isBefore throws NullPointerException before any
        // command is sent.
        return this.executeSync(jedisClient -> jedisClient.linsert(key, isBefore ? ListPosition.BEFORE : ListPosition.AFTER, pivot, value));
    }

    @Override
    public Long linsert(byte[] key, Boolean isBefore, byte[] pivot, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.linsert(key, isBefore ? ListPosition.BEFORE : ListPosition.AFTER, pivot, value));
    }

    @Override
    public Long llen(String key) {
        return this.executeSync(jedisClient -> jedisClient.llen(key));
    }

    @Override
    public Long llen(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.llen(key));
    }

    @Override
    public String lpop(String key) {
        return this.executeSync(jedisClient -> jedisClient.lpop(key));
    }

    @Override
    public byte[] lpop(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.lpop(key));
    }

    @Override
    public Long lpush(String key, String... string) {
        return this.executeSync(jedisClient -> jedisClient.lpush(key, string));
    }

    @Override
    public Long lpush(byte[] key, byte[]... string) {
        return this.executeSync(jedisClient -> jedisClient.lpush(key, string));
    }

    @Override
    public Long lpushx(String key, String... string) {
        return this.executeSync(jedisClient -> jedisClient.lpushx(key, string));
    }

    @Override
    public Long lpushx(byte[] key, byte[]... string) {
        return this.executeSync(jedisClient -> jedisClient.lpushx(key, string));
    }

    @Override
    public List<String> lrange(String key, Long start, Long stop) {
        // start and stop are inclusive, and -1 means the last element, so 0 and -1 return the
        // whole list.
        return this.executeSync(jedisClient -> jedisClient.lrange(key, start, stop));
    }

    @Override
    public List<byte[]> lrange(byte[] key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.lrange(key, start, stop));
    }

    @Override
    public Long lrem(String key, Long count, String value) {
        // count above 0 removes from the head, below 0 from the tail, and 0 removes every match.
        return this.executeSync(jedisClient -> jedisClient.lrem(key, count, value));
    }

    @Override
    public Long lrem(byte[] key, Long count, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.lrem(key, count, value));
    }

    @Override
    public String lset(String key, Long index, String value) {
        return this.executeSync(jedisClient -> jedisClient.lset(key, index, value));
    }

    @Override
    public String lset(byte[] key, Long index, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.lset(key, index, value));
    }

    @Override
    public String ltrim(String key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.ltrim(key, start, stop));
    }

    @Override
    public String ltrim(byte[] key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.ltrim(key, start, stop));
    }

    @Override
    public String rpop(String key) {
        return this.executeSync(jedisClient -> jedisClient.rpop(key));
    }

    @Override
    public byte[] rpop(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.rpop(key));
    }

    @Override
    public List<String> rpop(String key, int count) {
        // Pops up to count elements from the tail; Redis gives null when the key is missing.
        return this.executeSync(jedisClient -> jedisClient.rpop(key, count));
    }

    @Override
    public List<byte[]> rpop(byte[] key, int count) {
        return this.executeSync(jedisClient -> jedisClient.rpop(key, count));
    }

    @Override
    public String rpoplpush(String srckey, String dstkey) {
        // Source and destination must share a slot for Redis Cluster to accept this.
        return this.executeSync(jedisClient -> jedisClient.rpoplpush(srckey, dstkey));
    }

    @Override
    public byte[] rpoplpush(byte[] srckey, byte[] dstkey) {
        return this.executeSync(jedisClient -> jedisClient.rpoplpush(srckey, dstkey));
    }

    @Override
    public Long rpush(String key, String... string) {
        return this.executeSync(jedisClient -> jedisClient.rpush(key, string));
    }

    @Override
    public Long rpush(byte[] key, byte[]... string) {
        return this.executeSync(jedisClient -> jedisClient.rpush(key, string));
    }

    @Override
    public Long rpushx(String key, String... string) {
        return this.executeSync(jedisClient -> jedisClient.rpushx(key, string));
    }

    @Override
    public Long rpushx(byte[] key, byte[]... string) {
        return this.executeSync(jedisClient -> jedisClient.rpushx(key, string));
    }

    @Override
    public Long hdel(String key, String... field) {
        return this.executeSync(jedisClient -> jedisClient.hdel(key, field));
    }

    @Override
    public Long hdel(byte[] key, byte[]... field) {
        return this.executeSync(jedisClient -> jedisClient.hdel(key, field));
    }

    @Override
    public Boolean hexists(String key, String field) {
        return this.executeSync(jedisClient -> jedisClient.hexists(key, field));
    }

    @Override
    public Boolean hexists(byte[] key, byte[] field) {
        return this.executeSync(jedisClient -> jedisClient.hexists(key, field));
    }

    @Override
    public String hget(String key, String field) {
        return this.executeSync(jedisClient -> jedisClient.hget(key, field));
    }

    @Override
    public byte[] hget(byte[] key, byte[] field) {
        return this.executeSync(jedisClient -> jedisClient.hget(key, field));
    }

    @Override
    public Map<String, String> hgetAll(String key) {
        return this.executeSync(jedisClient -> jedisClient.hgetAll(key));
    }

    @Override
    public Map<byte[], byte[]> hgetAll(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.hgetAll(key));
    }

    @Override
    public Long hincrBy(String key, String field, Long value) {
        return this.executeSync(jedisClient -> jedisClient.hincrBy(key, field, value));
    }

    @Override
    public Long hincrBy(byte[] key, byte[] field, Long value) {
        return this.executeSync(jedisClient -> jedisClient.hincrBy(key, field, value));
    }

    @Override
    public Double hincrByFloat(String key, String field, Double value) {
        return this.executeSync(jedisClient -> jedisClient.hincrByFloat(key, field, value));
    }

    @Override
    public Double hincrByFloat(byte[] key, byte[] field, Double value) {
        return this.executeSync(jedisClient -> jedisClient.hincrByFloat(key, field, value));
    }

    @Override
    public Set<String> hkeys(String key) {
        return this.executeSync(jedisClient -> jedisClient.hkeys(key));
    }

    @Override
    public Set<byte[]> hkeys(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.hkeys(key));
    }

    @Override
    public Long hlen(String key) {
        return this.executeSync(jedisClient -> jedisClient.hlen(key));
    }

    @Override
    public Long hlen(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.hlen(key));
    }

    @Override
    public List<String> hmget(String key, String... fields) {
        // The list lines up with fields, with null for each field the hash lacks.
        return this.executeSync(jedisClient -> jedisClient.hmget(key, fields));
    }

    @Override
    public List<byte[]> hmget(byte[] key, byte[]... fields) {
        return this.executeSync(jedisClient -> jedisClient.hmget(key, fields));
    }

    @Override
    public String hmset(String key, Map<String, String> hash) {
        // An empty map fails on the server, since HMSET needs at least one field-value pair.
        return this.executeSync(jedisClient -> jedisClient.hmset(key, hash));
    }

    @Override
    public String hmset(byte[] key, Map<byte[], byte[]> hash) {
        return this.executeSync(jedisClient -> jedisClient.hmset(key, hash));
    }

    @Override
    public Long hset(String key, String field, String value) {
        return this.executeSync(jedisClient -> jedisClient.hset(key, field, value));
    }

    @Override
    public Long hset(byte[] key, byte[] field, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.hset(key, field, value));
    }

    @Override
    public Long hset(String key, Map<String, String> hash) {
        // Returns how many fields were newly created; overwritten fields are not counted.
        return this.executeSync(jedisClient -> jedisClient.hset(key, hash));
    }

    @Override
    public Long hset(byte[] key, Map<byte[], byte[]> hash) {
        return this.executeSync(jedisClient -> jedisClient.hset(key, hash));
    }

    @Override
    public Long hsetnx(String key, String field, String value) {
        return this.executeSync(jedisClient -> jedisClient.hsetnx(key, field, value));
    }

    @Override
    public Long hsetnx(byte[] key, byte[] field, byte[] value) {
        return this.executeSync(jedisClient -> jedisClient.hsetnx(key, field, value));
    }

    @Override
    public Long hstrlen(String key, String field){
        return this.executeSync(jedisClient -> jedisClient.hstrlen(key, field));
    }

    @Override
    public Long hstrlen(byte[] key, byte[] field){
        return this.executeSync(jedisClient -> jedisClient.hstrlen(key, field));
    }

    @Override
    public List<String> hvals(String key) {
        return this.executeSync(jedisClient -> jedisClient.hvals(key));
    }

    @Override
    public List<byte[]> hvals(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.hvals(key));
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor) {
        // The cursor starts at "0"; the caller repeats until the result's cursor is "0" again.
        return this.executeSync(jedisClient -> jedisClient.hscan(key, cursor));
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor) {
        return this.executeSync(jedisClient -> jedisClient.hscan(key, cursor));
    }

    @Override
    public ScanResult<Map.Entry<String, String>> hscan(String key, String cursor, ScanParams params) {
        throw new UnsupportedOperationException("Unsupported hscan");
    }

    @Override
    public ScanResult<Map.Entry<byte[], byte[]>> hscan(byte[] key, byte[] cursor, ScanParams params) {
        return this.executeSync(jedisClient -> jedisClient.hscan(key, cursor, params));
    }

    @Override
    public Long sadd(String key, String... member) {
        return this.executeSync(jedisClient -> jedisClient.sadd(key, member));
    }

    @Override
    public Long sadd(byte[] key, byte[]... member) {
        return this.executeSync(jedisClient -> jedisClient.sadd(key, member));
    }

    @Override
    public Long scard(String key) {
        return this.executeSync(jedisClient -> jedisClient.scard(key));
    }

    @Override
    public Long scard(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.scard(key));
    }

    @Override
    public Set<String> sdiff(String... keys) {
        // All keys must share a slot for Redis Cluster to run SDIFF on a single node.
        return this.executeSync(jedisClient -> jedisClient.sdiff(keys));
    }

    @Override
    public Set<byte[]> sdiff(byte[]... keys) {
        return this.executeSync(jedisClient -> jedisClient.sdiff(keys));
    }

    /**
     * The difference is computed first, then replaces dstkey the way SDIFFSTORE does: the old
     * members are deleted, and an empty difference leaves dstkey deleted.
     */
    @Override
    public Long sdiffstore(String dstkey, String... keys) {
        return store(dstkey, this.sdiff(keys));
    }

    @Override
    public Long sdiffstore(byte[] dstkey, byte[]... keys) {
        return store(dstkey, this.sdiff(keys));
    }

    /**
     * Replaces dstkey with DEL then SADD, as two separate commands: a reader between them sees
     * dstkey missing. An empty members set skips SADD and returns 0. Otherwise the result is
     * SADD's count, which equals the set size because the key was just deleted; for example
     * members {a, b} give DEL, then SADD a b, which returns 2.
     */
    private Long store(String dstkey, Set<String> members) {
        jedisClusterClient.del(dstkey);
        // toArray turns the set into the varargs array SADD expects; element order does not matter
        // for a set.
        return members.isEmpty() ? 0L : jedisClusterClient.sadd(dstkey, members.toArray(new String[0]));
    }

    private Long store(byte[] dstkey, Set<byte[]> members) {
        jedisClusterClient.del(dstkey);
        // new byte[0][] lets toArray produce a byte[][] that fits the binary varargs SADD.
        return members.isEmpty() ? 0L : jedisClusterClient.sadd(dstkey, members.toArray(new byte[0][]));
    }

    @Override
    public Set<String> sinter(String... keys) {
        return this.executeSync(jedisClient -> jedisClient.sinter(keys));
    }

    @Override
    public Set<byte[]> sinter(byte[]... keys) {
        return this.executeSync(jedisClient -> jedisClient.sinter(keys));
    }

    /**
     * As with sdiffstore: the intersection is computed, then replaces dstkey.
     */
    @Override
    public Long sinterstore(String dstkey, String... keys) {
        return store(dstkey, this.sinter(keys));
    }

    @Override
    public Long sinterstore(byte[] dstkey, byte[]... keys) {
        return store(dstkey, this.sinter(keys));
    }

    @Override
    public Boolean sismember(String key, String member) {
        return this.executeSync(jedisClient -> jedisClient.sismember(key, member));
    }

    @Override
    public Boolean sismember(byte[] key, byte[] member) {
        return this.executeSync(jedisClient -> jedisClient.sismember(key, member));
    }

    @Override
    public Set<String> smembers(String key) {
        return this.executeSync(jedisClient -> jedisClient.smembers(key));
    }

    @Override
    public Set<byte[]> smembers(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.smembers(key));
    }

    @Override
    public Long smove(String srckey, String dstkey, String member) {
        // Both keys must share a slot for Redis Cluster to accept SMOVE.
        return this.executeSync(jedisClient -> jedisClient.smove(srckey, dstkey, member));
    }

    @Override
    public Long smove(byte[] srckey, byte[] dstkey, byte[] member) {
        return this.executeSync(jedisClient -> jedisClient.smove(srckey, dstkey, member));
    }

    @Override
    public String spop(String key) {
        return this.executeSync(jedisClient -> jedisClient.spop(key));
    }

    @Override
    public byte[] spop(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.spop(key));
    }

    @Override
    public Set<String> spop(String key, Long count){
        // Removes up to count random members; a missing key gives an empty set.
        return this.executeSync(jedisClient -> jedisClient.spop(key, count));
    }

    @Override
    public Set<byte[]> spop(byte[] key, Long count){
        return this.executeSync(jedisClient -> jedisClient.spop(key, count));
    }

    @Override
    public String srandmember(String key) {
        return this.executeSync(jedisClient -> jedisClient.srandmember(key));
    }

    @Override
    public byte[] srandmember(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.srandmember(key));
    }

    @Override
    public List<String> srandmember(String key, Integer count) {
        // A positive count gives distinct members; a negative count may repeat members, and its
        // absolute value is the length of the result.
        return this.executeSync(jedisClient -> jedisClient.srandmember(key, count));
    }

    @Override
    public List<byte[]> srandmember(byte[] key, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.srandmember(key, count));
    }

    @Override
    public Long srem(String key, String... member) {
        return this.executeSync(jedisClient -> jedisClient.srem(key, member));
    }

    @Override
    public Long srem(byte[] key, byte[]... member) {
        return this.executeSync(jedisClient -> jedisClient.srem(key, member));
    }

    @Override
    public Set<String> sunion(String... keys) {
        return this.executeSync(jedisClient -> jedisClient.sunion(keys));
    }

    @Override
    public Set<byte[]> sunion(byte[]... keys) {
        return this.executeSync(jedisClient -> jedisClient.sunion(keys));
    }

    /**
     * As with sdiffstore: the union is computed, then replaces dstkey, and the count is the size
     * of the stored set.
     */
    @Override
    public Long sunionstore(String dstkey, String... keys) {
        // Unlike sdiffstore and sinterstore, the union and store run inside executeSync, and
        // sunion itself also goes through executeSync.
        return this.executeSync(jedisClient -> store(dstkey, this.sunion(keys)));
    }

    @Override
    public Long sunionstore(byte[] dstkey, byte[]... keys) {
        return this.executeSync(jedisClient -> store(dstkey, this.sunion(keys)));
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor) {
        return this.executeSync(jedisClient -> jedisClient.sscan(key, cursor));
    }

    @Override
    public ScanResult<String> sscan(String key, String cursor, ScanParams params) {
        throw new UnsupportedOperationException("cluster unsupport sscan(String key, String cursor, ScanParams params)");
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor) {
        return this.executeSync(jedisClient -> jedisClient.sscan(key, cursor));
    }

    @Override
    public ScanResult<byte[]> sscan(byte[] key, byte[] cursor, ScanParams params) {
        return this.executeSync(client -> client.sscan(key, cursor, params));
    }

    @Override
    public Long zadd(String key, Double score, String member) {
        return this.executeSync(jedisClient -> jedisClient.zadd(key, score, member));
    }

    @Override
    public Long zadd(byte[] key, Double score, byte[] member) {
        return this.executeSync(jedisClient -> jedisClient.zadd(key, score, member));
    }

    @Override
    public Long zadd(String key, Double score, String member, ZAddParams params) {
        return this.executeSync(jedisClient -> jedisClient.zadd(key, score, member, params));
    }

    @Override
    public Long zadd(byte[] key, Double score, byte[] member, ZAddParams params) {
        return this.executeSync(jedisClient -> jedisClient.zadd(key, score, member, params));
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers) {
        // Returns how many members were added; updating the score of an existing member does not
        // count.
        return this.executeSync(jedisClient -> jedisClient.zadd(key, scoreMembers));
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers) {
        return this.executeSync(jedisClient -> jedisClient.zadd(key, scoreMembers));
    }

    @Override
    public Long zadd(String key, Map<String, Double> scoreMembers, ZAddParams params) {
        return this.executeSync(jedisClient -> jedisClient.zadd(key, scoreMembers, params));
    }

    @Override
    public Long zadd(byte[] key, Map<byte[], Double> scoreMembers, ZAddParams params) {
        return this.executeSync(jedisClient -> jedisClient.zadd(key, scoreMembers, params));
    }

    @Override
    public Set<String> zrange(String key, Long start, Long stop) {
        // Returns the members in score order, as Jedis assembles them into its result set.
        return this.executeSync(jedisClient -> jedisClient.zrange(key, start, stop));
    }

    @Override
    public Set<byte[]> zrange(byte[] key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zrange(key, start, stop));
    }

    @Override
    public Long zrem(String key, String... members) {
        return this.executeSync(jedisClient -> jedisClient.zrem(key, members));
    }

    @Override
    public Long zrem(byte[] key, byte[]... members) {
        return this.executeSync(jedisClient -> jedisClient.zrem(key, members));
    }

    @Override
    public Double zincrby(String key, Double increment, String member) {
        // Returns the member's new score; a missing member starts at 0 plus the increment.
        return this.executeSync(jedisClient -> jedisClient.zincrby(key, increment, member));
    }

    @Override
    public Double zincrby(byte[] key, Double increment, byte[] member) {
        return this.executeSync(jedisClient -> jedisClient.zincrby(key, increment, member));
    }

    @Override
    public Double zincrby(String key, Double increment, String member, ZIncrByParams params) {
        return this.executeSync(jedisClient -> jedisClient.zincrby(key, increment, member, params));
    }

    @Override
    public Double zincrby(byte[] key, Double increment, byte[] member, ZIncrByParams params) {
        return this.executeSync(jedisClient -> jedisClient.zincrby(key, increment, member, params));
    }

    @Override
    public Long zrank(String key, String member) {
        return this.executeSync(jedisClient -> jedisClient.zrank(key, member));
    }

    @Override
    public Long zrank(byte[] key, byte[] member) {
        return this.executeSync(jedisClient -> jedisClient.zrank(key, member));
    }

    @Override
    public Long zrevrank(String key, String member) {
        return this.executeSync(jedisClient -> jedisClient.zrevrank(key, member));
    }

    @Override
    public Long zrevrank(byte[] key, byte[] member) {
        return this.executeSync(jedisClient -> jedisClient.zrevrank(key, member));
    }

    @Override
    public Set<String> zrevrange(String key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zrevrange(key, start, stop));
    }

    @Override
    public Set<byte[]> zrevrange(byte[] key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zrevrange(key, start, stop));
    }

    @Override
    public Set<Tuple> zrangeWithScores(String key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zrangeWithScores(key, start, stop));
    }

    @Override
    public Set<Tuple> zrangeWithScores(byte[] key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zrangeWithScores(key, start, stop));
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(String key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeWithScores(key, start, stop));
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(byte[] key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeWithScores(key, start, stop));
    }

    @Override
    public Long zcard(String key) {
        return this.executeSync(jedisClient -> jedisClient.zcard(key));
    }

    @Override
    public Long zcard(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.zcard(key));
    }

    @Override
    public Double zscore(String key, String member) {
        return this.executeSync(jedisClient -> jedisClient.zscore(key, member));
    }

    @Override
    public Double zscore(byte[] key, byte[] member) {
        return this.executeSync(jedisClient -> jedisClient.zscore(key, member));
    }

    @Override
    public Tuple zpopmax(String key){
        // Returns null when the key is missing or empty.
        return this.executeSync(jedisClient -> jedisClient.zpopmax(key));
    }

    @Override
    public Tuple zpopmax(byte[] key){
        return this.executeSync(jedisClient -> jedisClient.zpopmax(key));
    }

    @Override
    public Set<Tuple> zpopmax(String key, Integer count){
        return this.executeSync(jedisClient -> jedisClient.zpopmax(key, count));
    }

    @Override
    public Set<Tuple> zpopmax(byte[] key, Integer count){
        return this.executeSync(jedisClient -> jedisClient.zpopmax(key, count));
    }

    @Override
    public Tuple zpopmin(String key){
        return this.executeSync(jedisClient -> jedisClient.zpopmin(key));
    }

    @Override
    public Tuple zpopmin(byte[] key){
        return this.executeSync(jedisClient -> jedisClient.zpopmin(key));
    }

    @Override
    public Set<Tuple> zpopmin(String key, Integer count){
        return this.executeSync(jedisClient -> jedisClient.zpopmin(key, count));
    }

    @Override
    public Set<Tuple> zpopmin(byte[] key, Integer count){
        return this.executeSync(jedisClient -> jedisClient.zpopmin(key, count));
    }

    @Override
    public List<String> sort(String key) {
        // Sorts numerically by default, so elements that are not numbers fail on the server unless
        // SortingParams asks for alpha order.
        return this.executeSync(jedisClient -> jedisClient.sort(key));
    }

    @Override
    public List<byte[]> sort(byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.sort(key));
    }

    @Override
    public List<String> sort(String key, SortingParams sortingParameters) {
        return this.executeSync(jedisClient -> jedisClient.sort(key, sortingParameters));
    }

    @Override
    public List<byte[]> sort(byte[] key, SortingParams sortingParameters) {
        return this.executeSync(jedisClient -> jedisClient.sort(key, sortingParameters));
    }

    @Override
    public Long zcount(String key, Double min, Double max) {
        return this.executeSync(jedisClient -> jedisClient.zcount(key, min, max));
    }

    @Override
    public Long zcount(byte[] key, Double min, Double max) {
        return this.executeSync(jedisClient -> jedisClient.zcount(key, min, max));
    }

    @Override
    public Long zcount(String key, String min, String max) {
        // The String bounds accept Redis syntax such as "(1" for exclusive and "-inf" or "+inf".
        return this.executeSync(jedisClient -> jedisClient.zcount(key, min, max));
    }

    @Override
    public Long zcount(byte[] key, byte[] min, byte[] max) {
        return this.executeSync(jedisClient -> jedisClient.zcount(key, min, max));
    }

    @Override
    public Set<String> zrangeByScore(String key, Double min, Double max) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScore(key, min, max));
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, Double min, Double max) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScore(key, min, max));
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScore(key, min, max));
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScore(key, min, max));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, Double max, Double min) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScore(key, max, min));
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, Double max, Double min) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScore(key, max, min));
    }

    @Override
    public Set<String> zrangeByScore(String key, Double min, Double max, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScore(key, min, max, offset, count));
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, Double min, Double max, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScore(key, min, max, offset, count));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScore(key, max, min));
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScore(key, max, min));
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScore(key, min, max, offset, count));
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScore(key, min, max, offset, count));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, Double max, Double min, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, Double max, Double min, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, Double min, Double max) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScoreWithScores(key, min, max));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, Double min, Double max) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScoreWithScores(key, min, max));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, Double max, Double min) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScoreWithScores(key, max, min));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, Double max, Double min) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScoreWithScores(key, max, min));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, Double min, Double max, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScoreWithScores(key, min, max, offset, count));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, Double min, Double max, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScoreWithScores(key, min, max, offset, count));
    }

    @Override
    public Set<String> zrevrangeByScore(String key, String max, String min, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<byte[]> zrevrangeByScore(byte[] key, byte[] max, byte[] min, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScore(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScoreWithScores(key, min, max));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScoreWithScores(key, min, max));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScoreWithScores(key, max, min));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScoreWithScores(key, max, min));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScoreWithScores(key, min, max, offset, count));
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrangeByScoreWithScores(key, min, max, offset, count));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, Double max, Double min, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, Double max, Double min, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(String key, String max, String min, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(byte[] key, byte[] max, byte[] min, Integer offset, Integer count) {
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByScoreWithScores(key, max, min, offset, count));
    }

    @Override
    public Long zremrangeByRank(String key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zremrangeByRank(key, start, stop));
    }

    @Override
    public Long zremrangeByRank(byte[] key, Long start, Long stop) {
        return this.executeSync(jedisClient -> jedisClient.zremrangeByRank(key, start, stop));
    }

    @Override
    public Long zremrangeByScore(String key, Double min, Double max) {
        return this.executeSync(jedisClient -> jedisClient.zremrangeByScore(key, min, max));
    }

    @Override
    public Long zremrangeByScore(byte[] key, Double min, Double max) {
        return this.executeSync(jedisClient -> jedisClient.zremrangeByScore(key, min, max));
    }

    @Override
    public Long zremrangeByScore(String key, String min, String max) {
        return this.executeSync(jedisClient -> jedisClient.zremrangeByScore(key, min, max));
    }

    @Override
    public Long zremrangeByScore(byte[] key, byte[] min, byte[] max) {
        return this.executeSync(jedisClient -> jedisClient.zremrangeByScore(key, min, max));
    }

    @Override
    public Long zinterstore(String dstkey, String... sets) {
        // The destination and every source must share a slot in Redis Cluster.
        return this.executeSync(jedisClient -> jedisClient.zinterstore(dstkey, sets));
    }

    @Override
    public Long zinterstore(byte[] dstkey, byte[]... sets) {
        return this.executeSync(jedisClient -> jedisClient.zinterstore(dstkey, sets));
    }

    @Override
    public Long zinterstore(byte[] dstkey, ZParams params, byte[]... sets) {
        return this.executeSync(jedisClient -> jedisClient.zinterstore(dstkey, params, sets));
    }

    @Override
    public Long zinterstore(String dstkey, ZParams params, String... sets) {
        return this.executeSync(jedisClient -> jedisClient.zinterstore(dstkey, params, sets));
    }

    @Override
    public Long zunionstore(String dstkey, String... sets) {
        return this.executeSync(jedisClient -> jedisClient.zunionstore(dstkey, sets));
    }

    @Override
    public Long zunionstore(String dstkey, ZParams params, String... sets) {
        return this.executeSync(jedisClient -> jedisClient.zunionstore(dstkey, params, sets));
    }

    @Override
    public Long zunionstore(byte[] dstkey, byte[]... sets) {
        return this.executeSync(jedisClient -> jedisClient.zunionstore(dstkey, sets));
    }

    @Override
    public Long zunionstore(byte[] dstkey, ZParams params, byte[]... sets) {
        return this.executeSync(jedisClient -> jedisClient.zunionstore(dstkey, params, sets));
    }

    @Override
    public Long zlexcount(String key, String min, String max){
        // Bounds use lex syntax such as "[a", "(a", "-" and "+".
        return this.executeSync(jedisClient -> jedisClient.zlexcount(key, min, max));
    }

    @Override
    public Long zlexcount(byte[] key, byte[] min, byte[] max){
        return this.executeSync(jedisClient -> jedisClient.zlexcount(key, min, max));
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max){
        return this.executeSync(jedisClient -> jedisClient.zrangeByLex(key, min, max));
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max){
        return this.executeSync(jedisClient -> jedisClient.zrangeByLex(key, min, max));
    }

    @Override
    public Set<String> zrangeByLex(String key, String min, String max, Integer offset, Integer count){
        return this.executeSync(jedisClient -> jedisClient.zrangeByLex(key, min, max, offset, count));
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max, Integer offset, Integer count){
        return this.executeSync(jedisClient -> jedisClient.zrangeByLex(key, min, max, offset, count));
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min){
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByLex(key, max, min));
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min){
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByLex(key, max, min));
    }

    @Override
    public Set<String> zrevrangeByLex(String key, String max, String min, Integer offset, Integer count){
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByLex(key, max, min, offset, count));
    }

    @Override
    public Set<byte[]> zrevrangeByLex(byte[] key, byte[] max, byte[] min, Integer offset, Integer count){
        return this.executeSync(jedisClient -> jedisClient.zrevrangeByLex(key, max, min, offset, count));
    }

    @Override
    public Long zremrangeByLex (String key, String min, String max){
        return this.executeSync(jedisClient -> jedisClient.zremrangeByLex(key, min, max));
    }

    @Override
    public Long zremrangeByLex (byte[] key, byte[] min, byte[] max){
        return this.executeSync(jedisClient -> jedisClient.zremrangeByLex(key, min, max));
    }

    @Override
    public Object eval(String script, Integer keyCount, String... params) {
        // keyCount tells Redis how many leading params are keys; Redis Cluster requires those keys
        // to share a slot.
        return this.executeSync(jedisClient -> jedisClient.eval(script, keyCount, params));
    }

    @Override
    public Object eval(byte[] script, Integer keyCount, byte[]... params) {
        return this.executeSync(jedisClient -> jedisClient.eval(script, keyCount, params));
    }

    @Override
    public Object eval(String script, List<String> keys, List<String> args) {
        return this.executeSync(jedisClient -> jedisClient.eval(script, keys, args));
    }

    @Override
    public Object eval(byte[] script, List<byte[]> keys, List<byte[]> args) {
        return this.executeSync(jedisClient -> jedisClient.eval(script, keys, args));
    }

    @Override
    public Object eval(String script, String sampleKey) {
        // The sampleKey form runs the script with no keys or arguments and uses sampleKey to pick
        // the node.
        return this.executeSync(jedisClient -> jedisClient.eval(script, sampleKey));
    }

    @Override
    public Object eval(byte[] script, byte[] sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.eval(script, sampleKey));
    }

    @Override
    public Object evalsha(String sha1, String sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.evalsha(sha1, sampleKey));
    }

    @Override
    public Object evalsha(byte[] sha1, byte[] sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.evalsha(sha1, sampleKey));
    }

    @Override
    public Object evalsha(String sha1, List<String> keys, List<String> args) {
        return this.executeSync(jedisClient -> jedisClient.evalsha(sha1, keys, args));
    }

    @Override
    public Object evalsha(byte[] sha1, List<byte[]> keys, List<byte[]> args) {
        return this.executeSync(jedisClient -> jedisClient.evalsha(sha1, keys, args));
    }

    @Override
    public Object evalsha(String sha1, Integer keyCount, String... params) {
        return this.executeSync(jedisClient -> jedisClient.evalsha(sha1, keyCount, params));
    }

    @Override
    public Object evalsha(byte[] sha1, Integer keyCount, byte[]... params) {
        return this.executeSync(jedisClient -> jedisClient.evalsha(sha1, keyCount, params));
    }

    @Override
    public Boolean scriptExists(String sha1, String sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.scriptExists(sha1, sampleKey));
    }

    @Override
    public List<Boolean> scriptExists(String sampleKey, String... sha1) {
        return this.executeSync(jedisClient -> jedisClient.scriptExists(sampleKey, sha1));
    }

    @Override
    public String scriptLoad(String script, String sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.scriptLoad(script, sampleKey));
    }

    @Override
    public String scriptFlush(String sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.scriptFlush(sampleKey));
    }

    @Override
    public String scriptKill(String sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.scriptKill(sampleKey));
    }

    @Override
    public List<Long> scriptExists(byte[]... sha1) {
        // Script commands without a key have nothing for JedisCluster to route by, so these no-key
        // forms throw, while the forms that take a sampleKey delegate.
        throw new UnsupportedOperationException("cluster unsupport scriptExists(byte[]... sha1)");
    }

    @Override
    public byte[] scriptLoad(byte[] script) {
        throw new UnsupportedOperationException("cluster unsupport scriptLoad");
    }

    @Override
    public String scriptFlush() {
        throw new UnsupportedOperationException("cluster unsupport scriptFlush");
    }

    @Override
    public String scriptFlush(FlushMode flushMode){
        throw new UnsupportedOperationException("cluster unsupport scriptFlush");
    }

    @Override
    public String scriptKill() {
        throw new UnsupportedOperationException("cluster unsupport scriptKill");
    }

    @Override
    public Boolean scriptExists(String sha1) {
        throw new UnsupportedOperationException("cluster unsupport scriptExists");
    }

    @Override
    public List<Boolean> scriptExists(String... sha1) {
        throw new UnsupportedOperationException("cluster unsupport scriptExists");
    }

    @Override
    public String scriptLoad(String script) {
        throw new UnsupportedOperationException("cluster unsupport scriptLoad");
    }

    @Override
    public List<Long> scriptExists(byte[] sampleKey, byte[]... sha1) {
        return this.executeSync(jedisClient -> jedisClient.scriptExists(sampleKey, sha1));
    }

    @Override
    public byte[] scriptLoad(byte[] script, byte[] sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.scriptLoad(script, sampleKey));
    }

    @Override
    public String scriptFlush(byte[] sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.scriptFlush(sampleKey));
    }

    @Override
    public String scriptFlush(byte[] sampleKey, FlushMode flushMode){
        return this.executeSync(jedisClient -> jedisClient.scriptFlush(sampleKey, flushMode));
    }

    @Override
    public String scriptKill(byte[] sampleKey) {
        return this.executeSync(jedisClient -> jedisClient.scriptKill(sampleKey));
    }

    @Override
    public List<String> blpop(Integer timeout, String key) {
        // Blocks one pooled connection for up to timeout seconds, and 0 waits with no limit; when
        // the wait ends without an element, Jedis returns null or an empty list.
        return this.executeSync(jedisClient -> jedisClient.blpop(timeout, key));
    }

    @Override
    public List<byte[]> blpop(Integer timeout, byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.blpop(timeout, key));
    }

    @Override
    public List<String> blpop(Integer timeout, String... keys) {
        return this.executeSync(jedisClient -> jedisClient.blpop(timeout, keys));
    }

    @Override
    public List<byte[]> blpop(Integer timeout, byte[]... keys) {
        return this.executeSync(jedisClient -> jedisClient.blpop(timeout, keys));
    }

    @Override
    public List<String> brpop(Integer timeout, String key) {
        return this.executeSync(jedisClient -> jedisClient.brpop(timeout, key));
    }

    @Override
    public List<byte[]> brpop(Integer timeout, byte[] key) {
        return this.executeSync(jedisClient -> jedisClient.brpop(timeout, key));
    }

    @Override
    public List<String> brpop(Integer timeout, String... keys) {
        return this.executeSync(jedisClient -> jedisClient.brpop(timeout, keys));
    }

    @Override
    public List<byte[]> brpop(Integer timeout, byte[]... keys) {
        return this.executeSync(jedisClient -> jedisClient.brpop(timeout, keys));
    }

    @Override
    public String brpoplpush(String source, String destination, Integer timeout) {
        // Both brpoplpush overloads and the watch and unwatch methods below throw for every
        // argument.
        throw new UnsupportedOperationException("brpoplpush");
    }

    @Override
    public byte[] brpoplpush(byte[] source, byte[] destination, Integer timeout) {
        throw new UnsupportedOperationException("brpoplpush");
    }

    @Override
    public String watch(String... keys) {
        throw new UnsupportedOperationException("watch");
    }

    @Override
    public String watch(byte[]... keys) {
        throw new UnsupportedOperationException("watch");
    }

    @Override
    public String unwatch() {
        throw new UnsupportedOperationException("unwatch");
    }

    @Override
    public KeyedZSetElement bzpopmax(Double timeout, String... keys){
        // timeout is in seconds and may be fractional; the keys must share a slot.
        return this.executeSync(jedisClient -> jedisClient.bzpopmax(timeout, keys));
    }

    @Override
    public KeyedZSetElement bzpopmin(Double timeout, String... keys){
        return this.executeSync(jedisClient -> jedisClient.bzpopmin(timeout, keys));
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor) {
        return this.executeSync(jedisClient -> jedisClient.zscan(key, cursor));
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor) {
        return this.executeSync(jedisClient -> jedisClient.zscan(key, cursor));
    }

    @Override
    public ScanResult<Tuple> zscan(String key, String cursor, ScanParams params) {
        throw new UnsupportedOperationException("Unsupported zscan");
    }

    @Override
    public ScanResult<Tuple> zscan(byte[] key, byte[] cursor, ScanParams params) {
        return this.executeSync(jedisClient -> jedisClient.zscan(key, cursor, params));
    }

    @Override
    public Long geoadd(String key, Double longitude, Double latitude, String member) {
        return this.executeSync(jedisClient -> jedisClient.geoadd(key, longitude, latitude, member));
    }

    @Override
    public Long geoadd(byte[] key, Double longitude, Double latitude, byte[] member) {
        return this.executeSync(jedisClient -> jedisClient.geoadd(key, longitude, latitude, member));
    }

    @Override
    public Long geoadd(String key, Map<String, GeoCoordinate> memberCoordinateMap) {
        // Uses the field rather than the lambda parameter; both refer to the same client while the
        // call runs.
        return this.executeSync(client -> jedisClusterClient.geoadd(key, memberCoordinateMap));
    }

    @Override
    public Long geoadd(byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap) {
        return this.executeSync(client -> jedisClusterClient.geoadd(key, memberCoordinateMap));
    }

    @Override
    public List<GeoRadiusResponse> georadius(String key, Double longitude, Double latitude, Double radius,
            GeoUnit unit) {
        // Members are matched within radius of the point, measured in unit; coordinates are
        // longitude first.
        return this.executeSync(jedisClient -> jedisClient.georadius(key, longitude, latitude, radius, unit));
    }

    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, Double longitude, Double latitude, Double radius,
            GeoUnit unit) {
        return this.executeSync(jedisClient -> jedisClient.georadius(key, longitude, latitude, radius, unit));
    }

    @Override
    public List<GeoCoordinate> geopos(String key, String... members) {
        return this.executeSync(jedisClient -> jedisClient.geopos(key, members));
    }

    @Override
    public List<GeoCoordinate> geopos(byte[] key, byte[]... members) {
        return this.executeSync(jedisClient -> jedisClient.geopos(key, members));
    }

    @Override
    public Double geodist(String key, String member1, String member2) {
        return this.executeSync(jedisClient -> jedisClient.geodist(key, member1, member2));
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2) {
        return this.executeSync(jedisClient -> jedisClient.geodist(key, member1, member2));
    }

    @Override
    public Double geodist(String key, String member1, String member2, GeoUnit unit) {
        return this.executeSync(jedisClient -> jedisClient.geodist(key, member1, member2, unit));
    }

    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2, GeoUnit unit) {
        return this.executeSync(jedisClient -> jedisClient.geodist(key, member1, member2, unit));
    }

    @Override
    public List<String> geohash(String key, String... members) {
        return this.executeSync(jedisClient -> jedisClient.geohash(key, members));
    }

    @Override
    public List<byte[]> geohash(byte[] key, byte[]... members) {
        return this.executeSync(jedisClient -> jedisClient.geohash(key, members));
    }

    @Override
    public Long publish(String channel, String message) {
        // Returns the number of clients that received the message on the node that handled it.
        return this.executeSync(jedisClient -> jedisClient.publish(channel, message));
    }

    @Override
    public Long publish(byte[] channel, byte[] message) {
        return this.executeSync(jedisClient -> jedisClient.publish(channel, message));
    }

    @Override
    public Long pubsubNumPat() {
        // The pubsub introspection commands take no key and throw for every argument.
        throw  new UnsupportedOperationException("cluster not support pubsubNumPat");
    }

    @Override
    public List<String> pubsubChannels(String pattern) {
        throw  new UnsupportedOperationException("cluster not support pubsubChannels");
    }

    @Override
    public List<String> pubsubChannels() {
        throw  new UnsupportedOperationException("cluster not support pubsubChannels");
    }

    @Override
    public Map<String, String> pubsubNumSub(String... channels) {
        throw  new UnsupportedOperationException("cluster not support pubsubNumSub");
    }

    @Override
    public String psubscribe(JedisPubSub jedisPubSub, String... patterns) {
        // JedisCluster subscribe calls block until the JedisPubSub is unsubscribed, so "OK" is
        // returned only after the subscription ends; the thread is held for that whole time.
        return this.executeSync(jedisClient -> {jedisClient.psubscribe(jedisPubSub, patterns);return "OK";});
    }

    @Override
    public String subscribe(JedisPubSub jedisPubSub, String... channels) {
        return this.executeSync(jedisClient -> {jedisClient.subscribe(jedisPubSub, channels);return "OK";});
    }

    @Override
    public String psubscribe(BinaryJedisPubSub jedisPubSub, byte[]... patterns) {
        return this.executeSync(jedisClient -> {jedisClient.psubscribe(jedisPubSub, patterns);return "OK";});
    }

    @Override
    public String subscribe(BinaryJedisPubSub jedisPubSub, byte[]... channels) {
        return this.executeSync(jedisClient -> {jedisClient.subscribe(jedisPubSub, channels);return "OK";});
    }

    /**
     * Returns "PONG" only when every master connection in the node map answers PONG, and "" when
     * any answer differs. A failure to borrow a connection or to ping throws rather than returning
     * "". With no master matched, allMatch over an empty list is true, so the result is "PONG".
     */
    @Override
    public String ping() {
        List<Jedis> jedisList = new ArrayList<>();
        Map<String, JedisPool> poolMap = this.jedisClusterClient.getClusterNodes();
        // 节点缓存为空时重新设置集群节点
        if (poolMap.isEmpty()) {
            // Re-seeds the cache when it is empty; poolMap was read before this call and is used
            // as it was read.
            resetClusterInfoCacheNodes();
        }
        Set<String> masterNodes = getMasterNodes();
        try {
            poolMap.forEach((ipAndPort, jedisPool) -> {
                if (masterNodes.contains(ipAndPort)) {
                    // Unlike getJedisList, a getResource failure here is not caught and propagates
                    // after the finally block returns the connections already borrowed.
                    jedisList.add(jedisPool.getResource());
                }
            });
            // Pings run in parallel on CLUSTER_EXECUTOR, one task per connection.
            List<String> pings = executeCommandOnAllNodes(BinaryJedis::ping, jedisList);
            return pings.stream().allMatch(ping -> ping.equals("PONG")) ? "PONG" : "";
        } finally {
            jedisList.forEach(Jedis::close);
        }
    }

    @Override
    public String info() {
        throw  new UnsupportedOperationException("cluster not support info");
    }

    @Override
    public String info(String section) {
        throw  new UnsupportedOperationException("cluster not support info");
    }

    /**
     * Any known node may answer, replicas included, since the node map is not filtered. An empty
     * map makes nextInt(0) throw IllegalArgumentException.
     */
    @Override
    public String clusterInfo() {
        List<JedisPool> clusterNodes = new ArrayList<>(this.getClusterNodes().values());
        try (Jedis jedis = clusterNodes.get(SECURE_RANDOM.nextInt(clusterNodes.size())).getResource()) {
            return jedis.clusterInfo();
        }
    }

    @Override
    public String pfmerge(byte[] destkey, byte[]... sourcekeys){
        // Destination and sources must share a slot in Redis Cluster.
        return this.executeSync(jedisClient -> jedisClient.pfmerge(destkey, sourcekeys));
    }

    @Override
    public Long pfcount(byte[]... keys){
        // With several keys, all must share a slot, and the count is for their union.
        return this.executeSync(jedisClient -> jedisClient.pfcount(keys));
    }

    @Override
    public Long pfadd(byte[] key, byte[]... elements){
        return this.executeSync(jedisClient -> jedisClient.pfadd(key, elements));
    }

    /**
     * Submits one task per connection and collects the results in the same order as nodes. When
     * the pool is saturated, CallerRunsPolicy can run a task synchronously inside submit. Nodes
     * must be distinct connections, because each task uses its own without locking.
     */
    private <T> List<T> executeCommandOnAllNodes(Function<Jedis, T> function, List<Jedis> nodes) {
        List<Future<T>> futures = new ArrayList<>();
        AtomicBoolean failed = new AtomicBoolean();
        for (Jedis node : nodes) {
            // The flag makes tasks that start after a failure skip their node and return null;
            // such results are never collected, because the method throws.
            Callable<T> callable = () -> failed.get() ? null : function.apply(node);
            Future<T> future = CLUSTER_EXECUTOR.submit(callable);
            futures.add(future);
        }
        List<T> results = new ArrayList<>();
        try {
            for (Future<T> future : futures) {
                handleFuture(results, future);
            }
        } catch (RuntimeException e) {
            // Tasks not yet started skip their node, and running ones are waited for, so that no
            // task still uses a connection when the callers close it.
            failed.set(true);
            for (Future<T> future : futures) {
                try {
                    future.get();
                } catch (Exception ignore) {
                    // The first failure is the one thrown.
                }
            }
            // The caller gets the DcsException raised for the first failing future in list order,
            // which need not be the first task to fail in time.
            throw e;
        }
        return results;
    }

    /**
     * Waits at most 10 seconds for each future in turn. With n nodes the worst-case total wait is
     * therefore n times 10 seconds. Any interruption, task failure or timeout becomes a
     * DcsException with a fixed message; executeCommandOnAllNodes then waits for the remaining
     * tasks to end before it rethrows.
     */
    private <T> void handleFuture(List<T> results, Future<T> future) {
        T result;
        try {
            result = future.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new DcsException("interrupted excetion!");
        } catch (ExecutionException e) {
            throw new DcsException("execution exception!");
        } catch (TimeoutException e) {
            throw new DcsException("timeout exception!");
        }
        results.add(result);
    }

    /**
     * Asks nodes one at a time and returns as soon as one answers CLUSTER NODES, so a reply from
     * any node, replica included, decides the master set. A null or empty reply gives an empty
     * set, and callers then use no connections at all. When every node fails, and also when the
     * map is empty, a DcsException is thrown.
     */
    private Set<String> getMasterNodes() {
        Map<String, JedisPool> poolMap = jedisClusterClient.getClusterNodes();
        Map<String, Exception> errors = new HashMap<>();
        for (Map.Entry<String, JedisPool> entry : poolMap.entrySet()) {
            // try-with-resources hands the connection back whether parsing succeeds or throws.
            try (Jedis jedis = entry.getValue().getResource()) {
                String clusterNodes = jedis.clusterNodes();
                if (clusterNodes == null || clusterNodes.isEmpty()) {
                    return Collections.emptySet();
                }
                String[] nodeInfos = clusterNodes.split("\n");
                return getMasterNodes(nodeInfos);
            } catch (Exception ex) {
                // Keeps the last exception per address; a failing node does not stop the loop from
                // trying the next one.
                errors.put(entry.getKey(), ex);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Exception> entry : errors.entrySet()) {
            // Each failure adds a line of the form "\t- host:port failed: message", preceded by a
            // carriage return and the platform line separator.
            sb.append(String.format("\r%s\t- %s failed: %s", System.lineSeparator(), entry.getKey(),
                    entry.getValue().getMessage()));
        }

        // With an empty node map, the message is just the fixed text without details.
        throw new DcsException("Could not get cluster information." + sb);
    }

    private Set<String> getMasterNodes(String[] nodeInfos) {
        Set<String> masterNodes = new HashSet<>();
        for (String nodeInfo : nodeInfos) {
            if (nodeInfo.contains("master")) {
                String[] details = nodeInfo.split(" ");
                // Redis versions that print no "@busport" suffix still work, because split returns
                // the whole field when "@" is absent.
                masterNodes.add(details[1].split("@")[0]);
            }
        }
        return masterNodes;
    }

    /**
     * Callers that keep this reference still hold the old, closed client after a restart.
     */
    public JedisCluster getJedisClusterClient() {
        return jedisClusterClient;
    }
}
