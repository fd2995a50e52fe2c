/*
 * Runs background jobs per Kafka producer that move Redis keys listed in storage files into Kafka.
 * start schedules three jobs for every producer name: a health check, a compaction and a replay.
 * The shared producer state map decides which of them acts: replay only while the producer is
 * marked true, the check and compaction only while it is false, and a passing check is what sets
 * it back to true. Replay reads each file's keys in name order, fetches each key's TTL, type and
 * value from the Redis client of the same name, sends one record per key and deletes the file once
 * all sends are confirmed. Compaction merges batches of older files into deduplicated "compact"
 * files. When storage is shared, both run only under a Redis SET NX lock keyed by that name.
 */
package com.huawei.devspore.mas.redis.cron;

import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.core.strategy.DoubleWriteKafka;
import com.huawei.devspore.mas.redis.exception.DcsException;
import com.huaweicloud.devspore.storage.core.DirInfo;
import com.huaweicloud.devspore.storage.core.FileInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.params.SetParams;

public class KafkaReplayJob {
        private static final Logger log = LoggerFactory.getLogger(KafkaReplayJob.class);

        /**
         * The reply Redis gives when the SET took effect; with NX an already held key gives no OK,
         * so lock returns false.
         */
        private static final String OK = "OK";
        private static final String LOCK = "lock";
        /**
         * The lock frees itself after 70 seconds, so a holder that stops before unlock blocks
         * other instances for at most that long; this is longer than the 60-second compaction and
         * 20-second replay periods.
         */
        private static final long EXPIRE_SECOND = 70;
        /**
         * Used as a bit shift on milliseconds, not as seconds: millis >> 16 equals millis / 65536,
         * so names built from it change every 65,536 ms (about 65.5 s).
         */
        public static final int FILE_GAP_SECONDS = 16;
        /**
         * Together with MAX_COMPACT_TIMES_PER_ROUND, at most 4 × 5 = 20 files are merged per
         * compaction run.
         */
        private static final int COMPACT_BATCH_SIZE = 5;
        private static final int MAX_COMPACT_TIMES_PER_ROUND = 4;
        private static final int COMPACT_DURATION_SECONDS = 60;
        private static final int REPLAY_DURATION_SECONDS = 20;
        private static final int CHECK_DURATION_SECONDS = 30;

        private final DoubleWriteKafka doubleWriteKafka;
        /**
         * Searched by location-configuration name; the producer name doubles as the Redis client
         * name, the lock key and the storage directory name.
         */
        private final Collection<AbstractClient> clients;

        /**
         * 开启定时任务
         *
         */
        public void start() {
                // Each task catches everything because a fixed-rate task that throws is never run
                // again by the executor; the check starts at once, compaction and replay after 5
                // seconds.
                doubleWriteKafka.getProducerMap().forEach((name, producer) -> {
                        // check job
                        SchedulerManager.addFixRateJob(() -> {
                                try {
                                        kafkaCheckJob(name);
                                } catch (Exception e) {
                                        log.error("kafka check fail: {}", name, e);
                                }
                        }, 0, CHECK_DURATION_SECONDS, TimeUnit.SECONDS);

                        // compact job
                        SchedulerManager.addFixRateJob(() -> {
                                try {
                                        compactJob(name);
                                } catch (Exception e) {
                                        log.error("compact fail: {}", name, e);
                                }
                        }, 5, COMPACT_DURATION_SECONDS, TimeUnit.SECONDS);

                        // replay job
                        SchedulerManager.addFixRateJob(() -> {
                                try {
                                        kafkaReplayJob(name);
                                } catch (Exception e) {
                                        log.error("kafka replay fail: {}", name, e);
                                }
                        }, 5, REPLAY_DURATION_SECONDS, TimeUnit.SECONDS);
                });
        }

        public KafkaReplayJob(
                        DoubleWriteKafka doubleWriteKafka,
                        Collection<AbstractClient> clients) {
                this.doubleWriteKafka = doubleWriteKafka;
                this.clients = clients;
        }

