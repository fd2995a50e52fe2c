/*
 * Builds EtcdClient instances from either ready ClientProperties or an EtcdConfiguration. The
 * configuration route copies the address, credentials, certificate path, timeout and debug flag
 * into new ClientProperties, then hands them to the version dispatch.
 */
package com.huawei.devspore.mas.etcd;

import com.huawei.devspore.mas.etcd.config.EtcdConfiguration;
import com.huawei.devspore.mas.etcd.v3impl.V3ClientImpl;
import com.huawei.devspore.mas.password.DecipherLoader;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientFactory {

    private static final Logger log = LoggerFactory.getLogger(ClientFactory.class);

    public static EtcdClient etcdClient(ClientProperties properties) {
        // Only v3 yields a client, through V3ClientImpl.create. Both v2 and any unknown version
        // string throw IllegalArgumentException.
        switch (properties.getVersion()) {
            case ClientProperties.API_VERSION_V2:
                throw new IllegalArgumentException("Not support etcd v2 version");
            case ClientProperties.API_VERSION_V3:
                return V3ClientImpl.create(properties);
            default:
                throw new IllegalArgumentException("Unrecognized etcd api version");
        }
    }

    public static EtcdClient etcdClient(EtcdConfiguration etcdConfiguration, String decipherClassName) {
        ClientProperties properties = new ClientProperties();
        boolean httpsEnable = etcdConfiguration.isHttpsEnable();
        log.info("httpsEnable = " + httpsEnable);
        List<String> endpoints = Arrays.stream(etcdConfiguration.getAddress().split(",")).map(
            e -> etcdConfiguration.isHttpsEnable() ? "https://".concat(e) : "http://".concat(e))
            .collect(Collectors.toList());
        properties.setEndpoints(endpoints);
        // Authentication is switched on only when a username is present. Without one, the password
        // is never copied.
        if (etcdConfiguration.getUsername() != null) {
            properties.setUserName(etcdConfiguration.getUsername());
            // 如果有解码类，则解码密码，否则使用原先的密码
            if (decipherClassName != null) {
                properties.setPassword(DecipherLoader.getInstance(decipherClassName)
                    .decode(etcdConfiguration.getPassword()));
            } else {
                properties.setPassword(etcdConfiguration.getPassword());
            }
            properties.setNeedAuthentication(true);
        }
        // The same decipher class goes to the Ssl settings, so certificate files are decoded with
        // it too. getSsl is never null here because that field is created along with the
        // properties.
        properties.getSsl().setCertificatePath(etcdConfiguration.getCertificatePath(), decipherClassName);
        properties.setTimeout(etcdConfiguration.getTimeout());
        properties.setDebugMode(etcdConfiguration.isDebugMode());
        return etcdClient(properties);
    }

}
