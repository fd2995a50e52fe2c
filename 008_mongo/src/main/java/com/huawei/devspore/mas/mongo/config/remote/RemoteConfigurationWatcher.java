/*
 * Watches etcd for a monitor's active key and its dc1 and dc2 status keys, and forwards their
 * changes to registered EtcdListener instances. The constructor builds the keys from appId and
 * monitorId. init opens one etcd client per key, runs each watch on a shared pool and adds an
 * ActiveKeyWatcher task. Every watch feeds onChanged, which sends ACTIVE_CHANGED for the active
 * key and READABLE_CHANGED, tagged dc1 or dc2, for readable keys. A watch error sets the shared
 * etcdErrored flag, and the ActiveKeyWatcher then re-reads the keys and replays them through
 * onChanged.
 */
package com.huawei.devspore.mas.mongo.config.remote;

import com.google.common.base.Preconditions;
import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.etcd.EtcdEvent;
import com.huawei.devspore.mas.etcd.KeyValue;
import com.huawei.devspore.mas.mongo.config.EtcdListener;
import com.huawei.devspore.mas.mongo.config.EventType;
import com.huawei.devspore.mas.mongo.config.IntegrationClusterConfiguration;
import com.huawei.devspore.mas.mongo.config.local.EtcdConfiguration;
import com.huawei.devspore.mas.mongo.config.local.PropertiesConfiguration;
import com.huawei.devspore.mas.mongo.util.EtcdClientFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * @desc 远端配置文件监听服务
 */
public final class RemoteConfigurationWatcher implements AutoCloseable {
    
    private static final Logger log = LoggerFactory.getLogger(RemoteConfigurationWatcher.class);

    /**
     * With appId "app" and monitorId "m1" the active key becomes
     * /mas-monitor/status/mongodb/services/app/m1/active. The dc templates end in a slash, so
     * appending "readable" gives keys such as .../app/m1/dc1/readable.
     */
    private static final String ACTIVE_PREFIX = "/mas-monitor/status/mongodb/services/%s/%s/active";

    private static final String DC1_PREFIX = "/mas-monitor/status/mongodb/services/%s/%s/dc1/";

    private static final String DC2_PREFIX = "/mas-monitor/status/mongodb/services/%s/%s/dc2/";

    private static final String READABLE = "readable";

    private static final long DELAY_TIME = 2000L; // 2s

    private List<EtcdListener> listeners;

    private List<EtcdClient> etcdClients;

    private String activeKey;

    private String dc1Key;

    private String dc2Key;
    

    /**
     * Four threads cover the three or fewer watch tasks and the one ActiveKeyWatcher loop that
     * init submits.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Written by watch callback threads and read and cleared by the ActiveKeyWatcher thread, so it
     * is volatile to make those writes visible across threads.
     */
    private volatile boolean etcdErrored = false;

    private List<String> statusKeys;

    private List<String> watcherKeys;

    private EtcdConfiguration etcdConfiguration;

    private PropertiesConfiguration props;
    
    /**
     * 构造方法
     * */
    public RemoteConfigurationWatcher(String appId, String monitorId, String databaseTag, PropertiesConfiguration props, EtcdConfiguration etcdConfiguration) {
        this.listeners = new LinkedList<>();

        // 存储keys
        this.watcherKeys = new ArrayList<>();

        this.etcdClients = new ArrayList<>();

        // Without a non-empty etcd address, props and etcdConfiguration stay null and init passes
        // nulls to the client factory.
        if (etcdConfiguration != null && etcdConfiguration.getAddress() != null && !etcdConfiguration.getAddress().isEmpty()) {
            this.props = props;
            this.etcdConfiguration = etcdConfiguration;
        }

        this.activeKey = String.format(ACTIVE_PREFIX, appId, monitorId);
        this.dc1Key = String.format(DC1_PREFIX, appId, monitorId);
        this.dc2Key = String.format(DC2_PREFIX, appId, monitorId);
        statusKeys = Arrays.asList(dc1Key, dc2Key);

        watcherKeys.add(activeKey);
        watcherKeys.addAll(statusKeys);
    }
    
    /**
     * 构造方法
     * */
    public RemoteConfigurationWatcher(PropertiesConfiguration props, EtcdConfiguration etcdConfiguration) {
        // Null props turn every key part into an empty string, giving keys such as
        // /mas-monitor/status/mongodb/services///active.
        this(props != null ? props.getAppId() : "", props != null ? props.getMonitorId() : "", props != null ? props.getDatabaseName() : "", props, etcdConfiguration);
    }

    /**
     * 初始化etcd client，用于连接etcd
     */
    public void init() {
        if (!watcherKeys.isEmpty()) {
           for (String key: watcherKeys) {
                // Each key gets its own client. A null client means that key is neither watched
                // nor counted.
                EtcdClient etcdClient = EtcdClientFactory.createEtcdClient(props, etcdConfiguration);
                if (etcdClient != null) {
                    etcdClients.add(etcdClient);
                    // Both callbacks are bound to this instance, so every watch reports into the
                    // same listeners and the same error flag.
                    executor.execute(() -> etcdClient.watch(key, 0L, this::onChanged, this::onException));
                }
           }

           // Success is logged only when all three keys got a client.
           if (etcdClients.size() == 3) {
               log.info("create etcd client success!");
           }

           if(!etcdClients.isEmpty()) {
               // The recovery loop reuses the first client created, whichever key it was made for.
               executor.execute(new ActiveKeyWatcher(etcdClients.get(0), activeKey, dc1Key, dc2Key));
           }
        }
    }
    
