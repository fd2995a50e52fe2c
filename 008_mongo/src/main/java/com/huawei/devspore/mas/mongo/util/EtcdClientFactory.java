/*
 * Builds an etcd client from local etcd settings. It turns the comma-separated address into
 * endpoint URLs and deciphers the password when a decipher class is configured. It returns null
 * when no etcd settings are given.
 */
package com.huawei.devspore.mas.mongo.util;

import com.huawei.devspore.mas.etcd.ClientFactory;
import com.huawei.devspore.mas.etcd.ClientProperties;
import com.huawei.devspore.mas.etcd.EtcdClient;
import com.huawei.devspore.mas.mongo.config.local.EtcdConfiguration;
import com.huawei.devspore.mas.mongo.config.local.PropertiesConfiguration;
import com.huawei.devspore.mas.password.DecipherLoader;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class EtcdClientFactory {

    public static EtcdClient createEtcdClient(PropertiesConfiguration props, EtcdConfiguration etcdConfiguration) {
        // No client is built without etcd settings, so callers must handle a null result.
        if (etcdConfiguration == null) {
            return null;
        }
        ClientProperties properties = new ClientProperties();
        List<String> endpoints = Arrays.stream(etcdConfiguration.getAddress().split(",")).map(e -> etcdConfiguration.isHttpsEnable() ? ("https://".concat(e)) : ("http://".concat(e))).collect(Collectors.toList());
        properties.setEndpoints(endpoints);
        if (etcdConfiguration.getUsername() != null) {
            properties.setUserName(etcdConfiguration.getUsername());
            // Authentication is turned on only when a username is set. The stored password is used
            // as is unless a decipher class name is configured.
            if (props == null || props.getDecipherClassName() == null) {
                properties.setPassword(etcdConfiguration.getPassword());
            } else {
                properties.setPassword(DecipherLoader.getInstance(props.getDecipherClassName()).decode(etcdConfiguration.getPassword()));
            }
            properties.setNeedAuthentication(true);

        }
        // The certificate path is set even without a username, together with the decipher class
        // name, or null when no properties are given.
        properties.getSsl().setCertificatePath(etcdConfiguration.getCertificatePath(), props == null ? null : props.getDecipherClassName());
        properties.setTimeout(etcdConfiguration.getTimeout());
        properties.setDebugMode(etcdConfiguration.isDebugMode());
        return ClientFactory.etcdClient(properties);
    }
}
