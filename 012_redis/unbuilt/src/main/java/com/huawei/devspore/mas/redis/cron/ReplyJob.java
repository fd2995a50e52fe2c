/*
 * Runnable that, on each run, asks FileOperation for the files under the given directory that need
 * replay and hands all of them, with the Redis configuration, to Replay.batchReplay in one call;
 * an empty list skips the call.
 */
package com.huawei.devspore.mas.redis.cron;

import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.file.FileOperation;
import com.huawei.devspore.mas.redis.file.Replay;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReplyJob implements Runnable {

    private final static Logger log = LoggerFactory.getLogger(ReplyJob.class);

    private String dir;
    private MasRedisConfiguration configuration;

    public ReplyJob(String dir, MasRedisConfiguration configuration) {
        this.dir = dir;
        this.configuration = configuration;
    }

    /**
     * SneakyThrows lets checked exceptions from the file calls leave run without a throws clause;
     * under a fixed-rate or fixed-delay schedule such an exception ends all later runs.
     */
    @SneakyThrows
    @Override
    public void run() {
        String[] filenames = FileOperation.fileListNeedReplay(dir);
        if (filenames.length == 0) {
            return;
        }
        log.info("start replay redis file size: {}", filenames.length);
        Replay.batchReplay(configuration, filenames);
    }
}
