/*
 * Routes Redis commands between two sites named "dc1" and "dc2" for the strategy subclasses, which
 * differ only in which site each read, write or pipeline goes to. Each execute method reads a site
 * name from the shared State (active or local), optionally flips it with theOther, looks that name
 * up in the caller's client map and applies the command to that client. Copies of writes to the
 * second site are queued either on an executor picked by key hash or on a single-thread pool.
 * setState must be called before any execute method, since state starts null.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.jedis.JedisAdapter;
import com.huawei.devspore.mas.redis.adapter.jedis.RedisAdapter;
import com.huawei.devspore.mas.redis.core.State;
import com.huawei.devspore.mas.redis.exception.DcsException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Pipeline;

public abstract class AbstractStrategyMode implements StrategyMode {

    private static final Logger log = LoggerFactory.getLogger(AbstractStrategyMode.class);

    /**
     * Starts empty, so executeRemoteWrite uses multiWritePool until configAsyncRemoteWriteExecutor
     * supplies executors.
     */
    protected List<ThreadPoolExecutor> asyncRemoteWriteExecutor = new ArrayList<>();

    /**
     * 写补偿，在执行写操作失败时的重试次数
     */
    protected int retry = 3;

    /**
     * 持久化父目录，默认根目录
     */
    protected String persistDir = "/";

    /**
     * Static, so it is shared by every strategy instance and holds the executor count from the
     * last configAsyncRemoteWriteExecutor call.
     */
    private static int length;

    public static int getLength() {
        return length;
    }

    /**
     * Maps a key to an index in [0, length). Java's % keeps the sign of the dividend, so a
     * negative hashCode is shifted up: hashCode -7 with length 3 gives -1, then 2. length must be
     * positive or % throws.
     */
    public static int hashKey(int length, String key) {
        if (key == null) {
            return randomKey(length);
        }

        int ans = key.hashCode() % length;
        if (ans < 0) {
            ans += length;
        }
        return ans;
    }

    private static int randomKey(int length) {
        // The cast applies to the millisecond value before %, so the truncated int may be
        // negative; the check below corrects it, e.g. -5 % 4 = -1, then 3.
        int ans = (int) System.currentTimeMillis() % length;
        if (ans < 0) {
            ans += length;
        }
        return ans;
    }

    /**
     * index must be within the list's bounds; callers get it from hashKey over the list size.
     */
    protected void executeAsync(int index, Runnable runnable) {
        if (asyncRemoteWriteExecutor != null) {
            asyncRemoteWriteExecutor.get(index).execute(runnable);
        }
    }

    /**
     * Runs the remote copy on the executor that the key picks, or on the multi-write pool when no
     * async executor is configured.
     */
    protected void executeRemoteWrite(String key, Runnable runnable) {
        // An empty list means no per-key executors are configured; the single-thread pool then
        // keeps all remote writes in submission order.
        if (asyncRemoteWriteExecutor.isEmpty()) {
            multiWritePool.execute(runnable);
        } else {
            executeAsync(hashKey(asyncRemoteWriteExecutor.size(), key), runnable);
        }
    }

    /**
     * 可选，配置异步写备机执行线程池
     *
     * @param executor 线程池
     */
    public void configAsyncRemoteWriteExecutor(List<ThreadPoolExecutor> executor) {
        // A null list is ignored and the previous executors stay in use. The list is stored as
        // given and also sets the static length.
        if (executor != null) {
            asyncRemoteWriteExecutor = executor;
            length = executor.size();
        }
    }

    /**
     * 执行命令，重试retry次，直到成功
     *
     * @param command 命令
     * @param <R>     返回类型
     *
     */
    protected <R> void executePipelinedCommand(Function<Pipeline, R> command, JedisAdapter client) {
        // Runs up to retry + 1 attempts (four with the default 3) and stops at the first success;
        // each failure is only logged, and after the last one the method returns without throwing.
        for (int i = 0; i <= retry; i++) {
            try {
                client.executePipeline(command);
                return;
            } catch (Exception e) {
                log.error("Consumer command {} executeMultiWrite error : {}", command, e.getMessage());
            }
        }
    }

    @Override
    public <T> T executeOnActiveClient(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients) {
        return executeActual(getExecuteClient(state.getActive(), clients), command);
    }

    @Override
    public <T> T executeOnNotActiveClient(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients) {
        // The not-active site is the other name, so with "dc1" active the command runs on "dc2".
        return executeActual(getExecuteClient(theOther(state.getActive()), clients), command);
    }

    @Override
    public <T> T executeOnLocalClient(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients) {
        return executeActual(getExecuteClient(state.getLocal(), clients), command);
    }

    @Override
    public <T> T executeOnRemoteClient(Function<RedisAdapter, T> command, Map<String, RedisAdapter> clients) {
        return executeActual(getExecuteClient(theOther(state.getLocal()), clients), command);
    }

    public <T> T executeActual(RedisAdapter client, Function<RedisAdapter, T> command) {
        return command.apply(client);
    }

    @Override
    public <R> R executePipeline(Function<Pipeline, R> command, Map<String, RedisAdapter> clients) {
        // The base pipeline runs only on the active site and returns that site's result.
        return getExecuteClient(state.getActive(), clients).executePipeline(command);
    }

    protected static RedisAdapter getExecuteClient(String name, Map<String, RedisAdapter> clients) {
        // A missing site name fails with DcsException instead of returning a null client.
        if (!clients.containsKey(name)) {
            throw new DcsException(String.format("there is not client: %s", name));
        }
        log.debug("choose: {}", name);
        return clients.get(name);
    }

    protected static String theOther(String name) {
        // Any name other than "dc1", including "dc2", maps to "dc1"; a null name throws
        // NullPointerException.
        return name.equals("dc1") ? "dc2" : "dc1";
    }

    public List<ThreadPoolExecutor> getAsyncRemoteWriteExecutor() {
        return asyncRemoteWriteExecutor;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public String getPersistDir() {
        return persistDir;
    }

    public void setPersistDir(String persistDir) {
        this.persistDir = persistDir;
    }

    protected State state;
    /**
     * One core and one max thread with an unbounded deque, so queued copies run one at a time in
     * the order they were submitted.
     */
    protected ThreadPoolExecutor multiWritePool = new ThreadPoolExecutor(1, 1, Integer.MAX_VALUE, TimeUnit.MICROSECONDS, new LinkedBlockingDeque<>());

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public ThreadPoolExecutor getMultiWritePool() {
        return multiWritePool;
    }

    public void setMultiWritePool(ThreadPoolExecutor multiWritePool) {
        this.multiWritePool = multiWritePool;
    }
}
