package com.huawei.devspore.mas.mongo.config;

import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.etcd.EtcdWriter;
import com.huawei.devspore.mas.mongo.config.local.ClientConfiguration;
import com.huawei.devspore.mas.mongo.config.local.PropertiesConfiguration;
import com.huawei.devspore.mas.util.SdkType;

import java.util.Map;

/**
 * A cluster configuration as the clients are built from it.
 */
public abstract class AbstractClusterConfiguration {

    /**
     * Keyed by zone name, e.g. dc1 and dc2.
     */
    public abstract Map<String, ClientConfiguration> getClients();

    /**
     * Must name a key of getClients; the cluster validation rejects any other name.
     */
    public abstract String getActive();

    /**
     * Registers this SDK under the service's appId and monitorId in etcd.
     *
     * @param etcdClient etcd client
     * @param props      properties holding appId and monitorId
     * @throws Exception when the write fails
     */
    public static void writeSdkInfo(EtcdClient etcdClient, PropertiesConfiguration props) throws Exception {
        // The SDK type is recorded as the enum constant name of DDS.
        new EtcdWriter(etcdClient).writeSdkInfo(SdkType.DDS.name(), props.getAppId(), props.getMonitorId());
    }
}
