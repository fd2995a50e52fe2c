/*
 * Appends FileItem records as JSON lines to rolling files named path-createTime-0.dat, and lists
 * the finished files in a directory for replay. writeFile opens a file on first use or once the
 * current one is a minute old, and flushes by line count or after ten seconds. For each instance,
 * a timer on a shared two-thread pool calls closeWriter every five seconds. closeWriter flushes,
 * and it closes a writer that writeFile has not flushed for a minute. Both methods lock the
 * instance, so the writer and its counters change only under that lock.
 */
package com.huawei.devspore.mas.redis.file;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.devspore.mas.redis.config.FileItem;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.NoArgsConstructor;
import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Redis写入实现
 */
@NoArgsConstructor
public class FileOperation {
    private static final Logger log = LoggerFactory.getLogger(FileOperation.class);

    public final static int MAX_LINE = 1024 * 1024;

    public static final String SUFFIX = ".dat";

    public static final String DELIMITER = "-";

    public static final String DEFAULT_VERSION = "0";

    /**
     * Serves as the rollover age in writeFile and the idle time in closeWriter. Plus ten seconds,
     * it is also the age under which a group's newest file is left out of replay.
     */
    public static final long FILE_TIMESTAMP_GAP_MILLIONS = 60 * 1000;

    public static final long FILE_CLOSE_CHECK_TIMESTAMP_GAP_MILLIONS = 5000;

    public static final long FLUSH_GAP_MILLIONS = 10 * 1000;

    public static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Null before the first write and after closeWriter closes an idle file.
     */
    private BufferedWriter fileWriter = null;

    private long lineIndex;

    private long lastCreateTime;

    /**
     * Starts at 0, so the first write always flushes.
     */
    private long lastFlushTime;

    private final static ScheduledExecutorService SCHEDULED_EXECUTOR_SERVICE = new ScheduledThreadPoolExecutor(2);

    {
        // Runs once per instance and adds to the shared pool a task that holds this instance.
        SCHEDULED_EXECUTOR_SERVICE.scheduleWithFixedDelay(
            this::closeWriter, FILE_CLOSE_CHECK_TIMESTAMP_GAP_MILLIONS,
            FILE_CLOSE_CHECK_TIMESTAMP_GAP_MILLIONS, TimeUnit.MILLISECONDS);
    }

    public synchronized void closeWriter() {
        if (fileWriter == null) {
            return;
        }
        // Buffered lines reach the file within one check interval.
        try {
            fileWriter.flush();
        } catch (IOException e) {
            log.error("schedule: fileWriter flush", e);
        }
        // lastFlushTime moves only in writeFile, so the flush above does not delay the close.
        if (System.currentTimeMillis() > lastFlushTime + FILE_TIMESTAMP_GAP_MILLIONS) {
            try {
                fileWriter.close();
                fileWriter = null;
                log.info("schedule close redis fileWriter");
            } catch (IOException e) {
                log.error("schedule: fileWriter close", e);
            }
        }
    }

    /**
     * write file
     *
     * @param path file path
     * @param content item data
     */
    @SneakyThrows
    public synchronized void writeFile(String path, FileItem content) {
        if (fileWriter == null || isShouldNewFile()) {
            if (fileWriter != null) {
                fileWriter.close();
            }
            // Must be set before createFile, which puts it in the new file name.
            lastCreateTime = System.currentTimeMillis();
            lineIndex = 0;
            fileWriter = new BufferedWriter(new FileWriter(new File(createFile(path)).getCanonicalFile(), true));
        }
        fileWriter.write(MAPPER.writeValueAsString(content));
        fileWriter.newLine();
        lineIndex = (lineIndex + 1) & 0x000003FF; // fast lineIndex % 1024
        if (lineIndex == 1023 || System.currentTimeMillis() > lastFlushTime + FLUSH_GAP_MILLIONS) {
            fileWriter.flush();
            lastFlushTime = System.currentTimeMillis();
        }
    }

    /**
     * condition of new create file
     *
     * @return true or false
     */
    private boolean isShouldNewFile() {
        // A writer created at time T is replaced by the first write after T + 60000 ms.
        return lineIndex > MAX_LINE || System.currentTimeMillis() > lastCreateTime + FILE_TIMESTAMP_GAP_MILLIONS;
    }

    /**
     * create redis operation file
     *
     * @param originPath redis operation file path
     * @return new path
     */
    @SneakyThrows
    public String createFile(String originPath) {
        List<String> nameItem = new ArrayList<>();
        nameItem.add(originPath);
        nameItem.add(String.valueOf(lastCreateTime));
        nameItem.add(DEFAULT_VERSION);

        // Example: originPath /data/dc1 and lastCreateTime 1234567890123 give
        // /data/dc1-1234567890123-0.dat, which matches both patterns in Replay.
        String path = String.join(DELIMITER, nameItem) + SUFFIX;
        File file = new File(path).getCanonicalFile();
        if (file.exists()) {
            // An existing file of that name is reused, and writeFile appends to it.
            return path;
        }
        if (file.createNewFile()) {
            return path;
        } else {
            throw new ConfigException(String.format("create file fail, file name: %s", path));
        }
    }

    /**
     * get need replay files
     *
     * @param dir redis operation file dir
     * @return need replay files
     * @throws IOException cannot access file exception
     */
    public static String[] fileListNeedReplay(String dir) throws IOException {
        String[] filenames = new File(dir).getCanonicalFile().list();
        String[] totalFilenames = new String[0];
        Predicate<String> fileFilter = item -> Replay.RELATIVE_PATTERN.matcher(item).matches();
        // list returns null if dir is not a readable directory, which gives an empty result.
        if (filenames == null) {
            return totalFilenames;
        }
        List<String> matchFile =
                Arrays.stream(filenames).filter(fileFilter).collect(Collectors.toList());
        if (!matchFile.isEmpty()) {
            Map<String, List<String>> stringListMap = matchFile.stream().collect(
                    Collectors.groupingBy(item -> item.substring(0, "dc1".length())));
            Set<String> needRemove = new HashSet<>();
            final int timestampLength = 13;
            stringListMap.values().forEach(item -> {
                // Within a group, names differ first in the fixed-width timestamp, so the string
                // maximum is the newest file; equal timestamps compare the version text as
                // strings.
                String latest = item.stream().max(String::compareTo).get();
                int startIndex = latest.indexOf('-') + 1;
                // A newest file created within the last 70 s (the rollover minute plus ten
                // seconds) may still be written to, so it is skipped.
                if (Long.parseLong(latest.substring(startIndex, startIndex + timestampLength))
                        > System.currentTimeMillis() - (FILE_TIMESTAMP_GAP_MILLIONS + 10000)) {
                    needRemove.add(latest);
                }
            });
            totalFilenames = new String[matchFile.size() - needRemove.size()];
            int index = 0;
            for (String filename : matchFile) {
                if (!needRemove.contains(filename)) {
                    // dir is prefixed as given, so it needs a trailing slash, and Replay.parse
                    // needs a slash before the name.
                    totalFilenames[index++] = dir.concat(filename);
                }
            }
        }
        return totalFilenames;
    }

    @SneakyThrows
    public static void mkdirs(String dir) {
        File file = new File(dir).getCanonicalFile();
        if (file.exists()) {
            return;
        }
        // Only success is logged; a false result is ignored.
        if (file.mkdirs()) {
            log.info("mkdir success{}", dir);
        }
    }
}