        public void kafkaCheckJob(String producerName) {
                log.info("check {}", producerName);
                // An empty state map means no producer is tracked, so there is nothing to check.
                if (doubleWriteKafka.getProducerStateMap().isEmpty()) {
                        return;
                }
                // A producer already marked healthy needs no check.
                if (doubleWriteKafka.getProducerStateMap().get(producerName)) {
                        return;
                }

                log.info("start health check: {}", producerName);
                if (checkHealth(producerName)) {
                        // From their next runs, replay starts acting for this name and compaction
                        // stops.
                        doubleWriteKafka.getProducerStateMap().put(producerName, true);
                        log.info("checkHealth: {} recovered", producerName);
                }
                log.info("finish health check: {}", producerName);
        }

        @SuppressWarnings("rawtypes")
        boolean checkHealth(String producerName) {
                try {
                        // partitionsFor fetches the topic's metadata from the brokers and throws
                        // when it cannot; any success counts as healthy.
                        KafkaProducer kafkaProducer = (KafkaProducer) doubleWriteKafka.getProducerMap().get(producerName);
                        kafkaProducer.partitionsFor("dcs-double-write-topic");
                        return true;
                } catch (Exception e) {
                        log.error("checkHealth: {} not available", producerName, e);
                }
                return false;
        }

        public void kafkaReplayJob(String producerName) {
                // kafka 双写
                if (doubleWriteKafka.getProducerStateMap().isEmpty()) {
                        return;
                }
                // Replay acts only while the producer is marked healthy, the opposite condition to
                // compaction.
                if (!doubleWriteKafka.getProducerStateMap().get(producerName)) {
                        return;
                }
                if (doubleWriteKafka.getStorageClient() != null) {
                        log.info("start replay: {}", producerName);
                        // With unshared storage no lock is taken; with shared storage an instance
                        // that loses the lock skips this round without logging it.
                        if (!doubleWriteKafka.getStorageClient().isShared() || lock(producerName)) {
                                try {
                                        replayJob(producerName);
                                } catch (IOException e) {
                                        log.error("replay fail: {}", producerName, e);
                                } finally {
                                        // The lock was only taken for shared storage, so only then
                                        // is it released.
                                        if (doubleWriteKafka.getStorageClient().isShared()) {
                                                unlock(producerName);
                                        }
                                }
                        }
                        log.info("finish replay: {}", producerName);
                }
        }

        public void compactJob(String producerName) {
                if (doubleWriteKafka.getProducerStateMap().isEmpty()) {
                        return;
                }
                // Compaction acts only while the producer is marked unhealthy, that is, while
                // replay is not acting.
                if (doubleWriteKafka.getProducerStateMap().get(producerName)) {
                        return;
                }
                if (doubleWriteKafka.getStorageClient() != null) {
                        if (!doubleWriteKafka.getStorageClient().isShared() || lock(producerName)) {
                                try {
                                        log.info("start compact: {}", producerName);
                                        compact(producerName);
                                } catch (Exception e) {
                                        log.error("compact fail {}", producerName, e);
                                } finally {
                                        if (doubleWriteKafka.getStorageClient().isShared()) {
                                                unlock(producerName);
                                        }
                                }
                                log.info("finish compact: {}", producerName);
                        }
                }
        }

