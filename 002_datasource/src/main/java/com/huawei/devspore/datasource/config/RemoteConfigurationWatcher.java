/*
 * Watches etcd keys that say which database is active and whether each data-center node is
 * readable, writeable or ready, and turns every change into callbacks on the registered
 * EtcdListener objects. The constructor builds the keys from application, monitor and database
 * identifiers, and it creates an etcd client only when an address is configured. init then starts
 * three watches and a polling task on a shared executor. Watch events go through onChanged, which
 * handles the active key itself and passes data-center keys to readableKeyOnChange. After a watch
 * error, the polling task re-reads the keys and replays them as synthetic events until a value
 * comes back; close stops all of it.
 */
package com.huawei.devspore.datasource.config;

import com.google.common.base.Preconditions;
import com.huawei.devspore.datasource.util.EtcdClientFactory;
import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.etcd.EtcdEvent;
import com.huawei.devspore.mas.etcd.KeyValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RemoteConfigurationWatcher implements AutoCloseable {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteConfigurationWatcher.class);
    /**
     * The three %s slots take application ID, monitor ID and database tag, in the order the
     * constructor passes them to String.format.
     */
    private static final String ACTIVE_PREFIX = "/mas-monitor/status/db/services/%s/%s/database/%s/active";

    /**
     * readableKey prefix.
     */
    public static final String DC1_PREFIX = "/mas-monitor/status/db/services/%s/%s/dc1/";

    /**
     * readableKey prefix.
     */
    public static final String DC2_PREFIX = "/mas-monitor/status/db/services/%s/%s/dc2/";

    private String activeKey; // /mas-monitor/status/db/services/mas-demo-app/1/database/RotateDatabase/active
    private String dc1Key;
    private String dc2Key;
    private List<EtcdListener> listeners;
    private EtcdClient etcdClient;
    /**
     * init submits four tasks, so each of them gets its own thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * onException sets this on a watch thread, and the recovery loop reads and clears it on
     * another, hence volatile; true means the keys must be re-read from etcd.
     */
    private volatile boolean etcdErrored = false;
    /**
     * Holds the dc1 and dc2 prefixes that readableKeyOnChange matches event keys against.
     */
    private List<String> statusKeys;

    /**
     * @param appId               应用ID。
     * @param monitorId           监控项ID
     * @param databaseTag         逻辑数据库名称
     * @param props               本地配置文件
     * @param etcdConfiguration   配置文件中定义的etcd配置
     */
    public RemoteConfigurationWatcher(String appId, String monitorId, String databaseTag,
                                      PropertiesConfiguration props,
                                      EtcdConfiguration etcdConfiguration) {
        listeners = new LinkedList<>();
        // 地址不为空时，创建etcd客户端。
        if (etcdConfiguration != null && etcdConfiguration.getAddress() != null &&
                !etcdConfiguration.getAddress().isEmpty()) {
            etcdClient = EtcdClientFactory.createEtcdClient(props, etcdConfiguration);
            LOGGER.info("create etcd client success.");
        }

        activeKey = String.format(ACTIVE_PREFIX, appId, monitorId, databaseTag);
        // dc1Key and dc2Key end with a slash, so they act as prefixes for both the list calls and
        // the contains checks.
        dc1Key = String.format(DC1_PREFIX, appId, monitorId);
        dc2Key = String.format(DC2_PREFIX, appId, monitorId);
        statusKeys = new ArrayList<>();
        statusKeys.add(dc1Key);
        statusKeys.add(dc2Key);
    }

    public RemoteConfigurationWatcher(PropertiesConfiguration props, EtcdConfiguration etcdConfiguration) {
        // A null props yields empty identifiers, so the keys are still built but with empty
        // segments, e.g. /mas-monitor/status/db/services///database//active.
        this(props != null ? props.getAppId() : "", props != null ? props.getMonitorId() : "",
                props != null ? props.getDatabaseName() : "", props, etcdConfiguration);
    }

    /**
     * 初始化Router配置监听器。
     */
    public void init() {
        // Without a configured address there is no client, so nothing is watched and listeners
        // never receive events.
        if (etcdClient != null) {
            // Each watch reports changes through onChanged and failures through onException, and
            // the flag that onException sets drives the recovery loop submitted last.
            executor.execute(() -> etcdClient.watch(activeKey, 0L, this::onChanged, this::onException));
            executor.execute(() -> etcdClient.watch(dc1Key, 0L, this::onChanged, this::onException));
            executor.execute(() -> etcdClient.watch(dc2Key, 0L, this::onChanged, this::onException));
            executor.execute(new ActiveKeyWatcher(etcdClient, activeKey, dc1Key, dc2Key));
        }
    }

    @Override
    public void close() {
        // shutdownNow interrupts running watches and the reload loop. The loop ends once it sees
        // the executor is shut down.
        executor.shutdownNow();
        // Once listeners are cleared, a late callback from a stopping watch reaches no listener.
        etcdClient = null;
        listeners.clear();
    }

    /**
     * 添加数据源监听器。
     *
     * @param listener 数据源监听器。
     */
    public void addRouterListener(EtcdListener listener) {
        listeners.add(listener);
    }

    /**
     * etcd key变更事件，active变更时触发路由切换。
     *
     * @param event EtcdEvent
     */
    private void onChanged(EtcdEvent event) {
        if (event == null || event.getKey() == null || activeKey == null) {
            return;
        }
        // The match ignores case, and each listener gets its own fresh RouterConfiguration that
        // carries only the new active value.
        if (event.getKey().equalsIgnoreCase(activeKey)) {
            for (EtcdListener listener : listeners) {
                RouterConfiguration newRouterConfiguration = new RouterConfiguration();
                newRouterConfiguration.setActive(event.getValue());
                listener.onChanged(EventType.ACTIVE_CHANGED, newRouterConfiguration);
            }
        } else {
            // 从可读key中获取节点名
            readableKeyOnChange(event);
        }
    }

    /**
     * etcd连接异常。
     *
     * @param t Throwable
     */
    public void onException(Throwable t) {
        LOGGER.warn("etcd error: {}", t.getMessage());
        // Only sets the flag; ActiveKeyWatcher does the re-reading on its next pass.
        etcdErrored = true;
    }

    /**
     * Recovery loop: it sleeps in one-second steps while the watches are healthy, and once
     * etcdErrored is set it re-reads the active key and up to four status keys and replays them
     * through onChanged.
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
            // Runs until the executor is shut down; shutdownNow interrupts the sleep, the catch
            // below absorbs that, and this check then ends the loop.
            while (!executor.isShutdown()) {
                try {
                    if (etcdErrored) {
                        String active = etcdClient.get(key);
                        // etcdErrored is cleared only when a value comes back; otherwise the next
                        // iteration tries again at once, without sleeping.
                        if (active != null) {
                            etcdErrored = false;
                            LOGGER.info("key watcher reload success, activeKey = {}.", active);
                            // onChanged routes events by key alone, so the UNRECOGNIZED type has
                            // no effect on how this replayed event is handled.
                            EtcdEvent event = new EtcdEvent(new KeyValue(key, active),
                                EtcdEvent.EventType.UNRECOGNIZED);
                            onChanged(event);
                        }

                        // 获取可读key
                        String dc1ReadableKey = getNodeReadableKey(dc1Key);
                        // A missing readable key comes back as null, and refreshNodeReadable then
                        // skips it with a warning.
                        refreshNodeReadable(dc1ReadableKey);

                        String dc2ReadableKey = getNodeReadableKey(dc2Key);
                        refreshNodeReadable(dc2ReadableKey);

                        // 获取备节点可读key
                        String dc1SlaveReadableKey = getSlaveReadableKey(dc1Key);
                        refreshNodeReadable(dc1SlaveReadableKey);
                        String dc2SlaveReadableKey = getSlaveReadableKey(dc2Key);
                        refreshNodeReadable(dc2SlaveReadableKey);
                    } else {
                        delay(1000L);
                    }
                } catch (Exception ignore) {
                    // Any failure, including an interrupted sleep, is logged at debug level only
                    // and the loop goes on, so one failed read does not end recovery.
                    LOGGER.debug("key watch error.");
                }
            }
        }

        @SneakyThrows
        private void delay(long time) {
            Thread.sleep(time);
        }
    }

    /**
     * 刷新节点可读key
     *
     * @param readableKey 可读key
     */
    private void refreshNodeReadable(String readableKey) throws Exception {
        if (StringUtils.isEmpty(readableKey)) {
            LOGGER.warn("readableKey is empty, readableKey = {}.", readableKey);
            return;
        }
        // A non-empty value also clears etcdErrored, so the active key or any one status key is
        // enough to end the recovery pass.
        String dcReadableValue = etcdClient.get(readableKey);
        if (StringUtils.isNotEmpty(dcReadableValue)) {
            etcdErrored = false;
            LOGGER.info("key watcher reload success, readableKey = {}, value = {}.", readableKey, dcReadableValue);
            EtcdEvent event = new EtcdEvent(new KeyValue(readableKey, dcReadableValue),
                EtcdEvent.EventType.UNRECOGNIZED);
            onChanged(event);
        }
    }

    /**
     * 获取节点可读key
     *
     * @param dcKey 节点key
     * @return 可读key
     */
    private String getNodeReadableKey(String dcKey) throws Exception {
        // Returns the first listed key that ends in readable, so if there are several the listing
        // order decides; returns null if there are none.
        List<KeyValue> keyValues = etcdClient.list(dcKey);
        for (KeyValue item : keyValues) {
            if (item.getKey().endsWith("readable")) {
                return item.getKey();
            }
        }
        LOGGER.warn("Not find readable key, dcKey = {}", dcKey);
        return null;
    }

    /**
     * 获取备节点可读key
     *
     * @param dcKey 节点key
     * @return 可读key
     */
    private String getSlaveReadableKey(String dcKey) throws Exception {
        // Same scan as getNodeReadableKey, but for keys ending in Ready.
        List<KeyValue> keyValues = etcdClient.list(dcKey);
        for (KeyValue item : keyValues) {
            if (item.getKey().endsWith("Ready")) {
                return item.getKey();
            }
        }
        LOGGER.warn("Not find slave readable key, dcKey = {}", dcKey);
        return null;
    }

    /**
     * 获取节点Key。
     *
     * @param key 可读key
     * @return 节点Key，即key的最后一段
     */
    public static String getNodeKey(String key) {
        // String.split drops trailing empty strings, so /mas-monitor/status/db/services/app/1/dc1/
        // yields dc1; a key without a slash, such as abc, fails the check with
        // IllegalArgumentException.
        String[] split = key.split("/");
        Preconditions.checkArgument(split.length > 1, "readable key is not expect, key = %s", key);
        return split[split.length - 1];
    }

    /**
     * 根据 etcd event 判别当前可读key，并通知对应数据源修改当前可读性。
     *
     * @param event Etcd事件
     */
    private void readableKeyOnChange(EtcdEvent event) {
        // 根据可读key检查对应节点
        for(String key : statusKeys){
            // nodeKey comes from the matched prefix, not from the event key, so listeners receive
            // the data-center name, dc1 or dc2.
            if (event.getKey().contains(key)) {
                String nodeKey = getNodeKey(key);
                if (StringUtils.isEmpty(event.getKey())){
                    return;
                }
                // Checks run in the order readable, writeable, Ready, so a key containing readable
                // is never treated as Ready, and a key matching none of them is dropped; listeners
                // receive an Object[] holding the data-center name and the raw value.
                if (event.getKey().contains("readable")) {
                    for (EtcdListener listener : listeners) {
                        listener.onChanged(EventType.READABLE_CHANGED, new Object[] {nodeKey, event.getValue()});
                    }
                } else if (event.getKey().contains("writeable")) {
                    for (EtcdListener listener : listeners) {
                        listener.onChanged(EventType.WRITEABLE_CHANGED, new Object[] {nodeKey, event.getValue()});
                    }
                } else if (event.getKey().endsWith("Ready")) {
                    // For Ready keys the payload is a parsed SlaveNodeStatusConfiguration instead
                    // of the raw string.
                    SlaveNodeStatusConfiguration slaveNodeStatus = parserSlaveInfo(event.getKey(), event.getValue());
                    for (EtcdListener listener : listeners) {
                        listener.onChanged(EventType.SLAVE_STATUS_CHANGED, new Object[] {nodeKey, slaveNodeStatus});
                    }
                }
            }
        }
    }

    /**
     * 解析Key，组装SlaveNodeStatusConfiguration。
     *
     * @param key Etcd key
     * @param value 是否就绪，"True"、"False"
     * @return SlaveNodeStatusConfiguration
     */
    private static SlaveNodeStatusConfiguration parserSlaveInfo(String key, String value) {
        if (StringUtils.isEmpty(key)) {
            LOGGER.info("key is empty, key = {}", key);
            return null;
        }
        String[] keySplits = key.split("/");
        // The key needs more than four segments; for a key ending in /dc1/nodeA/nodeAReady the
        // node name nodeA comes from the second-to-last segment, and the value gives true only for
        // true in any letter case.
        Preconditions.checkArgument(keySplits.length > 4, "keySplits error, key = %s", key);
        return new SlaveNodeStatusConfiguration(keySplits[keySplits.length - 2], Boolean.parseBoolean(value), null);
    }
}
