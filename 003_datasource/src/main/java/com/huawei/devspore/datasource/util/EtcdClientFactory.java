/*
 * Turns the datasource's etcd settings into a client. It expands the comma-separated address list
 * into scheme-prefixed endpoints, adds deciphered credentials when a user name is set, and passes
 * on the certificate path before asking ClientFactory for the client. A null etcd configuration
 * yields null instead of a client.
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

public class EtcdClientFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(EtcdClientFactory.class);

    public static EtcdClient createEtcdClient(PropertiesConfiguration props, EtcdConfiguration etcdConfiguration) {
        if (etcdConfiguration == null) {
            return null;
        }

        ClientProperties properties = new ClientProperties();
        final boolean httpsEnable = etcdConfiguration.isHttpsEnable();
        LOGGER.info("httpsEnable = " + httpsEnable);
        List<String> endpoints = Arrays.stream(etcdConfiguration.getAddress().split(","))
                .map(e -> etcdConfiguration.isHttpsEnable() ? "https://".concat(e) : "http://".concat(e))
                .collect(Collectors.toList());
        properties.setEndpoints(endpoints);
        if (etcdConfiguration.getUserName() != null) {
            properties.setUserName(etcdConfiguration.getUserName());
            // The stored password goes through PasswordDecipher, which returns it unchanged when
            // no decipher class is configured.
            properties.setPassword(PasswordDecipher.decipher(props, etcdConfiguration.getPassword()));
            properties.setNeedAuthentication(true);
        }
        // The certificate path is set whether or not HTTPS is enabled.
        properties.getSsl().setCertificatePath(etcdConfiguration.getCertificatePath());

        return ClientFactory.etcdClient(properties);
    }
}
