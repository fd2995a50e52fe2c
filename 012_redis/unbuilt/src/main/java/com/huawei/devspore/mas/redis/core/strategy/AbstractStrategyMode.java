/*
 * Shared plumbing for the multi-cluster read/write strategies. Subclasses pick target clients by
 * each client's location configuration (its active flag or signed distance) and use these helpers
 * to run a command directly, queue it on a per-key executor, or persist it to a file. hashKey maps
 * a key to an index in asyncRemoteWriteExecutor so that writes for one key land on the same
 * executor. executeAsyncNotPersist submits to that executor, wrapping the retry loop in
 * executeSingleCommand. When no executors are configured, subclasses call executeAsyncPersist
 * instead, and secondary pipelines go through the single-threaded multiWritePool with the same
 * retry rule.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.adapter.jedis.JedisAdapter;
import com.huawei.devspore.mas.redis.config.FileItem;
import com.huawei.devspore.mas.redis.exception.ConfigException;
import com.huawei.devspore.mas.redis.file.FileOperation;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Pipeline;

/**
 * Redis 多集群读写策略基类
 *
 */
public abstract class AbstractStrategyMode implements StrategyMode {

    private static final Logger log = LoggerFactory.getLogger(AbstractStrategyMode.class);
    // 异步多写线程池list
    protected List<ThreadPoolExecutor> asyncRemoteWriteExecutor = new ArrayList<>();
    // 重试次数
    protected int retry = 3;
    protected String persistDir = "/";
    // 线程池大小
    private static int length;
    /**
     * Keyed by location name; executeAsyncPersist looks up the file writer for the client's
     * location here.
     */
    protected Map<String, FileOperation> fileOperationMap = new HashMap<>();
    // 远程多写pipeline线程池
    protected ThreadPoolExecutor multiWritePool = new ThreadPoolExecutor(1, 1, Integer.MAX_VALUE,
            TimeUnit.MICROSECONDS, new LinkedBlockingDeque<>());

    /**
     * 获取异步写线程池数量
     *
     * @return 返回异步写线程池数量
     */
    public static int getLength() {
        // length is static, so the value set by the most recent configAsyncRemoteWriteExecutor
        // call on any instance is what every caller sees.
        return length;
    }

    /**
     * 使用hash算法将key转费后，转为线程池中的执行者的序号，确保顺序一致
     *
     * @param length 写入线程池大小
     * @param key    写入的key
     * @return 写入线程池的序号
     */
    public static int hashKey(int length, String key) {
        // A null key cannot be hashed, so it is routed by the clock instead and gets no per-key
        // ordering.
        if (key == null) {
            return randomKey(length);
        }

        // Java's % keeps the sign of the dividend: with length 4 and hashCode -7 this gives -3,
        // which the next step turns into 1. The same key always yields the same index, so its
        // writes stay on one executor in order. length must be positive, because zero throws
        // ArithmeticException.
        int ans = key.hashCode() % length;
        if (ans < 0) {
            ans += length;
        }
        return ans;
    }

    /**
     * 使用随机值路由到线程池的执行者中
     *
     * @param length 写入线程池大小
     * @return 写入线程池的序号
     */
    private static int randomKey(int length) {
        // The cast applies to the millisecond time before %, so the truncated int can be negative
        // and is shifted into range below.
        int ans = (int) System.currentTimeMillis() % length;
        if (ans < 0) {
            ans += length;
        }
        return ans;
    }

    /**
     * 异步非落盘
     *
     * @param runnable runnable
     */
    protected void executeAsyncNotPersist(int index, Runnable runnable) {
        // Only null is guarded here. index must be a valid position, which hashKey produces when
        // it is given this list's size.
        if (asyncRemoteWriteExecutor != null) {
            asyncRemoteWriteExecutor.get(index).execute(runnable);
        }
    }

