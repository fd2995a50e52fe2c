/*
 * Writes go synchronously to the first active cluster. A background task then forwards a
 * comma-joined text form of the command to Kafka, using the producer registered under that
 * cluster's location name. Once a send fails, that location is marked unhealthy in
 * producerStateMap, and the affected Redis keys are recorded in object storage instead,
 * deduplicated through redisKeyMap. Reads and pipelines are inherited unchanged from
 * LocalReadSingleWrite. initProducerState must run after producerMap is set and before the first
 * write, because the background task reads producerStateMap.
 */
package com.huawei.devspore.mas.redis.core.strategy;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.exception.ConfigException;
import com.huaweicloud.devspore.storage.core.AbstractStorageClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本机读本地单写，写命令异步发送到kafka
 * <p>
 * 发送kafka失败时，将写入的key记录到存储
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DoubleWriteKafka extends LocalReadSingleWrite {
    private static final Logger log = LoggerFactory.getLogger(DoubleWriteKafka.class);
    public static final String DOUBLE_WRITE_KAFKA = "double-write-kafka";
    /**
     * A single worker forwards commands in submission order. Once 200000 tasks are queued, each
     * further task is only logged and its forwarding is dropped.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            60, TimeUnit.SECONDS, new ArrayBlockingQueue<>(200000), (r, executor) -> {
            log.error("reject double write to kafka");
    });
    private ConcurrentMap<String, KafkaProducer<String, String>> producerMap;
    /**
     * Holds the keys already recorded in storage and is used as a set; its values are always empty
     * strings.
     */
    private ConcurrentMap<String, String> redisKeyMap = new ConcurrentHashMap<>();
    /**
     * Per-location health flag: true means send to Kafka, and false means go straight to storage.
     * Only initProducerState sets flags back to true.
     */
    private ConcurrentMap<String, Boolean> producerStateMap;
    private AbstractStorageClient storageClient;

    public void initProducerState() {
        producerStateMap = new ConcurrentHashMap<>();
        producerMap.forEach((name, producer) -> {
            producerStateMap.put(name, true);
        });
    }

    @Override
    public String getName() {
        return DOUBLE_WRITE_KAFKA;
    }

    @Override
    public <T> T executeWrite(Function<AbstractClient, T> command,
            Collection<AbstractClient> clients, String method, String key) {
        T result = null;
        String activeName = null;
        // Only the first active client is written. If no client is active, nothing is written or
        // forwarded and the exception below is thrown.
        for (AbstractClient client : clients) {
            if (client.getLocationConfiguration().isActive()) {
                result = command.apply(client);
                activeName = client.getLocationConfiguration().getName();
                break;
            }
        }
        if (activeName == null) {
            throw new ConfigException("executeWrite fail: there is not active client in clients");
        }
        // The copy is needed because the lambda may only capture effectively final locals.
        String finalActiveName = activeName;
        executor.execute(() -> {
            // Parsing happens on the worker thread, after the Redis write has already returned to
            // the caller.
            Object[] params = parseCommand(command);
            // A location with no flag is treated as healthy.
            if (producerStateMap.getOrDefault(finalActiveName, true)) {
                // 只要出现发送到kafka失败，就发送到存储
                redisKeyMap.clear();
                ProducerRecord<String, String> record = new ProducerRecord<>("dcs-double-write-topic", key,
                        serializeCommand(method, params));
                // The callback runs once the send completes. A non-null exception flips the
                // location to unhealthy and records this write's keys, so later writes skip Kafka.
                producerMap.get(finalActiveName).send(record, (metadata, exception) -> {
                    if (exception == null) {
                        return;
                    }
                    log.error("send to kafka fail, start send to storage");
                    producerStateMap.put(finalActiveName, false);
                    sendStorage(finalActiveName, key, method, params);
                });
            } else {
                sendStorage(finalActiveName, key, method, params);
            }
        });
        return result;
    }

    private <T> Object[] parseCommand(Function<AbstractClient, T> command) {
        // Reads the command object's declared fields in the order getDeclaredFields returns them.
        // A field that cannot be read is logged and left null in the array.
        Field[] fields = command.getClass().getDeclaredFields();
        Object[] params = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                field.setAccessible(true);
                return null;
            });
            try {
                params[i] = field.get(command);
            } catch (IllegalAccessException e) {
                log.error("", e);
            }
        }
        return params;
    }

    private void sendStorage(String finalActiveName, String key, String method, Object[] params) {
        Set<String> redisKeys = new HashSet<>();
        // For eval, params[1] is taken as the key count and params[2] as the key array: params
        // {script, 2, ["a","b","c"]} record "a" and "b". With two or fewer params, nothing is
        // recorded.
        if ("eval".equals(method)) {
            if (params.length <= 2) {
                return;
            }
            int keyCount = (int) params[1];
            redisKeys.addAll(Arrays.asList((String[]) params[2]).subList(0, keyCount));
        } else {
            redisKeys.add(key);
        }
        // A key is written to storage only if it is not already in redisKeyMap, so repeated
        // failures for one key add a single line until the map is cleared.
        for (String redisKey : redisKeys) {
            if (!redisKeyMap.containsKey(redisKey)) {
                writeKey(finalActiveName, redisKey);
                redisKeyMap.put(redisKey, "");
            }
        }
    }

    private void writeKey(String finalActiveName, String key) {
        try {
            // The object name is the time shifted right by 16 bits, giving buckets of 65536 ms.
            // For example, 1,000,000 ms gives 15, so keys recorded within the same bucket target
            // the same object name. The content is the key followed by the platform line
            // separator.
            storageClient.put(finalActiveName, String.valueOf(System.currentTimeMillis() >> 16),
                    new ByteArrayInputStream(key.concat(System.lineSeparator()).getBytes(StandardCharsets.UTF_8)), true);
            redisKeyMap.putIfAbsent(key, "");
        } catch (IOException e) {
            // A storage failure is only logged here; sendStorage adds the key to redisKeyMap
            // regardless, so the key is not written again.
            log.error("put into storage fail: ", e);
        }
    }

    private String serializeCommand(String method, Object... args) {
        // Produces the method name followed by each argument's String.valueOf form,
        // comma-separated. For example, "set" with "k" and "v" gives "set,k,v", and a null
        // argument appears as "null".
        StringBuilder result = new StringBuilder(method);
        for (Object arg : args) {
            result.append(",");
            result.append(arg);
        }
        return result.toString();
    }
}
