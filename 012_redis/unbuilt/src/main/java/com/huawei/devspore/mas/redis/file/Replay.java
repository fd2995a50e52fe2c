/*
 * Replays recorded AbstractClient calls from files written by FileOperation against the Redis
 * servers in the configuration. batchReplay groups file names by the Redis name parsed from each
 * and builds one client per name. It replays each group's files oldest first and stops at the
 * first file that fails. replay calls each JSON line's method by reflection. On failure it copies
 * the lines not yet applied to the same name with the version raised by one, then deletes the
 * source.
 */
package com.huawei.devspore.mas.redis.file;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.devspore.mas.redis.adapter.AbstractClient;
import com.huawei.devspore.mas.redis.adapter.RedisClientFactory;
import com.huawei.devspore.mas.redis.config.FileItem;
import com.huawei.devspore.mas.redis.config.LocationConfiguration;
import com.huawei.devspore.mas.redis.config.MasRedisConfiguration;
import com.huawei.devspore.mas.redis.config.loader.MasRedisConfigurationLoader;
import com.huawei.devspore.mas.redis.exception.ConfigException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Replay {
    private static final Logger log = LoggerFactory.getLogger(Replay.class);

    /**
     * Matches bare names as FileOperation writes them, such as dc1-1234567890123-0.dat: a dc1 or
     * dc2 prefix, a 13-digit timestamp and a version.
     */
    public static final Pattern RELATIVE_PATTERN = Pattern.compile("(dc[12])-([0-9]{13})-([0-9]*)\\.dat");

    /**
     * Groups are dir (ending at a slash), redisName, fileIndex and version;
     * /data/dc1-1234567890123-0.dat gives /data/, dc1, 1234567890123 and 0.
     */
    public static final Pattern PATTERN = Pattern.compile("(.*/)(.*)?-(.*)?-(.*)?\\.dat");

    public static void batchReplay(String yamlConfigPath, String... filenames) throws IOException {
        File yamlFile = new File(yamlConfigPath).getCanonicalFile();
        MasRedisConfiguration configuration = MasRedisConfigurationLoader.load(yamlFile);
        batchReplay(configuration, filenames);
    }

    public static void batchReplay(MasRedisConfiguration configuration, String... filenames) {
        Map<String, List<String>> redis2file = new HashMap<>();
        for (String filename : filenames) {
            FilenameInfo filenameInfo = parse(filename);
            // Files are keyed by the redisName part, which is also looked up as a server name in
            // the configuration.
            redis2file.putIfAbsent(filenameInfo.getRedisName(), new ArrayList<>());
            redis2file.get(filenameInfo.getRedisName()).add(filename);
        }
        redis2file.forEach((key, value) -> {
            AbstractClient client = null;
            try {
                // Any exception while building the client skips only this group; return leaves the
                // lambda for the next entry.
                client = RedisClientFactory.createAbstractRedisClient(
                        configuration.getRedis().getServers().get(key),
                        LocationConfiguration.builder().name(key).build());
            } catch (Exception e) {
                log.error("create redis client fail: redis name - {}", key, e);
                return;
            }
            // For names in one directory, fixed-width timestamps make name order the creation
            // order, so calls run in the order they were written.
            Collections.sort(value);
            for (String file : value) {
                try {
                    // A failed file stops the group, so later calls do not run ahead of its
                    // leftover lines; an exception thrown out of replay is only logged, and the
                    // next file runs.
                    if (!replay(file, client)) {
                        break;
                    }
                } catch (Exception e) {
                    log.error("file {} replay error : {}", file, e.getMessage());
                }
            }
        });
    }

    public static boolean replay(String fileName, AbstractClient client) throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        FileItem item;
        // Counts lines whose call completed; failDispose skips this many lines.
        AtomicInteger lineIndex = new AtomicInteger(0);
        AtomicInteger interrupted = new AtomicInteger(0);
        try (BufferedReader br = new BufferedReader(new FileReader(new File(fileName).getCanonicalFile()))) {
            String line;
            while ((line = br.readLine()) != null && interrupted.get() == 0) {
                item = objectMapper.readValue(line, FileItem.class);
                // Each signature entry is loaded with Class.forName, so primitive names such as
                // int are not found and end the file as a failure.
                Class[] types = new Class[item.getSignature().size()];
                for (int i = 0; i < types.length; i++) {
                    types[i] = Class.forName(item.getSignature().get(i));
                }
                // Only public methods of AbstractClient with exactly these parameter types are
                // found.
                Method method = AbstractClient.class.getMethod(item.getMethod(), types);
                itemChangeType(item, types);
                if (interrupted.get() == 0) {
                    // The params array is passed as the whole argument list; an exception from the
                    // client arrives wrapped in InvocationTargetException.
                    method.invoke(client, item.getParams());
                    lineIndex.incrementAndGet();
                }
            }
        } catch (IOException | NoSuchMethodException | ClassNotFoundException e) {
            log.error("", e);
            interrupted.incrementAndGet();
        } catch (IllegalAccessException | InvocationTargetException e) {
            interrupted.incrementAndGet();
            log.error("", e);
        }
        // Example: a failure on the fourth line of /data/dc1-1234567890123-0.dat after three calls
        // copies lines four onward to /data/dc1-1234567890123-1.dat.
        if (interrupted.get() > 0) {
            FilenameInfo oldFilenameInfo = parse(fileName);
            oldFilenameInfo.increaseVersion();
            try {
                failDispose(fileName, oldFilenameInfo.joining("-") + ".dat", lineIndex.get());
            } catch (IllegalStateException ex) {
                return false;
            }
        }
        // The source file is deleted after both success and failure; on failure its remaining
        // lines live on in the new version file, and if that copy fails the source is kept.
        // Only exceptions outside the caught types propagate and leave it in place.
        File file = new File(fileName).getCanonicalFile();
        if (file.exists() && file.delete()) {
            log.info("success delete file: {}", fileName);
        }
        return interrupted.get() == 0;
    }

    /**
     * Skips the first startLine lines of srcPath and writes the rest to dstPath, replacing any
     * file already there; every error becomes an IllegalStateException.
     */
    private static void failDispose(String srcPath, String dstPath, int startLine) {
        try (BufferedReader br = new BufferedReader(new FileReader(new File(srcPath).getCanonicalFile()));
             BufferedWriter bw = new BufferedWriter(new FileWriter(new File(dstPath).getCanonicalFile()))) {
            String line;
            int curLine = 0;
            while ((line = br.readLine()) != null) {
                if (curLine++ < startLine) {
                    continue;
                }
                bw.write(line);
                bw.newLine();
            }
        } catch (Exception ex) {
            log.error("failDispose error {} !", ex.getMessage());
            throw new IllegalStateException("failDispose error", ex);
        }
    }

    private static FilenameInfo parse(String filename) {
        Matcher matcher = PATTERN.matcher(filename);
        if (!matcher.matches()) {
            throw new ConfigException(String.format(
                    "fail format not match, expect: ${dir}${redisName}-"
                            + "${threadIndex}-${fileIndex}-${version}.dat actual: %s",
                    filename));
        }
        // FilenameInfo declares four fields, one per group of PATTERN; a change to either count
        // makes every parse throw.
        if (FilenameInfo.class.getDeclaredFields().length != matcher.groupCount()) {
            throw new ConfigException(String.format(
                    "fail format not match, expect: ${dir}${redisName}-"
                            + "${threadIndex}-${fileIndex}-${version}.dat actual: %s", filename));
        }
        return new FilenameInfo(matcher.group(1),
                matcher.group(2), matcher.group(3), matcher.group(4));
    }

    /**
     * Params read from JSON may come back as a different class from the declared one, for example
     * Integer where java.lang.Long is declared. Such a param is written back to JSON and read
     * again as the declared type, changing the item in place. params needs at least as many
     * entries as the signature.
     */
    private static FileItem itemChangeType(FileItem item, Class[] types) throws JsonProcessingException {
        for (int i = 0; i < item.getSignature().size(); i++) {
            if (item.getParams()[i].getClass() != types[i]) {
                item.getParams()[i] =
                        FileOperation.MAPPER.readValue(
                                FileOperation.MAPPER.writeValueAsString(item.getParams()[i]), types[i]);
            }
        }
        return item;
    }
}