    protected void executeAsyncPersist(String method, String key,
        Function<AbstractClient, ?> command, AbstractClient client)
        throws IllegalAccessException {
        FileItem item = new FileItem();
        item.setMethod(method);
        item.setKey(key);
        // Captures each declared field of the command object (for a lambda, its captured
        // arguments) into params, and records each value's runtime class name in the signature
        // list.
        Field[] fields = command.getClass().getDeclaredFields();
        item.setParams(new Object[fields.length]);
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                field.setAccessible(true);
                return null;
            });

            Object value = field.get(command);
            item.getParams()[i] = value;
            item.getSignature().add(value.getClass().getName());
        }
        // The file path is persistDir joined directly to the location name, so "/" and "dc2" give
        // "/dc2". fileOperationMap must hold an entry under that same name.
        String location = client.getLocationConfiguration().getName();
        fileOperationMap.get(location)
                .writeFile(String.format("%s%s", persistDir, location), item);
    }

    /**
     * 配置executor
     *
     * @param executor executor
     */
    public void configAsyncRemoteWriteExecutor(List<ThreadPoolExecutor> executor) {
        // A null list leaves both the current executors and length unchanged.
        if (executor != null) {
            asyncRemoteWriteExecutor = executor;
            length = executor.size();
        }
    }

    /**
     * 执行单条异步命令
     *
     * @param command 将执行的命令
     */
    protected <T> void executeSingleCommand(Function<AbstractClient, T> command,
            AbstractClient client) {
        // Attempts run while i <= retry, so the default retry of 3 allows up to four tries. Each
        // failure is only logged, and after the last one the command is dropped without any
        // exception reaching the caller.
        int i = 0;
        while (i <= retry) {
            try {
                command.apply(client);
                break;
            } catch (Exception e) {
                log.error("Function command {} executeWrite error : {}", command, e.getMessage());
            }
            i++;
        }
    }

    /**
     * 执行多条异步命令
     *
     * @param command pipeline命令
     */
    protected <R> void executePipelinedCommand(Function<Pipeline, R> command,
        JedisAdapter client) {
        // Follows the same retry rule as executeSingleCommand: up to retry + 1 pipeline runs, with
        // failures logged and swallowed.
        int i = 0;
        while (i <= retry) {
            try {
                client.executePipeline(command);
                break;
            } catch (Exception e) {
                log.error("Consumer command {} executeMultiWrite error : {}", command, e
                        .getMessage());
            }
            i++;
        }
    }

    /**
     * 在active的客户端上执行命令
     *
     * @param clients clients
     * @param command 将执行的方法
     */
    @Override
    public <T> T executeOnActiveClient(Collection<AbstractClient> clients,
            Function<AbstractClient, T> command) {
        // Returns the command's result from the first active client in iteration order; later
        // active clients are not touched.
        for (AbstractClient client : clients) {
            if (client.getLocationConfiguration().isActive()) {
                return command.apply(client);
            }
        }
        throw new ConfigException("executeOnActiveClient fail: there is not active client in "
                + "clients");
    }

    @Override
    public <T> T executeOnNotActiveClient(Collection<AbstractClient> clients,
            Function<AbstractClient, T> command) {
        for (AbstractClient client : clients) {
            if (!client.getLocationConfiguration().isActive()) {
                return command.apply(client);
            }
        }
        throw new ConfigException("executeOnNotActiveClient fail: there is not not-active client"
                + " in " + "clients");
    }

    @Override
    public <T> T executeOnNearestClient(Collection<AbstractClient> clients,
            Function<AbstractClient, T> command) {
        for (AbstractClient client : clients) {
            // A negative distance marks a nearby client, and a positive one (below) marks a remote
            // client. A client with distance 0 matches neither finder.
            if (client.getLocationConfiguration().getDistance() < 0) {
                return command.apply(client);
            }
        }
        throw new ConfigException("executeOnNearestClient fail: there is not nearest client in "
                + "clients");
    }

    @Override
    public <T> T executeOnRemoteClient(Collection<AbstractClient> clients,
            Function<AbstractClient, T> command) {
        for (AbstractClient client : clients) {
            if (client.getLocationConfiguration().getDistance() > 0) {
                return command.apply(client);
            }
        }
        throw new ConfigException("executeOnRemoteClient fail: there is not remote client in "
                + "clients");
    }

    /**
     * 获取远程异步多写线程池
     *
     * @return 远程异步多写线程池
     */
    public List<ThreadPoolExecutor> getAsyncRemoteWriteExecutor() {
        return asyncRemoteWriteExecutor;
    }

    /**
     * 获取重试次数
     *
     * @return 重试次数
     */
    public int getRetry() {
        return retry;
    }

    /**
     * 设置重试次数
     *
     * @param retry 重试次数
     */
    public void setRetry(int retry) {
        this.retry = retry;
    }

    public String getPersistDir() {
        return persistDir;
    }

    public void setPersistDir(String persistDir) {
        this.persistDir = persistDir;
    }

    public Map<String, FileOperation> getFileOperationMap() {
        return fileOperationMap;
    }

    public void setFileOperationMap(Map<String, FileOperation> fileOperationMap) {
        this.fileOperationMap = fileOperationMap;
    }

    public ThreadPoolExecutor getMultiWritePool() {
        return multiWritePool;
    }

    public void setMultiWritePool(ThreadPoolExecutor multiWritePool) {
        this.multiWritePool = multiWritePool;
    }

}
