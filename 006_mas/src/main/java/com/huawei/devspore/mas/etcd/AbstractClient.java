/*
 * Keeps the connection properties for an etcd client and turns them into an optional Netty
 * SslContext for gRPC. createSslContext reads the endpoint schemes and returns empty for plain
 * http or for https without an Ssl block. Otherwise it picks a trust and key setup based on which
 * certificate streams the Ssl settings can open.
 */
package com.huawei.devspore.mas.etcd;

import com.google.common.base.Preconditions;

import io.grpc.netty.GrpcSslContexts;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.InsecureTrustManagerFactory;

import java.io.IOException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract client
 *
 */
public abstract class AbstractClient implements EtcdClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractClient.class);

    private final ClientProperties properties;

    public AbstractClient(ClientProperties properties) {
        this.properties = properties;
    }

    protected Optional<SslContext> createSslContext() throws IOException, GeneralSecurityException {
        // Lower-casing lets HTTPS and https count as one scheme. A set of size one means every
        // endpoint shares that scheme, so one context serves all of them.
        Set<String> schemes = Arrays.stream(properties.getEndpointsURI())
            .map(URI::getScheme)
            .map(String::toLowerCase)
            .collect(Collectors.toSet());
        Preconditions.checkArgument(schemes.size() <= 1, "More than one scheme in endpoints");

        String scheme = schemes.iterator().next();
        if ("http".equals(scheme)) {
            return Optional.empty();
        } else {
            // Any scheme other than http or https fails here with IllegalArgumentException.
            Preconditions.checkArgument("https".equals(scheme), "Unrecognized scheme");
        }

        ClientProperties.Ssl ssl = properties.getSsl();
        // Each certificate getter below opens a fresh stream. A classpath lookup returns null when
        // its file is absent, and that null picks the branch. With no CA, the server certificate
        // is accepted without a CA check. With a CA but no client certificate or key, only the
        // server is verified. With all three, client authentication is added.
        SslContextBuilder builder = GrpcSslContexts.forClient();

        // 配置文件未配置Ssl属性的情况
        if (ssl == null) {
            return Optional.empty();
        }

        // 配置文件配置Ssl的情况，检查证书是否都配置
        if (ssl.getCaCertificate() == null) {
            // 配置文件未配置CA证书，进入免证制模式
            builder.trustManager(InsecureTrustManagerFactory.INSTANCE);
            LOGGER.info("No certificate path configured, will connect in certificateless mode");
        } else if (ssl.getClientCertificate() == null || ssl.getClientKey() == null) {
            // 配置文件只配置CA证书，校验服务端证书
            builder.trustManager(ssl.getCaCertificate());
        } else {
            // 配置文件配置全路径证书，进入验证证书模式
            builder.trustManager(ssl.getCaCertificate())
                .keyManager(ssl.getClientCertificate(), ssl.getClientKey());
        }
        return Optional.of(builder.build());
    }

    public ClientProperties getProperties() {
        return properties;
    }
}
