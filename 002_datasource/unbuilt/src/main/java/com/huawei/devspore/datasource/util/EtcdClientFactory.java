/*
 * Builds an etcd client from configuration. Each comma-separated address gets an http or https
 * scheme. A user name switches on authentication, with the password first passed through
 * PasswordDecipher. The certificate path is always copied into the SSL settings.
 */
package com.huawei.devspore.datasource.util;

import com.huawei.devspore.datasource.config.EtcdConfiguration;
import com.huawei.devspore.datasource.config.PropertiesConfiguration;
import com.huawei.devspore.mas.etcd.ClientFactory;
import com.huawei.devspore.mas.etcd.ClientProperties;
import com.huawei.devspore.mas.etcd.EtcdClient;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * etcd client factory
 *
 */
public class EtcdClientFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(EtcdClientFactory.class);

    public static EtcdClient createEtcdClient(PropertiesConfiguration props, EtcdConfiguration etcdConfiguration) {
        ClientProperties properties = new ClientProperties();
        boolean httpsEnable = etcdConfiguration.isHttpsEnable();
        LOGGER.info("httpsEnable = " + httpsEnable);
        List<String> endpoints = Arrays.stream(etcdConfiguration.getAddress()
                .split(","))
                .map(e -> etcdConfiguration.isHttpsEnable() ? "https://".concat(e) : "http://".concat(e))
                .collect(Collectors.toList());
        properties.setEndpoints(endpoints);
        // Without a user name no credentials are set and authentication keeps its default.
        if (etcdConfiguration.getUserName() != null) {
            properties.setUserName(etcdConfiguration.getUserName());
            properties.setPassword(PasswordDecipher.decipher(props, etcdConfiguration.getPassword()));
            properties.setNeedAuthentication(true);
        }
        properties.getSsl().setCertificatePath(etcdConfiguration.getCertificatePath());
        return ClientFactory.etcdClient(properties);
    }
}
