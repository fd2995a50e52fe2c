/*
 * Keeps a local JSON copy of the remote cluster configuration in a .devspore folder under the
 * user's home, one file per hashcode, so it can be read back later. Both save and load first take
 * a non-blocking lock on a shared lock file, so separate processes using the same home folder do
 * not read or write the cache at the same time. save serializes with Jackson. If the lock cannot
 * be taken or anything is thrown, save hands the same call to a single daemon thread, until a
 * shared failure count reaches five. load makes one attempt and reports any failure as an empty
 * result.
 */
package com.huawei.devspore.datasource.config.loader;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.devspore.datasource.config.RemoteClusterConfiguration;
import com.huawei.devspore.datasource.exception.ConfigurationException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigurationFileHandler {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigurationFileHandler.class);
    
    private static final String CACHE_CONFIG_FILE_PREFIX = "remote-config";
    
    private static final String CACHE_CONFIG_FILE_SUFFIX = ".json";
    
    private static final String CACHE_CONFIG_FILE_LOCK = "cache.remote.config.lock";
    
    private static final String CACHE_CONFIG_FILE = "remote-config" + CACHE_CONFIG_FILE_SUFFIX;
    
    /**
     * Failure count shared by every save call, retries included. The shown code only ever
     * increments it, so once five failures have added up in total, later failures are logged
     * instead of retried.
     */
    private static AtomicInteger retryTimes = new AtomicInteger();
    
    private static final int MAX_RETRY_TIMES = 5;
    
    /**
     * One daemon thread runs queued retries in order, so retries never overlap each other and do
     * not keep the JVM alive at exit.
     */
    private static ExecutorService retryWriteExecutor = Executors.newFixedThreadPool(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = Executors.defaultThreadFactory().newThread(r);
            thread.setName("devspore-cache");
            thread.setDaemon(true);
            return thread;
        }
    });
    
    private static String lockFilePath;
    
    private static String cacheFilePath;
    
    static {
        // Falls back to the working directory when user.home is unset; e.g. a home of /home/app
        // gives /home/app/.devspore/remote-config.json and
        // /home/app/.devspore/cache.remote.config.lock.
        String homeDir = System.getProperty("user.home", ".") + File.separator + ".devspore" + File.separator;
        lockFilePath = homeDir + CACHE_CONFIG_FILE_LOCK;
        cacheFilePath = homeDir + CACHE_CONFIG_FILE;
        // make sure the cache directory exists
        try {
            // Runs once at class load. A ConfigurationException thrown here surfaces as a failure
            // to initialize the class, so none of its methods can then be used.
            File cacheFile = new File(cacheFilePath).getCanonicalFile();
            String parentStr = cacheFile.getParent();
            if (null == parentStr) {
                throw new ConfigurationException("Can not find the parent path of rainbow file.");
            }
            File parent = new File(parentStr).getCanonicalFile();
            if (!parent.exists()) {
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        throw new ConfigurationException("Create cache file in user home failed.");
                    }
                }
            }
        } catch (IOException e) {
            throw new ConfigurationException(
                    "create user home file " + CACHE_CONFIG_FILE + " file failed : " + e.getMessage());
        }
    }
    
    /**
     * Synchronized so threads of this JVM take the file lock one at a time, since a second tryLock
     * on the same file from within one JVM throws instead of returning null. Try-with-resources
     * releases the lock right after the write.
     */
    public static synchronized void save(RemoteClusterConfiguration configuration, String hashcode) {
        try (RandomAccessFile raf = new RandomAccessFile(detectAndCreateLockFile(), "rws");
                FileChannel channel = raf.getChannel();
                FileLock lock = channel.tryLock()) {
            if (null != lock) {
                doWrite(configuration, hashcode);
                return;
            }
            // Lock held by another process; throwing sends this case to the catch below, where it
            // is handled like any other failure and retried.
            throw new IOException(
                "Can not lock the registry cache file " + CACHE_CONFIG_FILE_LOCK
                    + ",ignore and retry later, maybe multi java process use the file");
        } catch (Throwable err) {
            retryTimes.incrementAndGet();
            if (retryTimes.get() >= MAX_RETRY_TIMES) {
                LOGGER.warn("Failed to save datasource.properties file after retrying " + MAX_RETRY_TIMES
                    + " times, cause: {}", err.getMessage());
                return;
            }
            // The retry calls save again on the worker thread as soon as that thread is free, with
            // no wait between attempts.
            retryWriteExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    save(configuration, hashcode);
                }
            });
        }
    }
    
    /**
     * Replaces the whole file (append false) with pretty-printed UTF-8 JSON. An IOException is
     * only logged, so save sees success and does not retry a failed write.
     */
    private static void doWrite(RemoteClusterConfiguration configuration, String hashcode) {
        String filePath = getCompleteCacheFilePath(hashcode);
        LOGGER.info("doWrite: filePath = {}", filePath);
        try {
            File file = new File(filePath).getCanonicalFile();
            ObjectMapper objectMapper = new ObjectMapper();
            String content = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(configuration);
            FileUtils.writeStringToFile(file, content, "UTF-8", false);
        } catch (IOException e) {
            LOGGER.warn("write file {} failed: {}", filePath, e.getMessage());
        }
    }
    
    /**
     * Creation is best effort: when createNewFile returns false the file is still returned, and
     * opening it in rws mode creates it if it is still missing.
     */
    private static File detectAndCreateLockFile() throws IOException {
        File lockfile = new File(lockFilePath).getCanonicalFile();
        if (!lockfile.exists()) {
            boolean ok = lockfile.createNewFile();
            if (!ok) {
                LOGGER.warn("create lock file LOCAL_DS_FILE_LOCK failed");
            }
        }
        return lockfile;
    }
    
    /**
     * Unlike save there is no retry. A held lock, a missing file or a parse error all end in
     * Optional.empty().
     */
    public static Optional<RemoteClusterConfiguration> load(String hashcode) {
        try (RandomAccessFile raf = new RandomAccessFile(detectAndCreateLockFile(), "rws");
                FileChannel channel = raf.getChannel();
                FileLock lock = channel.tryLock()) {
            if (null != lock) {
                return Optional.ofNullable(doRead(hashcode));
            }
            throw new IOException(
                "Can not lock the registry cache file " + CACHE_CONFIG_FILE_LOCK
                    + ",ignore and retry later, maybe multi java process use the file");
        } catch (Throwable error) {
            LOGGER.warn("Failed to read {} file cause: {}",
                cacheFilePath, error.getMessage());
        }
        return Optional.empty();
    }
    
    /**
     * Returns null instead of throwing when the file is missing or its JSON does not fit the type;
     * load turns that null into an empty Optional.
     */
    private static RemoteClusterConfiguration doRead(String hashcode) {
        String filePath = getCompleteCacheFilePath(hashcode);
        LOGGER.info("doRead: filePath = {}", filePath);
        try {
            File file = new File(filePath).getCanonicalFile();
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.readValue(file, RemoteClusterConfiguration.class);
        } catch (IOException e) {
            LOGGER.warn("read file {} failed: {}", filePath, e.getMessage());
            return null;
        }
    }
    
    /**
     * A null hashcode selects the shared remote-config.json. Otherwise, for hashcode abc, the name
     * becomes remote-config-abc.json in the same folder.
     */
    private static String getCompleteCacheFilePath(String hashcode) {
        if (hashcode == null) {
            return cacheFilePath;
        }
        String fileName = CACHE_CONFIG_FILE_PREFIX + "-" + hashcode + CACHE_CONFIG_FILE_SUFFIX;
        return cacheFilePath.replace(CACHE_CONFIG_FILE, fileName);
    }
}