        public void compact(String name) throws IOException {
                DirInfo dirInfo = doubleWriteKafka.getStorageClient().list(name, false);
                if (dirInfo == null) {
                        return;
                }

                // Files already ending in "compact" are left out, so merge outputs are never
                // merged again.
                List<FileInfo> disposeFiles = dirInfo.getFileInfos().stream()
                                .filter(fileInfo -> !fileInfo.getFilename().endsWith("compact"))
                                .sorted(Comparator.comparing(FileInfo::getFilename))
                                .collect(Collectors.toList());
                // The -1 always keeps the last file in name order out of every batch, and only
                // full batches of 5 are taken: 12 files give 11 / 5 = 2 batches (files 0–9,
                // leaving 10 and 11); 5 files give 4 / 5 = 0; 30 files give min(29 / 5, 4) = 4
                // batches.
                for (int i = 0; i < Math.min((disposeFiles.size() - 1) / COMPACT_BATCH_SIZE,
                                MAX_COMPACT_TIMES_PER_ROUND); i++) {
                        List<InputStream> inputStreams = new ArrayList<>(COMPACT_BATCH_SIZE);
                        for (int j = 0; j < COMPACT_BATCH_SIZE; j++) {
                                // Batch i covers positions i*5 to i*5+4; for i = 1, j = 3 this
                                // opens file 8.
                                inputStreams.add(doubleWriteKafka.getStorageClient()
                                                .get(disposeFiles.get(i * COMPACT_BATCH_SIZE + j).getDirPath(),
                                                                disposeFiles.get(i * COMPACT_BATCH_SIZE + j)
                                                                                .getFilename())
                                                .getInputStream());
                        }
                        // All five files go into one set, so a key logged in several of them is
                        // kept once.
                        Set<String> keySet = read(inputStreams);
                        // The streams are closed only after read has consumed them fully; a close
                        // failure is logged and does not stop the batch.
                        inputStreams.forEach(inputStream -> {
                                try {
                                        inputStream.close();
                                } catch (IOException e) {
                                        log.error("close file fail", e);
                                }
                        });
                        // The merged file takes the batch's first name plus "compact", so replay,
                        // which also sorts by name, meets the merged keys near where that batch
                        // stood.
                        try (InputStream inputStream = writeKeys(keySet)) {
                                doubleWriteKafka.getStorageClient().put(
                                                disposeFiles.get(i * COMPACT_BATCH_SIZE).getDirPath(),
                                                disposeFiles.get(i * COMPACT_BATCH_SIZE).getFilename()
                                                                .concat("compact"),
                                                inputStream, false);
                        }
                        // The originals are deleted only after put returns; if put throws, they
                        // stay and the next run merges them again.
                        for (int j = 0; j < COMPACT_BATCH_SIZE; j++) {
                                doubleWriteKafka.getStorageClient().delete(
                                                disposeFiles.get(i * COMPACT_BATCH_SIZE + j).getDirPath(),
                                                disposeFiles.get(i * COMPACT_BATCH_SIZE + j).getFilename());
                        }
                }
                // Puts an empty file named for the current time bucket whether or not any batch
                // ran; for example 131,072 ms >> 16 gives "2".
                doubleWriteKafka.getStorageClient().put(name,
                                String.valueOf(System.currentTimeMillis() >> FILE_GAP_SECONDS),
                                new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8)), true);
        }

        public void replayJob(String name) throws IOException {
                DirInfo dirInfo = doubleWriteKafka.getStorageClient().list(name, false);
                // A missing or empty directory means nothing to replay.
                if (dirInfo == null || dirInfo.getFileInfos().size() < 1) {
                        return;
                }
                // Compacted and plain files are both replayed, in name order.
                List<FileInfo> disposeFiles = dirInfo.getFileInfos().stream()
                                .sorted(Comparator.comparing(FileInfo::getFilename))
                                .collect(Collectors.toList());
                for (FileInfo disposeFile : disposeFiles) {
                        try (InputStream inputStream = doubleWriteKafka.getStorageClient()
                                        .get(disposeFile.getDirPath(), disposeFile.getFilename()).getInputStream()) {
                                Set<String> keySet = read(inputStream);
                                syncValueToKafka(name, keySet);
                                // The file is deleted only after syncValueToKafka returns, which
                                // waits for every send; an exception keeps this file, stops the
                                // loop and leaves later files for a following run.
                                doubleWriteKafka.getStorageClient().delete(disposeFile.getDirPath(),
                                                disposeFile.getFilename());
                        }
                }
        }

        @SuppressWarnings("unchecked")
        private void syncValueToKafka(String clientName, Set<String> keySet) {
                KafkaProducer<String, String> producer = (KafkaProducer<String, String>) doubleWriteKafka.getProducerMap().get(clientName);
                AbstractClient client = null;
                // The loop has no break, so if several clients share the name, the last one is
                // used.
                for (AbstractClient realClient : clients) {
                        if (realClient.getLocationConfiguration().getName().equals(clientName)) {
                                client = realClient;
                        }
                }
                if (client == null) {
                        throw new DcsException(String.format("there is not redis name is %s", clientName));
                }
                // One map is reused for all keys; each pass overwrites key, ttl and value before
                // sending, so nothing carries over from the previous key.
                Map<String, String> content = new HashMap<>();
                List<Future<RecordMetadata>> futures = new ArrayList<>();
                for (String key : keySet) {
                        content.put("key", key);
                        // The TTL reply is sent as its decimal text.
                        content.put("ttl", client.ttl(key).toString());
                        String type = client.type(key);
                        // Matches the type names Redis reports; any other reply ends the sync with
                        // an exception, so the file being replayed is kept.
                        switch (type) {
                                case "string":
                                        content.put("value", client.get(key));
                                        break;
                                case "set":
                                        content.put("value", client.smembers(key).toString());
                                        break;
                                case "hash":
                                        content.put("value", client.hgetAll(key).toString());
                                        break;
                                case "list":
                                        content.put("value", client.lrange(key, 0L, -1L).toString());
                                        break;
                                case "zset":
                                        // Sorted sets are sent as their members with their scores;
                                        // a geo set's scores hold its positions.
                                        content.put("value", client.zrangeWithScores(key, 0L, -1L).toString());
                                        break;
                                default:
                                        throw new DcsException(
                                                        String.format("unsupported type for double write kafka: type: %s, key: %s",
                                                                        type, key));
                        }
                        // Sends are asynchronous; the record key is the Redis key, so Kafka's
                        // default partitioner places all records for one key in the same
                        // partition.
                        futures.add(producer.send(new ProducerRecord<>("dcs-double-write-topic", key, content.toString())));
                }
                // Waits for every send; the first failure throws, and records already delivered
                // are sent again when the file is retried.
                for (Future<RecordMetadata> future : futures) {
                        try {
                                future.get();
                        } catch (InterruptedException e) {
                                // Restores the interrupt flag that catching InterruptedException
                                // cleared.
                                Thread.currentThread().interrupt();
                                throw new DcsException(String.format("send to kafka interrupted: %s", clientName));
                        } catch (ExecutionException e) {
                                throw new DcsException(String.format("send to kafka fail: %s, %s", clientName, e.getMessage()));
                        }
                }
        }

        /**
         * Runs SET name "lock" EX 70 NX on the first client with that name and returns true only
         * on OK; a Redis error returns false so the round is skipped, and no matching client
         * throws DcsException. The same key guards both compaction and replay of this name.
         */
        public boolean lock(String name) {
                for (AbstractClient client : clients) {
                        if (client.getLocationConfiguration().getName().equals(name)) {
                                try {
                                        return OK.equals(client.set(name, LOCK,
                                                        SetParams.setParams().ex(EXPIRE_SECOND).nx()));
                                } catch (Exception e) {
                                        log.error("lock {} fail.", name, e);
                                        return false;
                                }
                        }
                }
                throw new DcsException(String.format("lock fail: not a redis name is %s", name));
        }

        /**
         * Deletes the lock key on the first client with that name whose DEL succeeds; a failure is
         * logged and the search goes on, and if no client deletes it the method throws, though the
         * key still expires after 70 seconds.
         */
        public void unlock(String name) {
                for (AbstractClient client : clients) {
                        if (client.getLocationConfiguration().getName().equals(name)) {
                                try {
                                        client.del(name);
                                        return;
                                } catch (Exception e) {
                                        log.error("unlock {} fail.", name, e);
                                }
                        }
                }
                throw new DcsException(String.format("unlock fail: not a redis name is %s", name));
        }

        /**
         * Collects the lines of every stream into one set; lines() splits on \n, \r or \r\n, so
         * the platform separator written by writeKeys reads back correctly. The reader wrappers
         * are not closed here; callers close the underlying streams.
         */
        private static Set<String> read(Collection<InputStream> inputStreams) {
                Set<String> keySet = new HashSet<>();
                inputStreams.stream()
                                .map(inputStream -> new BufferedReader(
                                                new InputStreamReader(inputStream, StandardCharsets.UTF_8)))
                                .flatMap(BufferedReader::lines)
                                .forEach(keySet::add);
                return keySet;
        }

        /**
         * Single-stream form used by replay.
         */
        private static Set<String> read(InputStream inputStream) {
                return read(Collections.singleton(inputStream));
        }

        /**
         * Writes one key per line in the set's iteration order; an empty set gives zero bytes,
         * which read turns back into an empty set.
         */
        private static InputStream writeKeys(Set<String> keys) {
                StringBuilder buffer = new StringBuilder();
                for (String line : keys) {
                        buffer.append(line);
                        buffer.append(System.lineSeparator());
                }
                return new ByteArrayInputStream(buffer.toString().getBytes(StandardCharsets.UTF_8));
        }
}
