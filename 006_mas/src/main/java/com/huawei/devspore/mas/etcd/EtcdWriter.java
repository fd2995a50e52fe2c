/*
 * Publishes this process's SDK information to etcd under one key that stays fixed while the class
 * is loaded, written with a time to live. writeSdkInfo reads any existing record, merges the new
 * SDK type and ids into it, and writes it back. The static helpers supply the host name and
 * process id stored in the record.
 */
package com.huawei.devspore.mas.etcd;

import com.huawei.devspore.mas.util.SdkInfo;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EtcdWriter {

    private static final Logger LOGGER = LoggerFactory.getLogger(EtcdWriter.class);

    /**
     * Generated once when the class loads, so every writer in the process shares one record path.
     */
    public static final UUID RANDOM_UUID = UUID.randomUUID();

    public static final String SDK_INFO_PREFIX = "/services/service-info/";

    public static final long TTL = 60L;

    private EtcdClient etcdClient;

    public EtcdWriter(EtcdClient client) {
        this.etcdClient = client;
    }

    /**
     * 获取进程id
     *
     * @return 进程id
     */
    public static String getProcessId() {
        // The runtime name usually has the form pid@host, so 12345@node gives 12345.
        String name = ManagementFactory.getRuntimeMXBean().getName();

        // get pid
        return name.split("@")[0];
    }

    public static String getHostName() {
        InetAddress netAddress = getInetAddress();
        return getHostName(netAddress);
    }

    /**
     * Returns null when the lookup fails, and getHostName then returns null too, so the recorded
     * host may be null.
     */
    public static InetAddress getInetAddress() {
        try {
            return InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            LOGGER.warn("unknown host!");
            return null;
        }
    }

    public static String getHostName(InetAddress netAddress) {
        if (null == netAddress) {
            return null;
        }
        return netAddress.getHostName();
    }

    /**
     * 写入SDK相关信息至ETCD
     *
     * @param type      sdk类型
     * @param appId     appId
     * @param monitorId monitorId
     * @throws Exception 写入ETCD失败时抛出
     */
    public void writeSdkInfo(String type, String appId, String monitorId) throws Exception {
        String path = SDK_INFO_PREFIX + RANDOM_UUID;
        if (null == etcdClient) {
            LOGGER.warn("not create etcd client, not need write etcd.");
            return;
        }
        String value = null;
        // A failed read is logged and handled like a missing record, so a fresh record replaces
        // whatever is stored.
        try {
            value = etcdClient.get(path);
        } catch (Exception e) {
            LOGGER.info("etcdClient get Exception, e = {}", e);
        }
        SdkInfo sdkInfo;
        if (value == null) {
            sdkInfo = new SdkInfo();
            List<String> types = new ArrayList<>();
            types.add(type);
            sdkInfo.setSdkTypes(types);
            sdkInfo.setHost(getHostName());
            sdkInfo.setProcessId(getProcessId());
            sdkInfo.setAppIdAndMonitorIds(appId, monitorId);
        } else {
            sdkInfo = SdkInfo.parseSdkInfo(value);
            // Each type is kept only once, so repeated calls with the same type do not grow the
            // list.
            if (!sdkInfo.getSdkTypes().contains(type)) {
                sdkInfo.getSdkTypes().add(type);
            }
            sdkInfo.setAppIdAndMonitorIds(appId, monitorId);
        }
        // Every call rewrites the whole record with the TTL of 60.
        etcdClient.putWithLease(path, SdkInfo.toJsonString(sdkInfo), TTL);
    }
}