    /**
     * 关闭监听服务
     */
    @Override
    public void close() {
        // shutdownNow interrupts the pool threads, which ends the ActiveKeyWatcher loop.
        executor.shutdownNow();
        etcdClients.clear();
        watcherKeys.clear();
        listeners.clear();
    }
    
    /**
     * 添加监听器
    **/
    public void addActiveListener(EtcdListener listener) {
        listeners.add(listener);
    }
    
    /**
     * etcd数据变化，通知监听器
    **/
    private void onChanged(EtcdEvent event) {
        if (event == null || event.getKey() == null || activeKey == null) {
            return;
        }

        // The active key is matched ignoring case, and its listeners get a null source. Every
        // other key is treated as a possible readable key.
        if (event.getKey().equalsIgnoreCase(activeKey)) {
            for (EtcdListener listener : listeners) {
                listener.onChanged(EventType.ACTIVE_CHANGED, null, event.getValue());
            }
        }else {  // readable key change
            readableKeyOnChange(event);
        }
        
    }
    
    /**
     * etcd异常
    **/
    public void onException(Throwable t) {
        log.warn("etcd error: {}", t.getMessage());
        // The flag sends the ActiveKeyWatcher into re-reading keys. It stays set until one of
        // those reads returns a value.
        this.etcdErrored = true;
    }

    /**
     * Recovery loop: it idles while no error is flagged. After a watch error it reads the current
     * values and pushes them through onChanged as if they were watch events.
     */
    class ActiveKeyWatcher implements Runnable {

        EtcdClient etcdClient;

        String key;

        String dc1Key;

        String dc2Key;

        public ActiveKeyWatcher(EtcdClient etcdClient, String key, String dc1Key, String dc2Key) {
            this.etcdClient = etcdClient;
            this.key = key;
            this.dc1Key = dc1Key;
            this.dc2Key = dc2Key;
        }

        @Override
        public void run() {
            // Runs until the thread is interrupted, as the executor's shutdownNow in close does.
            // Each idle pass sleeps two seconds.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    if (etcdErrored) {
                        String active = this.etcdClient.get(key);

                        if (active != null) {
                            // A non-null active value counts as recovery, so the flag is cleared
                            // before the replay.
                            RemoteConfigurationWatcher.this.etcdErrored = false;
                            log.info("dds key watcher reload success, activeKey = {}.", active);
                            // The replayed event has the UNRECOGNIZED type, because onChanged
                            // looks only at the key and value.
                            EtcdEvent event = new EtcdEvent(new KeyValue(key, active), EtcdEvent.EventType.UNRECOGNIZED);
                            onChanged(event);
                            // 刷新
                            IntegrationClusterConfiguration.writeSdkInfo(this.etcdClient, props);
                        }

                        // Readable keys are re-read on every error pass, even when the active read
                        // found nothing.
                        String dc1ReadableKey = dc1Key + READABLE;
                        refreshDCReadable(dc1ReadableKey);

                        String dc2ReadableKey = dc2Key + READABLE;
                        refreshDCReadable(dc2ReadableKey);
                    } else {
                        delay(DELAY_TIME);
                    }
                } catch (Exception ignore) {
                    if (ignore instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    log.debug("key watch error.");
                    // Any other failure, such as a get while etcd is still down, waits two seconds
                    // and loops again with the flag still set.
                    delay(DELAY_TIME);
                }
            }
        }

        /**
         * Thread.sleep's InterruptedException is rethrown unchecked; the catch in run then ends
         * the loop.
         */
        @SneakyThrows
        private void delay(long time) {
            Thread.sleep(time);
        }

        private void refreshDCReadable(@Nullable String readableKey) throws Exception {
            // An empty key is only logged; the get below still runs.
            if (StringUtils.isEmpty(readableKey)) {
                log.warn("readableKey is empty, readableKey = {}.", readableKey);
            }

            String dcReadableValue = this.etcdClient.get(readableKey);
            // Only a non-empty value replays an event and clears the error flag.
            if (StringUtils.hasLength(dcReadableValue)) {
                RemoteConfigurationWatcher.this.etcdErrored = false;
                log.info("key watcher reload success, readableKey = {}, value = {}.", readableKey, dcReadableValue);
                EtcdEvent event = new EtcdEvent(new KeyValue(readableKey, dcReadableValue), EtcdEvent.EventType.UNRECOGNIZED);
                onChanged(event);
            }
        }
    }

    /**
     * Sends a non-active event to listeners when its key lies under the dc1 or dc2 prefix and
     * contains "readable". Other keys under those prefixes are ignored.
     */
    private void readableKeyOnChange(EtcdEvent event) {
        for (String key: statusKeys) {
            if (event.getKey().contains(key)) {
                String source = getSource(key);
                if (StringUtils.isEmpty(event.getKey())) {
                    return;
                }

                // For example, a change of .../m1/dc2/readable notifies READABLE_CHANGED with
                // source "dc2" and the new value.
                if (event.getKey().contains(READABLE)) {
                    for (EtcdListener readableListener : listeners) {
                        readableListener.onChanged(EventType.READABLE_CHANGED, source, event.getValue());
                    }
                }
            }
        }
    }

    /**
     * For the prefix .../app/m1/dc1/, split drops the trailing empty segment, so the last element,
     * and the source, is "dc1".
     */
    private String getSource(String key) {
        String[] split = key.split("/");
        Preconditions.checkArgument(split.length > 1, "readable key is not expect, key = {}", key);
        return split[split.length - 1];
    }

}
